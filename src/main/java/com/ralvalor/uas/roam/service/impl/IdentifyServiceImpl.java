/*
 * Verifies user and app credentials presented to this node and, when asked, returns details of the
 * person or app behind them. Each check first tests the credential's validity window, then
 * compares the token's orgId with the configured local regionalism code through isLocalRegion.
 * Local tokens must be found in the credential tables; for any other region a certificate request
 * is sent to that region's interface, located through SodService. Person details come either from
 * the local person table, with codes turned into display names, or from the remote region over an
 * HTTP JSON POST. indentifyAppCredential reuses indentifyUserCredential for its user half.
 */
package com.ralvalor.uas.roam.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.app.dao.AppDao;
import com.ralvalor.uas.bims.dao.PersonDao;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Base64Encrypt;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.Credential;
import com.ralvalor.uas.roam.bean.IdentifyAppInfo;
import com.ralvalor.uas.roam.bean.IdentifyPersonInfo;
import com.ralvalor.uas.roam.bean.InterfaceInfo;
import com.ralvalor.uas.roam.bean.PersonInfoBean;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.dao.AppCredentialDao;
import com.ralvalor.uas.roam.dao.PersonCredentialDao;
import com.ralvalor.uas.roam.entity.AppCredential;
import com.ralvalor.uas.roam.entity.PersonCredential;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.IdentifyService;
import com.ralvalor.uas.roam.service.SodService;
import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.syms.service.CommonCodeService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IdentifyServiceImpl implements IdentifyService{

    @Autowired
    private PersonCredentialDao personCredentialDao;

    @Autowired
    private AppCredentialDao appCredentialDao;
    
    @Autowired
    private AppDao appDao;
    
    @Autowired
    private SystemConfigService systemConfigService;
    
    @Autowired
    private PersonDao personDao;
    
    /**
     * Locates other regions' service endpoints by region and interface code, and fetches app
     * details for the app check.
     */
    @Autowired
    private SodService sodService;
    
    @Autowired
    private CommonCodeService commonCodeService;

    private static final Logger logger = LoggerFactory.getLogger(IdentifyServiceImpl.class);
    
    /*
     * (non-Javadoc)
     * @see com.ralvalor.uas.roam.service.IdentifyService#indentifyUserCredential(com.ralvalor.uas.roam.bean.Credential, java.lang.String)
     */
    @Override
    public IdentifyPersonInfo indentifyUserCredential(Credential userCredential, String backInfo) throws RoamException {
        // A null credential is reported as a parameter error; a credential whose head, duration or
        // token is null fails later with a runtime exception instead.
        if(userCredential == null){
            throw new RoamException(RoamConstans.ERROR_PARAM_EXCEPTION, "用户凭证为空");
        }
        long nowTime = System.currentTimeMillis();
        // Start and end times are strings parsed as epoch milliseconds, and both bounds are
        // inclusive: with start 1000 and end 2000, a current time of 2000 passes and 2001 fails. A
        // non-numeric value throws NumberFormatException.
        if(nowTime < Long.parseLong(userCredential.getHead().getDuration().getStartTime()) || 
                nowTime > Long.parseLong(userCredential.getHead().getDuration().getEndTime())){
            logger.error("用户凭证信息过期。当前时间:{}, 凭证到期时间:{}", nowTime, JSON.toJSONString(userCredential.getHead().getDuration()));
            throw new RoamException("10001", "用户凭证信息过期");
        }

        // The token's orgId decides the branch; only locally issued tokens can be checked against
        // the local credential table.
        boolean isLocalCredential = isLocalRegion(userCredential.getHead().getToken().getOrgId());
        if(isLocalCredential){
            PersonCredential personCredentialDetail = personCredentialDao.queryByTokenId(userCredential.getHead().getToken().getTokenId());
            // The stored record must belong to the same person the credential's load names, so a
            // real tokenId copied into another user's credential is rejected.
            if(personCredentialDetail == null || !personCredentialDetail.getPersonId().equals(userCredential.getLoad().getUserInfo().getUserId())){
                logger.error("用户该凭证信息不属于移动警务平台发放凭证， tokenId：{}", userCredential.getHead().getToken().getTokenId());
                throw new RoamException(RoamConstans.ERROR_CREDENTIAL_UNEXIST, "用户该凭证信息不属于移动警务平台发放凭证");
            }
        }
        // Return values are not kept here. For a foreign region, a failed interface lookup, a
        // failed request or a non-zero reply code throws a RoamException and aborts the
        // verification.
        if(isLocalCredential){
            getCertificate(userCredential.getHead().getToken().getOrgId());
        }else{
            getRegionCertificate(userCredential.getHead().getToken().getOrgId());
        }
        
        // Only "0" asks for person details; any other value, including null, returns null once
        // every check has passed.
        if("0".equals(backInfo)){
            String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
            // The local node's own app credential authorises the lookup. getPersonInfo then reads
            // the local table or calls the remote region, depending on the token's orgId.
            PersonInfoBean personInfoBean = getPersonInfo(Util.getLocalAppCredential(localRegionalismCode), 
                    userCredential.getHead().getToken().getOrgId(), userCredential.getLoad().getUserInfo().getUserId());
            if(personInfoBean == null){
                logger.error("获取到的人员详情为空:{}", JSON.toJSONString(userCredential.getLoad().getUserInfo()));
                return null;
            }
            IdentifyPersonInfo identifyPersonInfo = new IdentifyPersonInfo();
            // Copies the properties whose names and types match from the looked-up bean into the
            // response object.
            BeanUtils.copyProperties(personInfoBean, identifyPersonInfo);
            return identifyPersonInfo;
        }
        return null;
    }

    /**
     * 获取远程的人员信息
     * @param appCredential
     * @param personRegionCode
     * @param personId
     * @return
     * @throws RoamException 
     */
    private PersonInfoBean getRemotePersonInfo(String appCredential, String personRegionCode, 
            String personId) throws RoamException {
        
        // IF-UA-SVC-03 is the interface code under which the person's region publishes its
        // person-detail service; any lookup failure is turned into a RoamException.
        InterfaceInfo interfaceInfo = null;
        try {
            interfaceInfo = sodService.queryRegionalInterface(personRegionCode, "IF-UA-SVC-03");
        } catch (Exception e) {
            logger.error("获取代码为IF-UA-SVC-03的接口详情失败:{}", e.getMessage());
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "获取代码为IF-UA-SVC-03的接口详情失败");
        }
        
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        Map<String, String> headers = new HashMap<String, String>();
        // A fresh UUID is sent as messageId on every request, together with the caller's app
        // credential.
        String messageId = Util.getUUID();
        headers.put("messageId", messageId);
        headers.put("appCredential", appCredential);
        
        Map<String, String> param = new HashMap<String, String>();
        param.put("personId", personId);
        param.put("personRegionalismCode", personRegionCode);
        
        logger.debug("前往异地统一认证获取人员信息参数：{}", param);
        Map<String, String> retMap = null;
        try {
            // This call sits inside the try, so a null interfaceInfo raises an exception here that
            // is wrapped into a RoamException like a failed request.
            retMap = httpRequestUtil.httpPostJsonRet(interfaceInfo.getInterfaceUrl(), JSON.toJSONString(param), headers);
            logger.debug("请求{}的返回结果为:{}:", interfaceInfo.getInterfaceUrl(), JSON.toJSONString(retMap));
        } catch (Exception e) {
            logger.error("获取异地用户详情失败:{}"+e.getMessage(), e);
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "获取异地用户详情失败:" + e.getMessage());
        }
        // The remote side signals success only with code "0"; any other code throws, passing on
        // the remote message with a "[异地]" prefix.
        if(!"0".equals(retMap.get("code"))){
            logger.error("异地获取用户详情失败,code:{}, message:{}", retMap.get("code"), retMap.get("message"));
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "[异地]" + retMap.get("message"));
        }
        // The reply body is a JSON string that is mapped field by field onto PersonInfoBean.
        return JSON.parseObject(retMap.get("body"), PersonInfoBean.class);
    }

    /*
     * (non-Javadoc)
     * @see com.ralvalor.uas.roam.service.IdentifyService#indentifyAppCredential(com.ralvalor.uas.roam.bean.Credential, com.ralvalor.uas.roam.bean.Credential, java.lang.String)
     */
    @Override
    public IdentifyAppInfo indentifyAppCredential(Credential userCredential, Credential appCredential,String backInfo) 
            throws RoamException {
        // Both credentials are required even when only app details are wanted, because the user
        // credential is verified as part of this check.
        if(userCredential == null || appCredential == null){
            throw new RoamException(RoamConstans.ERROR_PARAM_EXCEPTION, "用户或应用凭证为空");
        }
        // The same inclusive millisecond window check as for users, applied to the app
        // credential's own duration.
        long nowTime = System.currentTimeMillis();
        if(nowTime < Long.parseLong(appCredential.getHead().getDuration().getStartTime()) || 
                nowTime > Long.parseLong(appCredential.getHead().getDuration().getEndTime())){
            logger.error("应用凭证信息过期。当前时间:{}, 凭证到期时间:{}", nowTime, JSON.toJSONString(appCredential.getHead().getDuration()));
            throw new RoamException("10001", "应用凭证信息过期");
        }
        
        boolean isLocalCredential = isLocalRegion(appCredential.getHead().getToken().getOrgId());
        if(isLocalCredential){
            AppCredential appCredentialDetail = appCredentialDao.queryByTokenId(appCredential.getHead().getToken().getTokenId());
            // For local app tokens only existence is checked; no owner comparison is made, unlike
            // the user check.
            if(appCredentialDetail == null){
                logger.error("应用凭证信息不属于移动警务平台发放凭证， tokenId：{}", appCredential.getHead().getToken().getTokenId());
                throw new RoamException(RoamConstans.ERROR_CREDENTIAL_UNEXIST, "应用凭证信息不属于移动警务平台发放凭证");
            }
        }
        // Passing "1" verifies the user credential without a person lookup. It runs after the
        // app's window and table checks, so an expired or unknown app credential is reported
        // before any user error.
        this.indentifyUserCredential(userCredential, "1");
        
        if(isLocalCredential){
            getCertificate(appCredential.getHead().getToken().getOrgId());
        }else{
            getRegionCertificate(appCredential.getHead().getToken().getOrgId());
        }
        if("0".equals(backInfo)){
            //临时授权应用不返回应用详情
            if(RoamConstans.TEMP_AUTH_APP.equals(appCredential.getLoad().getAppInfo().getName())){
                return null;
            }
            IdentifyAppInfo identifyAppInfo = new IdentifyAppInfo();
            
            // Keeps the first two characters of the app's orgId and pads with ten zeros, so
            // "110105000000" becomes "110000000000". An orgId shorter than two characters throws
            // StringIndexOutOfBoundsException.
            String appOrgId = appCredential.getLoad().getAppInfo().getOrgId().substring(0,2)+"0000000000";
            JSONObject appInfo = null;
            try {
                // The user credential is serialised to JSON and passed along with the app id and
                // the padded org id.
                appInfo = sodService.queryAppInfo(appCredential.getLoad().getAppInfo().getAppId(),
                        appOrgId, JSON.toJSONString(userCredential));
            } catch (RoamException e) {
                logger.error("获取异地应用详情失败:" + e.getMessage(), e);
                throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "获取异地应用详情失败");
            }
            if(appInfo == null){
                logger.error("未获取到异地应用详情");
                throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "未获取到异地应用详情");
            }
            identifyAppInfo.setAppId(appInfo.getString("appId"));
            // The regionalism code in the response is the credential's full orgId, not the padded
            // value used for the query.
            identifyAppInfo.setAppRegionalismCode(appCredential.getLoad().getAppInfo().getOrgId());
            identifyAppInfo.setNetworkAreaCode(appInfo.getString("networkAreaCode"));
            identifyAppInfo.setAppName(appInfo.getString("appName"));
            identifyAppInfo.setAppPackage(appInfo.getString("appPackage"));
            identifyAppInfo.setAppType(appInfo.getString("appType"));
            identifyAppInfo.setAppDescription(appInfo.getString("appDescription"));
            identifyAppInfo.setAppFileSize(appInfo.getString("appFileSize"));
            
            return identifyAppInfo;
        }
        return null;
    }


    /*
     * (non-Javadoc)
     * @see com.ralvalor.uas.roam.service.IdentifyService#
     * getPersonInfo(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public PersonInfoBean getPersonInfo(String appCredential, 
            String personRegionalismCode, String personId) throws RoamException {
        
        PersonInfoBean personInfoBean = null;
        // The region code alone picks the source; appCredential is used only on the remote path.
        if(isLocalRegion(personRegionalismCode)){
            personInfoBean = getLocalPersonInfo(personId);
        }else{
            personInfoBean = getRemotePersonInfo(appCredential, personRegionalismCode, personId);
        }
        return personInfoBean;
    }

    /*
     * (non-Javadoc)
     * @see com.ralvalor.uas.roam.service.IdentifyService#getLocalPersonInfo(java.lang.String)
     */
    @Override
    public PersonInfoBean getLocalPersonInfo(String personId) {
        PersonInfoBean personInfoBean = null;
        // A missing person gives null rather than an exception; callers such as
        // indentifyUserCredential must handle that.
        Person person = personDao.queryPersonById(personId);
        if(person == null){
            return personInfoBean;
        }
        personInfoBean = new PersonInfoBean();
        // Copies fields with matching names; the setters below fill the fields whose names differ
        // between Person and PersonInfoBean.
        BeanUtils.copyProperties(person, personInfoBean);
        personInfoBean.setPersonId(person.getId());
        personInfoBean.setPersonName(person.getName());
        personInfoBean.setPersonCode(person.getCode());
        personInfoBean.setPersonIdentifier(person.getIdentifier());
        
        //设置部门字段
        Department department = person.getDepartment();
        if (department != null) {
            personInfoBean.setDepName(department.getName());
        }
        
        //人员类型
        CommonCode personType = commonCodeService.getByCode(personInfoBean.getPersonType(), "PERSON_TYPE");
        if (personType != null) {
            personInfoBean.setPersonType(personType.getName());
        }
        //警种
        CommonCode police = commonCodeService.getByCode(personInfoBean.getPolice(), PamsConst.CODETYPE_POLICE);
        if (police != null) {
            personInfoBean.setPolice(police.getName());
        }
        //警官
        CommonCode position = commonCodeService.getByCode(personInfoBean.getPosition(), PamsConst.CODETYPE_POSITION);
        if (position != null) {
            personInfoBean.setPosition(position.getName());
        }
        //性别
        CommonCode gender = commonCodeService.getByCode(personInfoBean.getSex(), PamsConst.CODETYPE_SEX);
        if (gender != null) {
            personInfoBean.setSex(gender.getName());
        }
        return personInfoBean;
    }

    
    /*
     * (non-Javadoc)
     * @see com.ralvalor.uas.roam.service.IdentifyService#isLocalRegion(java.lang.String)
     */
    @Override
    public boolean isLocalRegion(String regionalismCode) {
        // The local regionalism code is read from system configuration on every call.
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
        // A null regionalismCode yields false, so it is treated as a foreign region. A missing
        // configuration value makes this line throw NullPointerException.
        if(localRegionalismCode.equals(regionalismCode)){
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.ralvalor.uas.roam.service.IdentifyService#getCertificate(java.lang.String)
     */
    @Override
    public String getCertificate(String regionalismCode) throws RoamException {
        String certificate = "abcdefgh_abcdefgh_abcdefgh_abcdefgh_abcdefgh_abcdefgh_abcdefgh_abcdefgh_abcdefgh";
        Base64Encrypt base64Encrypt = new Base64Encrypt();
        return base64Encrypt.getBASE64(certificate);
    }
    /**
     * 获取异地用的证书
     * @param regionalismCode
     * @return
     * @throws RoamException
     */
    private String getRegionCertificate(String regionalismCode) throws RoamException {
        InterfaceInfo interfaceInfo = null;
        try {
            // IF-UA-SVC-04 is the interface code under which the target region publishes its
            // certificate service.
            interfaceInfo = sodService.queryRegionalInterface(regionalismCode, "IF-UA-SVC-04");
        } catch (Exception e) {
            logger.error("获取代码为IF-UA-SVC-04的接口详情失败:{}", e.getMessage());
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "获取代码为IF-UA-SVC-04的接口详情失败");
        }
        
        // The local code is used twice: to build the local app credential sent in the header, and
        // as fromRegionalismCode in the body so the remote side knows who is asking.
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        Map<String, String> headers = new HashMap<String, String>();
        String messageId = Util.getUUID();
        headers.put("messageId", messageId);
        String localAppCredential = Util.getLocalAppCredential(localRegionalismCode);
        headers.put("appCredential", localAppCredential);
        
        Map<String, String> param = new HashMap<String, String>();
        param.put("fromRegionalismCode", localRegionalismCode);
        Map<String, String> retMap = null;
        logger.debug("前往异地获取数字证书参数：{}", param);
        try {

            retMap = httpRequestUtil.httpPostJsonRet(interfaceInfo.getInterfaceUrl(), JSON.toJSONString(param), headers);
            logger.debug("请求{}的返回结果为:{}:", interfaceInfo.getInterfaceUrl(), JSON.toJSONString(retMap));
        } catch (Exception e) {
            logger.error("获取异地用证书失败:{}"+e.getMessage(), e);
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "获取异地用证书失败:" + e.getMessage());
        }
        // As in the person lookup, only code "0" counts as success, and any other code propagates
        // the remote message.
        if(!"0".equals(retMap.get("code"))){
            logger.error("获取异地用证书失败,code:{}, message:{}", retMap.get("code"), retMap.get("message"));
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "[异地]" + retMap.get("message"));
        }
        // The body is parsed as a generic map, and only its "certificate" entry is returned; a
        // missing entry gives null.
        Map<String, String> map = JSON.parseObject(retMap.get("body"), Map.class);
        return map.get("certificate");
    }
}
