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
     * @param code 警号
     * @param imei IMEI 设备号
     * @param imsi IMSI 卡号
     * @param cardId 设备卡号
     * @param version 接口版本
     * @return
     * @throws RoamException
     */
    public Credential createUserCredential(String code, String imei, String imsi, String cardId,String version)
            throws RoamException;

    /**
     * @Description:创建应用凭证
     * @param appId
     *            应用编号
     * @param appRegionalismCode
     *            应用区划代码
     * @param version
     *            接口版本
     * @return
     * @throws RoamException
     */
    public Credential createAppCredential(Credential userCredential, String appId, String appRegionalismCode,
            String appNetworkCode, String appPackage,String version) throws RoamException;

    /**
     * @Description: 认证人员凭证
     * @param credential 人员凭证
     * @param version
     *            接口版本
     * @return
     * @throws RoamException
     */
    public RoamPersonInfo authUserCredential(Credential credential, String version)
            throws RoamException;

    /**
     * @Description: 授权人员对应用权限
     * @param personId 人员id
     * @param personRegionalismCode 人员区划代码
     * @param appId 应用id
     * @param appRegionalismCode 应用区划代码
     * @return
     * @throws RoamException
     */
    public boolean authPersonAppPower(String personId, String personRegionalismCode, String appId, String appRegionalismCode,
            String appNetworkCode,String appPackage,String version) throws RoamException;

    /**
     * 根据人员pid及区域code查询对应的漫游人员
     * @param pid
     * @param regionalCode
     * @return
     */
    public RoamPerson queryRoamPersonByIdAndRegionalismCode(String pid, String regionalCode);

    /**
     * @Description: 认证应用凭证
     * @param appCredential 应用凭证
     * @param version 接口版本
     * @throws RoamException
     */
    public void authAppCredential(Credential appCredential, String version) throws RoamException;

}
