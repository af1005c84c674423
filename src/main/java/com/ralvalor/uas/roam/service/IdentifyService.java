package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.roam.bean.Credential;
import com.ralvalor.uas.roam.bean.IdentifyAppInfo;
import com.ralvalor.uas.roam.bean.IdentifyPersonInfo;
import com.ralvalor.uas.roam.bean.PersonInfoBean;
import com.ralvalor.uas.roam.exception.RoamException;

/**
 * 
 * <p>
 * 描述：鉴别服务
 * </p>
 */
public interface IdentifyService {

    /**
     * 功能描述：鉴别用户凭证
     * 
     * @param userCredential 由业务系统发起的用户凭证
     * @return 用户包括的个人信息和关联的应用信息
     */
    IdentifyPersonInfo indentifyUserCredential(Credential userCredential, String backInfo) throws RoamException;

    /**
     * 功能描述：鉴别应用凭证
     * 
     * @param userCredential 由业务系统发起的用户凭证
     * @param appCredential 由业务系统发起的应用凭证
     * @return 解析出来的应用信息
     */
    IdentifyAppInfo indentifyAppCredential(Credential userCredential, Credential appCredential, String backInfo) throws RoamException;

    /**
     * 查询人员信息
     * @param appCredential 应用凭证
     * @param personRegionalismCode 区划编码
     * @param personId 人员id
     * @return
     */
    PersonInfoBean getPersonInfo(String appCredential, String personRegionalismCode, String personId) throws RoamException;


    /**
     * 本地查询人员信息
     * @param personId
     * @return
     */
    PersonInfoBean getLocalPersonInfo(String personId);

    /**
     * 是否是本地区
     * @param regionalCode
     * @return
     */
    boolean isLocalRegion(String regionalCode);

    /**
     * 生成证书
     * @param regionalismCode 数据所有者
     * @return
     */
    String getCertificate(String regionalismCode) throws RoamException;

}
