package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.common.bean.RoamPersonInfo;
import com.ralvalor.uas.roam.bean.Credential;
import com.ralvalor.uas.roam.entity.RoamPerson;
import com.ralvalor.uas.roam.exception.RoamException;

/**
 *
 * @ClassName: RoamService
 * @Description: 漫游服务接口
 *
 */
public interface RoamService {

    /**
     * @Description: 创建人员凭证
     * @param idType 证件类型
     * @param idNumber 身份证号
     * @param password 密码
     * @param timestamp 时间戳 毫秒
     * @param pcId 终端ID
     * @return
     * @throws RoamException
     */
    public Credential createUserCredential(String idType, String idNumber, String password, String timestamp,String pcId)
            throws RoamException;

    /**
     * @Description:创建应用凭证
     * @param regionalCode
     *            发起端区划代码
     * @param appId
     *            应用编号
     * @param timestamp
     *            时间戳 毫秒
     * @return
     * @throws RoamException
     */
    public Credential createAppCredential(Credential userCred, String regionalCode, String appId,
            String password, String timestamp,String pcId) throws RoamException;

    /**
     * @Description: 认证人员凭证
     * @param userCred 人员凭证
     * @param regionalCode
     *            接收端区划代码
     * @return
     * @throws RoamException
     */
    public RoamPersonInfo authUserCredential(Credential userCred, String regionalCode)
            throws RoamException;

    /**
     * @Description: 授权人员对应用权限
     * @param personId 人员id
     * @param regionalCode 区划代码
     * @param appId 应用id
     * @param userRight 权限码 JSON格式报文
     * @return
     * @throws RoamException
     */
    public boolean authPersonAppPower(String personId, String regionalCode, String appId, String userRight,
            String pcId,String timestamp,String remark) throws RoamException;

    /**
     * 根据人员pid及区域code查询对应的漫游人员
     * @param pid
     * @param regionalCode
     * @return
     */
    public RoamPerson queryRoamPersonByIdAndRegionalismCode(String pid, String regionalCode);

    /**
     * @Description: 认证应用凭证
     * @param appCred 应用凭证
     * @param regionalCode 区划代码
     * @throws RoamException
     */
    public void authAppCredential(Credential appCred, String regionalCode) throws RoamException;

}
