/*
 * Spring service that keeps person-to-app power records for local and remote areas and syncs
 * changes to other area instances over HTTP. The local area code from SystemConfig is compared
 * with the person, app and source area codes to decide which tables are written and which remote
 * instances are called. changePower and applyPowerStatus write the local AppUseArea grant and
 * power record first, then forward the same change to the app's area and then to the person's
 * area. A remote failure is turned into an exception so the surrounding transaction rolls back the
 * local writes. Remote addresses are resolved through the roam center by getAddressFromRoamCenter,
 * or through the SOD server by getInterface.
 */
package com.ralvalor.uas.roam.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.RestfulQuery;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.dao.EmpowerDao;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.service.AppPlatformService;
import com.ralvalor.uas.roam.bean.RmcAreaInfo;
import com.ralvalor.uas.roam.bean.RmcInterface;
import com.ralvalor.uas.roam.bean.RmcResultData;
import com.ralvalor.uas.roam.dao.AppPowerApproveDao;
import com.ralvalor.uas.roam.service.AppRoamService;
import com.ralvalor.uas.sso.bean.PersonAppPowerBean;
import com.ralvalor.uas.sso.bean.V2UserInfo;
import com.ralvalor.uas.sso.entity.PersonAppPower;
import com.ralvalor.uas.sso.service.SingleSignOnService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
public class AppRoamServiceImpl implements AppRoamService {


    private static final Logger log = LoggerFactory.getLogger(AppRoamServiceImpl.class);



    /**
     * Store of person-to-app power records; it is queried for listing, authorization and
     * duplicates, then saved and state-updated by the methods below.
     */
    @Autowired
    private AppPowerApproveDao appPowerApproveDao;

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private AppPlatformService appPlatFormService;

    @Autowired
    private SingleSignOnService singleSignOnService;

    /**
     * Holds the AppUseArea rows that grant a person use of an app; they are only touched when both
     * the person and the app belong to the local area.
     */
    @Autowired
    private EmpowerDao  empowerDao;
    /**
     * Resolves the message keys passed to MessageManager into the prefixes of error texts.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    /**
     * Supplies the base URLs of the roam center and the SOD server by config code.
     */
    @Autowired
    private SystemConfigService systemConfigService;

    /**
     * The total is read back from the same Page object after the query has run, so it reflects
     * what the DAO set during paging.
     */
    @Override
    public Map<String, Object> list(PersonAppPowerBean personAppPowerBean){
        Page page = new Page();
        page.setPage(personAppPowerBean.getPage());
        page.setRp(personAppPowerBean.getRows());
        List<PersonAppPower> personAppPowers = appPowerApproveDao.query(personAppPowerBean, page);

        Map<String, Object> map = new HashMap<>();
        // The local area code is returned with the rows so the caller can tell local records from
        // remote ones.
        String uasCode = SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE);
        map.put("uasCode", uasCode);
        map.put("total", page.getTotal());
        map.put("pageNo", page.getPage());
        map.put("rows", personAppPowers);
        return map;
    }

    /**
     * Same check as the three-argument overload, but also restricted to the app's area code.
     */
    @Override
    public boolean checkAuth(String personId, String personAreaCode, String packageName, String appAreaCode) {
        return appPowerApproveDao.checkAuth(personId, personAreaCode, packageName, appAreaCode);
    }

    @Override
    public boolean checkAuth(String personId, String personAreaCode, String packageName) {
        return appPowerApproveDao.checkAuth(personId, personAreaCode, packageName);
    }

    /**
     * Only states "0" and "1" are kept, which are a fresh application and a granted use. For
     * example, DAO rows with states 0, 1, 2, 3 yield just the first two. The state argument is
     * applied by the DAO before this filter runs.
     */
    @Override
    public List<PersonAppPower> listPersonAppPower(String personId, String personAreaCode, String appAreaCode, String state) {
        List<PersonAppPower> list = appPowerApproveDao.list(personId, personAreaCode, appAreaCode, state);
        List<PersonAppPower> result = new ArrayList<>();
        for(PersonAppPower personAppPower : list){
            String powerState = personAppPower.getState();
            if("0".equals(powerState) || "1".equals(powerState)){
                result.add(personAppPower);
            }
        }
        return result;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result changePower(String personId, String personAreaCode, String appId, String appAreaCode, String state, String sourceAreaCode) throws Exception {
        // Preset to success, so when no remote call is needed the final flag check passes and this
        // result is returned.
        Result result = new Result("0", null, null);
        try {
            String localCode = SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE);
            // Area matching here is case-sensitive, while the sourceAreaCode test below ignores
            // case.
            boolean isLocalPerson = personAreaCode.equals(localCode);
            boolean isLocalApp = appAreaCode.equals(localCode);
            // The grant table is kept in step only when both person and app are local. States "2"
            // and "3" remove the AppUseArea row and "1" adds it if absent. Repeating the same
            // state leaves one row or none.
            if (isLocalPerson && isLocalApp) {
                if("2".equals(state) || "3".equals(state)){
                    AppUseArea appUseArea = empowerDao.queryAppUseByPersonIdAndAppId(appId, personId);
                    if(appUseArea != null){
                        empowerDao.deleteAppUseArea(appUseArea);
                    }
                }
                if("1".equals(state)){
                    AppUseArea appUseArea = empowerDao.queryAppUseByPersonIdAndAppId(appId, personId);
                    if(appUseArea == null){
                        appUseArea = new AppUseArea();
                        appUseArea.setAppId(appId);
                        appUseArea.setAreaId(personId);
                        appUseArea.setType(PamsConst.APPUSEAREA_TYPE_PERSON);
                        empowerDao.saveAppUseArea(appUseArea);
                    }else {
                        log.debug("该人员已有该应用权限");
                    }
                }
            }
            // The power record's state is updated whatever the areas are, before any remote call.
            appPowerApproveDao.changePower(personId, personAreaCode, appId, appAreaCode, state);

            // Forwarding happens only when this instance started the change. A request received
            // from another area carries that area's sourceAreaCode and is not sent on again. For
            // example, with local "A", person "A", app "B" and source "A", only B is called.
            if (!isLocalApp && localCode.equalsIgnoreCase(sourceAreaCode)) {
                result = remoteChangePower(personId, personAreaCode, appId, appAreaCode, state, appAreaCode, sourceAreaCode);
            }
            // The person's area is called only if the app-area call (or no call) left a success
            // flag. With local "A", person "C", app "B" and source "A", B is called first and C
            // only after B returns "0".
            if (!isLocalPerson && localCode.equalsIgnoreCase(sourceAreaCode) && result != null && "0".equals(result.getFlag())) {
                result = remoteChangePower(personId, personAreaCode, appId, appAreaCode, state, personAreaCode, sourceAreaCode);
            }

            // A missing or non-"0" remote result becomes an exception, so rollbackFor rolls back
            // the local writes made above.
            if(result == null || !"0".equals(result.getFlag())){
                throw new Exception("异地校验变更失败");
            }
            return result;
        }catch (Exception e){
            throw new Exception(MessageManager.getProMessage(message,"app.roam.power.opt.error") + e.getMessage());
        }

    }

    /**
     * Same local writes and forwarding order as changePower. Remote areas are reached through the
     * power-status interface instead of the power-change one.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result applyPowerStatus(String personId, String personAreaCode, String appId, String appAreaCode, String state, String sourceAreaCode) throws Exception {
        Result result = new Result("0", null, null);
        try {
            String localCode = SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE);
            boolean isLocalPerson = personAreaCode.equals(localCode);
            boolean isLocalApp = appAreaCode.equals(localCode);
            if (isLocalPerson && isLocalApp) {
                if("2".equals(state) || "3".equals(state)){
                    AppUseArea appUseArea = empowerDao.queryAppUseByPersonIdAndAppId(appId, personId);
                    if(appUseArea != null){
                        empowerDao.deleteAppUseArea(appUseArea);
                    }
                }
                if("1".equals(state)){
                    AppUseArea appUseArea = empowerDao.queryAppUseByPersonIdAndAppId(appId, personId);
                    if(appUseArea == null){
                        appUseArea = new AppUseArea();
                        appUseArea.setAppId(appId);
                        appUseArea.setAreaId(personId);
                        appUseArea.setType(PamsConst.APPUSEAREA_TYPE_PERSON);
                        empowerDao.saveAppUseArea(appUseArea);
                    }else {
                        log.debug("该人员已有该应用权限");
                    }
                }
            }
            appPowerApproveDao.changePower(personId, personAreaCode, appId, appAreaCode, state);

            if (!isLocalApp && localCode.equalsIgnoreCase(sourceAreaCode)) {
                result = remoteApplyPower(personId, personAreaCode, appId, appAreaCode, state, appAreaCode, sourceAreaCode);
            }
            if (!isLocalPerson && localCode.equalsIgnoreCase(sourceAreaCode) && result != null && "0".equals(result.getFlag())) {
                result = remoteApplyPower(personId, personAreaCode, appId, appAreaCode, state, personAreaCode, sourceAreaCode);
            }

            if(result == null || !"0".equals(result.getFlag())){
                throw new Exception("异地校验变更失败");
            }
            return result;
        }catch (Exception e){
            throw new Exception(MessageManager.getProMessage(message,"app.roam.power.opt.error") + e.getMessage());
        }

    }
    /**
     * A failed address lookup returns flag "4" instead of throwing, which makes the caller's flag
     * check throw. A failed post or parse throws a RuntimeException.
     */
    private Result remoteApplyPower(String personId, String personAreaCode, String appId, String appAreaCode, String state, String targetArea, String sourceAreaCode) {
        String url = "";
        try {
            url = getAddressFromRoamCenter(targetArea, PamsConst.APP_POWER_STATUS);
        } catch (RuntimeException e) {
            return new Result("4", e.getMessage());

        }

        HttpRequestUtil util = new HttpRequestUtil();
        Map<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("personId", personId);
        param.put("personDivisionCode", personAreaCode);
        param.put("appDivisionCode", appAreaCode);
        // The requested state is sent under the key "type".
        param.put("type", state);
        param.put("sourceAreaCode", sourceAreaCode);
        try {
            String rs = util.postBody(url, param);
            return JSON.parseObject(rs, Result.class);
        } catch (Exception e) {
            throw new RuntimeException(MessageManager.getProMessage(message, "app.roam.power.ramote.error"));
        }

    }

    /**
     * Identical to remoteApplyPower except that targetArea is resolved with the power-change
     * interface code. appAreaCode is still sent as appDivisionCode even when targetArea is the
     * person's area.
     */
    private Result remoteChangePower(String personId, String personAreaCode, String appId, String appAreaCode, String state, String targetArea, String sourceAreaCode) {
        String url = "";
        try {
            url = getAddressFromRoamCenter(targetArea, PamsConst.APP_POWER_CHANGE);
        } catch (RuntimeException e) {
            return new  Result("4", e.getMessage());
        }
        HttpRequestUtil util = new HttpRequestUtil();
        Map<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("personId", personId);
        param.put("personDivisionCode", personAreaCode);
        param.put("appDivisionCode", appAreaCode);
        param.put("type", state);
        param.put("sourceAreaCode", sourceAreaCode);
        try {
            String rs = util.postBody(url, param);
            return JSON.parseObject(rs, Result.class);
        } catch (Exception e) {
            throw new RuntimeException(MessageManager.getProMessage(message, "app.roam.power.ramote.error"));
        }
    }



    /**
     * No rollbackFor is set, so Spring's default applies: an unchecked exception rolls back. The
     * early-return failure paths below mark rollback explicitly instead.
     */
    @Transactional
    @Override
    public Result applyPower(PersonAppPowerBean bean) throws RuntimeException {
        String personId = bean.getPersonId();
        Result result;
        // A personId means a local person. The application is saved locally only, with no remote
        // sync.
        if(!Strings.isNullOrEmpty(personId)) {
            //本地人员：直接保存申请，不同步至异地
            PersonAppPower appPower = assembleEntity(bean);
            // Applying again for an existing person-app record is rejected with flag "4" before
            // anything is saved.
            if(checkAppPower(appPower)) {
                return new Result("4", "该人员已申请过该应用，无需重复申请");
            }
            appPowerApproveDao.save(appPower);
            result = new Result("0", "[本地]权限申请成功",null);
        } else {
            //交由地方uas校验人员信息，同时存入地方uas人员-应用权限表
            String[] billArr = bean.getToken().split("\\|");
            if(billArr.length < 3) {
                return new Result("4", MessageManager.getProMessage(message,"sso.signlesignonservice.error.receivebillerror"), null);
            }
            result = singleSignOnService.checkBill(billArr[0] + "|" + billArr[1]);
            log.debug("票据校验结果：{}", Util.toJsonStr(result));
            if("0".equals(result.getFlag())) {
                PersonAppPower appPower = assembleEntity(bean);
                if(checkAppPower(appPower)) {
                    return new Result("4", "该人员已申请过该应用，无需重复申请");
                }
                appPowerApproveDao.save(appPower);
                result.setMessage("[本地]权限申请成功");
                // When the app is not in the local area, the whole bean is posted as JSON to the
                // app area's apply-request interface.
                if(!SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE)
                        .equalsIgnoreCase(bean.getAppDivisionCode())) {
                    HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
                    String address = null;
                    try {
                        //按应用所在地区获取权限申请接口地址
                        address = getAddressFromRoamCenter(bean.getAppDivisionCode(),PamsConst.APP_APPLY_REQUEST);
                    } catch (RuntimeException e) {
                        // The local save has already happened, so marking rollback-only undoes it
                        // while still returning a Result instead of throwing.
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return new Result("4", e.getMessage());
                    }
                    String resultJson = httpRequestUtil.httpPostJson(address, Util.toJsonStr(bean));
                    log.debug("前往异地uas权限申请返回结果：{}", resultJson);
                    Result remoteResult = JSON.parseObject(resultJson, Result.class);
                    // An empty or unparsable reply is treated as a remote failure with flag "4".
                    if(remoteResult == null) {
                        remoteResult = new Result("4", MessageManager.getProMessage(message, "app.roam.power.ramote.error"));
                    }
                    // Any non-"0" remote flag rolls back the local save. On success, the remote
                    // result replaces the local one as the return value.
                    if(!"0".equalsIgnoreCase(remoteResult.getFlag())) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    } else {
                        remoteResult.setMessage("[异地]权限申请成功");
                    }
                    return remoteResult;
                }
            }
        }

        return result;
    }

    /**
     * 根据漫游中心和地区infCode，请求并获取对应接口地址
     * @param divisionCode    地区编码
     * @param interfaceCode   接口编码
     * @return 接口地址
     */
    @Override
    public String getAddressFromRoamCenter(String divisionCode, String interfaceCode) {
        // The roam center base URL comes from system config, with the interface-list path
        // appended.
        log.debug("前往漫游中心获取接口地址，divisionCode：{}，interfaceCode：{}" , divisionCode, interfaceCode);
        String roamCenterAddress = systemConfigService.getValueByCode(PamsConst.APP_ROAM_CENTER_URL);
        roamCenterAddress += PamsConst.ROAM_CENTER_GET_INTERFACE_LIST;
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // Both codes are placed into the query string as given.
        String param = "divisionCode=" + divisionCode + "&interfaceCode=" + interfaceCode;
        String result = httpRequestUtil.get(roamCenterAddress, param);
        if(StringUtils.isBlank(result)) {
            throw new RuntimeException("前往漫游中心获取接口地址出错：返回结果为空");
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        // In the roam center's reply a flag of 0 means an error. This is the opposite of Result,
        // where "0" means success. The flag is cast to Integer.
        if(((Integer)jsonObject.get("flag") )== 0) {
            log.error("前往漫游中心获取接口地址出错：{}", jsonObject.get("message"));
            throw new RuntimeException(((String) jsonObject.get("message")));
        }
        JSONArray dataArray = jsonObject.getJSONArray("data");
        if(CollectionUtils.isEmpty(dataArray)) {
            throw new RuntimeException("前往漫游中心获取接口地址出错：data中内容为空");
        }
        // Only the first data entry is read. A reply listing more than one area is refused,
        // because the address must be unambiguous.
        JSONArray jsonArray = dataArray.getJSONObject(0).getJSONArray("areaList");
        if(jsonArray.size() > 1) {
            throw new RuntimeException("前往漫游中心获取接口地址出错：返回区域为多个");
        }
        // The address is the interfaceAddress of the first interface in the single area.
        return (String)   (jsonArray.getJSONObject(0).getJSONArray("interfaceList")).getJSONObject(0).get("interfaceAddress");
    }

    /**
     * 判断人员应用权限是否存在
     */
    private boolean checkAppPower(PersonAppPower power) {
        // Both applyPower paths call this before saving, to stop a duplicate application.
        return appPowerApproveDao.checkIsExist(power);
    }

    /**
     * Person details come from the local user store when a personId is present, and otherwise from
     * the bill in the token. In both cases the state is set to "0" and both timestamps are set to
     * the current epoch milliseconds.
     */
    private PersonAppPower assembleEntity(PersonAppPowerBean bean) {
        PersonAppPower appPower = new PersonAppPower();
        // 无票据 -- 根据uasId查询用户信息；
        if(!Strings.isNullOrEmpty(bean.getPersonId())) {
            Person person = userManageService.queryPersonById(bean.getPersonId());
            // Bean properties are copied first, so the person-derived fields set below override
            // any same-named values from the request.
            BeanUtils.copyProperties(bean, appPower);
            appPower.setLastUpdateTime(System.currentTimeMillis());
            appPower.setCreateTime(System.currentTimeMillis());
            appPower.setState("0");
            appPower.setCode(person.getCode());
            appPower.setDepCode(person.getDepartment().getCode());
            appPower.setDepName(person.getDepartment().getName());
            appPower.setSex(person.getSex());
            appPower.setPersonType(person.getPersonType());
            appPower.setPersonId(person.getId());
            // A local person is always recorded under the local area code.
            appPower.setPersonDivisionCode(SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE));
            appPower.setName(person.getName());
            appPower.setMobile(person.getMobile());
            appPower.setIdentifier(person.getIdentifier());
        } else {
            String billStr = bean.getToken();
            String[] billArr = billStr.split("\\|");
            // The division code is the token's second part. It stays an empty string when that
            // part is missing or empty, e.g. the token "bill" gives "".
            String personDivisionCode = "";
            if(billArr.length >= 2 && !Util.varCheckEmp(billArr[1])) {
                personDivisionCode = billArr[1];
            }
            // The first token part is parsed as the bill JSON to obtain the user's details.
            V2UserInfo userInfo = singleSignOnService.getUserInfoFromV2BillJson(billArr[0]);
            BeanUtils.copyProperties(bean, appPower);
            appPower.setLastUpdateTime(System.currentTimeMillis());
            appPower.setCreateTime(System.currentTimeMillis());
            appPower.setState("0");
            appPower.setCode(userInfo.getCode());
            appPower.setDepCode(userInfo.getDepcode());
            appPower.setDepName(userInfo.getDepname());
            appPower.setSex(userInfo.getSex());
            appPower.setPersonType(userInfo.getPersonType());
            appPower.setPersonId(userInfo.getId());
            appPower.setPersonDivisionCode(personDivisionCode);
            appPower.setName(userInfo.getName());
            appPower.setMobile(userInfo.getMobile());
            appPower.setIdentifier(userInfo.getIdentifier());
        }
        return appPower;
    }

    /**
     * Posts a RestfulQuery with a fresh message id to the SOD server. It checks that the reply
     * echoes that id and has code "200", then returns the first interface of the first area of the
     * first data entry.
     */
    @Override
    public RmcInterface getInterface(String regionalismCode, String netWorkCode, String interfaceCode) {
        try {
            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
            String roamCenterAddress = systemConfigService.getValueByCode(PamsConst.SOD_SERVER_URL_KEY);
            roamCenterAddress = spellUrl(roamCenterAddress, PamsConst.ROAM_CENTER_GET_INTERFACE_LIST1);
            RestfulQuery<Map<String, String>> restfulQuery = new RestfulQuery<>();
            // A UUID with its hyphens removed gives a 32-character hex id, used to match the reply
            // to this request.
            String messageID = UUID.randomUUID().toString().replace("-", "");
            log.info("获取异地uas网络地址的messageId:{}", messageID);
            Map<String,String> param = new HashMap<>();
            param.put("regionalismCode", regionalismCode);
            param.put("interfaceCode",interfaceCode);
            param.put("networkCode", netWorkCode);
            restfulQuery.setMessageId(messageID);
            restfulQuery.setParameter(param);
            restfulQuery.setVersion("1.0");
            String result = httpRequestUtil.httpPostJson(roamCenterAddress, JSON.toJSONString(restfulQuery));
            RestfulResult<List<RmcResultData>> restfulResult = RestfulResult.getInstanceListDate(result, RmcResultData.class);
            // Failed assertions throw exceptions that the catch below turns into RuntimeExceptions
            // carrying only the assertion text.
            Assert.notNull(restfulResult,"rmc返回数据异常");
            String returnMessageId = restfulResult.getMessageId();
            Assert.state(messageID.equals(returnMessageId), "获取异地应用地址返回messageID错误");
            String code = restfulResult.getCode();
            Assert.state("200".equals(code), "rmc返回结果: " + restfulResult.getMessage());
            List<RmcResultData> rmcResultData = restfulResult.getData();
            return rmcResultData.get(0).getAreaList().get(0).getInterfaceList().get(0);
        } catch (Exception e) {
            log.error("获取异地uas地址失败:{}", e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
    }

    private String spellUrl(String part1, String part2) {
        StringBuilder sb = new StringBuilder();
        if(part1.endsWith("/")) {
            sb.append(part1.substring(0, part1.lastIndexOf("/")));
        } else {
            sb.append(part1);
        }
        if(part2.startsWith("/")) {
            sb.append(part2);
        } else {
            sb.append("/").append(part2);
        }
        return sb.toString();


    }
}
