/*
 * Replaces the per-person authorizations one app holds for one person region, then tells the app's
 * home region about the change when that region is not the local one. appAuthChange checks the
 * interface version and then runs validation, deletes the old authorization rows and inserts new
 * ones. For persons from another region it also creates or merges a roaming person record. After
 * the database work it sends the request to the app's region over HTTP. The read methods list the
 * persons authorized for an app and the apps authorized for a person. Every branch compares region
 * codes against the local code read from system config under REGIONALISM_KEY.
 */
package com.ralvalor.uas.roam.service.impl;

import com.alibaba.fastjson.JSON;
import com.ralvalor.uas.common.bean.RestfulQuery;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.common.bean.RoamPersonInfo;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.roam.bean.RmcInterface;
import com.ralvalor.uas.roam.bean.RoamAppAuthInfo;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.dao.RoamAppAuthDao;
import com.ralvalor.uas.roam.dao.RoamPersonDao;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;
import com.ralvalor.uas.roam.entity.RoamPerson;
import com.ralvalor.uas.roam.service.AppRoamService;
import com.ralvalor.uas.roam.service.RoamAppAuthService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.axis.utils.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
public class RoamAppAuthServiceImpl implements RoamAppAuthService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RoamAppAuthServiceImpl.class);

    @Autowired
    private RoamPersonDao personDao;
    @Autowired
    private RoamAppAuthDao appAuthDao;
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private AppRoamService appRoamService;
    @Autowired
    private EmpowerService empowerService;

    /**
     * Runs the whole change inside one Spring transaction, and the remote notification is part of
     * it. A failed remote call surfaces here as a RuntimeException, so under Spring's default
     * rollback rules the deletes and inserts are undone too.
     */
    @Override
    @Transactional
    public void appAuthChange(String version, RoamAppAuthInfo appAuthInfo) throws Exception {
        try {
            // Calling equals on the constant means a null version is rejected in the same way as a
            // wrong one.
            if (!APP_AUTH_VERSON.equals(version)) {
                throw new IllegalArgumentException("接口版本信息异常");
            }
            this.changeAuth_v1_0(appAuthInfo);
        } catch (Exception e) {
            LOGGER.error("变更应用权限异常:{}",e.getMessage(),e);
            // Validation failures from checkParam are Spring Assert IllegalArgumentExceptions and
            // pass through unchanged. Anything else becomes a RuntimeException that keeps only the
            // message, so the cause's stack trace appears only in this log line.
            if (e instanceof IllegalArgumentException){
                throw e;
            } else {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Read-only counterpart of appAuthChange, with the same version gate and the same exception
     * mapping.
     */
    @Override
    public List<String> getAuthedPerson(String version, RoamAppAuthInfo appAuthInfo) throws Exception {
        try {
            if (!APP_AUTH_VERSON.equals(version)) {
                throw new IllegalArgumentException("接口版本信息异常");
            }
            return this.getAuthedPerson_v1_0(appAuthInfo);
        } catch (Exception e) {
            LOGGER.error("获取已收取人员信息异常:{}",e.getMessage(),e);
            if (e instanceof IllegalArgumentException){
                throw e;
            } else {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Answers from the local authorization store when the requested region is this node's own, and
     * from the roaming table otherwise.
     */
    @Override
    public List<RoamAppUseArea> getPersonAppIds(String personId, String regionalismCode) throws Exception {
        List<RoamAppUseArea> list = null;
        try {
            String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
            // Only appId is filled on the converted entries. Here a null empowerList gives an
            // empty list rather than null.
            if (localRegionalismCode.equals(regionalismCode)) {
                List<AppUseArea> empowerList = empowerService.queryAppUseAreaByPersonId(personId);
                list = new ArrayList<>();
                if (empowerList != null){
                    for (AppUseArea appUseArea : empowerList) {
                        RoamAppUseArea roamAppUseArea = new RoamAppUseArea();
                        roamAppUseArea.setAppId(appUseArea.getAppId());
                        list.add(roamAppUseArea);
                    }
                }
            } else {
                list = appAuthDao.getPersonApp(personId, regionalismCode);
            }
        }catch(Exception e){
            // Any failure, including a missing local region config, is reported as an empty list,
            // so callers cannot tell an error from "no apps".
            return Collections.emptyList();
        }
        return list;
    }

    /**
     * Unlike getPersonAppIds, this has no catch, so lookup failures reach the caller. Local apps
     * come first, then the roaming ones, with no de-duplication between them.
     */
    @Override
    public List<RoamAppUseArea> getPersonAllAppIds(String personId) {
        List<RoamAppUseArea> list = new ArrayList<>();
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);

        // 获取本地的授权应用
        List<AppUseArea> empowerList = empowerService.queryAppUseAreaByPersonId(personId);
        if (empowerList != null){
            for (AppUseArea appUseArea : empowerList) {
                RoamAppUseArea roamAppUseArea = new RoamAppUseArea();
                roamAppUseArea.setAppId(appUseArea.getAppId());
                // Local entries get the local region code stamped on them so they can be told
                // apart from the roaming rows added below.
                roamAppUseArea.setAppRegionalismCode(localRegionalismCode);
                list.add(roamAppUseArea);
            }
        }

        // 获取异地的授权应用
        List<RoamAppUseArea> roamAppUseAreas = appAuthDao.getPersonAllApps(personId);
        if (!CollectionUtils.isEmpty(roamAppUseAreas)) {
            list.addAll(roamAppUseAreas);
        }
        return list;
    }

    /**
     * No checkParam here, so a null appAuthInfo fails with a NullPointerException, which
     * getAuthedPerson turns into a RuntimeException.
     */
    private List<String> getAuthedPerson_v1_0(RoamAppAuthInfo appAuthInfo) {
        String personRegionalismCode = appAuthInfo.getPersonRegionalismCode();
        String appId = appAuthInfo.getAppId();
        String appRegionalismCode = appAuthInfo.getAppRegionalismCode();
        String appNetWorkCode = appAuthInfo.getAppNetworkCode();
        return appAuthDao.getAuthedPerson(appId, appRegionalismCode, appNetWorkCode, personRegionalismCode);
    }

    /**
     * 修改权限
     * @param appAuthInfo
     */
    private void changeAuth_v1_0(RoamAppAuthInfo appAuthInfo) {

        // 检查参数合法
        checkParam(appAuthInfo);

        // checkParam has already run outside the try, so its IllegalArgumentException reaches
        // appAuthChange directly.
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
        String personRegionalismCode = appAuthInfo.getPersonRegionalismCode();
        String appId = appAuthInfo.getAppId();
        String appNetWorkCode = appAuthInfo.getAppNetworkCode();
        String appRegionalismCode = appAuthInfo.getAppRegionalismCode();

        // The delete-then-insert makes the request a full replacement for this app, network, app
        // region and person region. An empty person list therefore removes every person
        // authorization for that combination.
        try {
            // 1 、删除原所有数据（属于此地区下人员）
            appAuthDao.deleteRoamAppUserArea(appId, appRegionalismCode, appNetWorkCode, personRegionalismCode,AREA_TYPE_PERSON);

            // Used as a counter so that each saved person gets a distinct, increasing timestamp
            // within one request.
            long currentTime = System.currentTimeMillis();
            // 2 、遍历保存所有人员信息
            List<RoamPersonInfo> rps = appAuthInfo.getPersonInfos();
            for (RoamPersonInfo rpi : rps) {
                // add授权信息
                RoamAppUseArea ra = new RoamAppUseArea();
                ra.setAppId(appId);
                ra.setAppNetworkCode(appNetWorkCode);
                ra.setAppRegionalismCode(appRegionalismCode);
                ra.setAreaId(rpi.getPersonId());
                ra.setType(AREA_TYPE_PERSON);
                // Every row uses the request-level person region, not a per-person value.
                ra.setAreaRegionalismCode(personRegionalismCode);
                appAuthDao.addRoamAppUserAreaEntity(ra);

                // add人员信息
                if (!localRegionalismCode.equals(personRegionalismCode)) {
                    // Person records are kept only for persons from another region. Local persons
                    // are assumed to exist in local storage and get only the authorization row.
                    RoamPerson rp = setRoamPerson(rpi, currentTime, personRegionalismCode);
                    // 查询数据库中是否存在此人员信息
                    RoamPerson roamPerson = personDao.getByPersonIdAndRegionalismCode(rpi.getPersonId(), personRegionalismCode);
                    if (roamPerson == null) {
                        // The post-increment advances the counter. With a start of 1000 and three
                        // new persons, their create and update times are 1000, 1001 and 1002.
                        rp.setnLastUpdateTime(currentTime++);
                        personDao.saveRoamPerson(rp);
                    } else {
                        // 当数据库中已存在人员时，只添加新传过来信息的属性，没新传过来信息的不作改变
                        resetRoamPersonInfo(rp,roamPerson);
                        // The merged existing record keeps its original createTime, because
                        // resetRoamPersonInfo does not copy it.
                        roamPerson.setnLastUpdateTime(currentTime++);
                        personDao.saveRoamPerson(roamPerson);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("权限变更操作数据库异常:{}",e.getMessage(),e);
            if (e instanceof IllegalArgumentException){
                throw e;
            } else {
                throw new RuntimeException(e.getMessage());
            }
        }

        // Runs only after the local writes have succeeded. Apps whose home region is local need no
        // remote call.
        if (!localRegionalismCode.equals(appRegionalismCode)) {
            try {
                // 发起请求通知去应用角色权限变更
                roamAppAuth(appAuthInfo, APP_AUTH_VERSON);
            } catch (Exception e) {
                LOGGER.error("权限变更异地请求异常:{}",e.getMessage(),e);
                throw new RuntimeException(e.getMessage());
            }

        }
    }

    /**
     * 发起请求通知去应用角色权限变更
     * @param appAuthInfo
     * @param version
     */
    private void roamAppAuth(RoamAppAuthInfo appAuthInfo, String version) {
        try {
            // Looks up the change-power interface address registered for the app's home region. A
            // null lookup fails the Assert below.
            RmcInterface uasInterface =  appRoamService.getInterface(appAuthInfo.getAppRegionalismCode(), "3",
                    PamsConst.RMC_APPLY_CHANGE_POWER_KEY);
            Assert.notNull(uasInterface,"获取异地uas地址失败");
            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
            RestfulQuery<RoamAppAuthInfo> restfulQuery = new RestfulQuery<>();
            // The UUID without hyphens gives a 32-character hex message id.
            String messageId = UUID.randomUUID().toString().replace("-", "");
            restfulQuery.setMessageId(messageId);
            restfulQuery.setVersion(version);
            restfulQuery.setParameter(appAuthInfo);
            String result = httpRequestUtil.httpPostJson(uasInterface.getInterfaceAddress(), JSON.toJSONString(restfulQuery));
            // 解析结果
            RestfulResult<Map> restfulResult = RestfulResult.getInstance(result,Map.class);
            Assert.notNull(restfulResult,"去应用归属地变更权限返回结果为空");
            // Two levels must both succeed: the envelope code must be "200" and the data map's
            // code must be "1". The message text is carried into the exception in each case.
            Assert.state("200".equals(restfulResult.getCode()),String.format("去应用归属地变更权限结果异常: %s",restfulResult.getMessage()));
            Map map = restfulResult.getData();
            String code = (String)map.get("code");
            String message = (String)map.get("message");
            Assert.state("1".equals(code),String.format("应用归属地变更权限失败: %s",message));
        }catch (Exception e){
            // Assert's IllegalArgumentException and IllegalStateException are flattened to a
            // RuntimeException here as well, and changeAuth_v1_0 wraps it once more.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 校验参数
     * @param appAuthInfo
     */
    private void checkParam(RoamAppAuthInfo appAuthInfo){
        // The first failed assertion throws, with its message. An empty person list passes, but a
        // null one does not.
        Assert.notNull(appAuthInfo,"参数异常");
        Assert.hasText(appAuthInfo.getAppId(),"应用ID不可空");
        Assert.hasText(appAuthInfo.getAppNetworkCode(),"应用网络类型不可空");
        Assert.hasText(appAuthInfo.getAppRegionalismCode(),"应用地区编码不可空");
        Assert.hasText(appAuthInfo.getPersonRegionalismCode(),"人员所属地区编码不可空");
        Assert.notNull(appAuthInfo.getPersonInfos(),"人员信息不可空");
        for (RoamPersonInfo rpi : appAuthInfo.getPersonInfos()) {
            Assert.hasText(rpi.getPersonId(),"人员id不可空");
            // Every person needs both an id and an identifier, even local persons for whom no
            // person record is saved.
            Assert.hasText(rpi.getPersonIdentifier(),"人员身份证信息不可空");
        }
    }

    /**
     * Builds a full record from the incoming info. createTime is the current counter value, and
     * the region comes from the request rather than from the person entry.
     */
    private RoamPerson setRoamPerson(RoamPersonInfo rpi, long currentTime, String personRegionalismCode) {
        RoamPerson rp = new RoamPerson();
        rp.setPersonId(rpi.getPersonId());
        rp.setPersonType(rpi.getPersonType());
        rp.setCode(rpi.getPersonCode());
        rp.setCreateTime(currentTime);
        rp.setDepCode(rpi.getDepCode());
        rp.setDepId(rpi.getDepId());
        rp.setDepName(rpi.getDepName());
        rp.setIdentifier(rpi.getPersonIdentifier());
        rp.setMobile(rpi.getMobile());
        rp.setName(rpi.getPersonName());
        rp.setRegionalismCode(personRegionalismCode);
        rp.setSex(rpi.getSex());
        rp.setPolice(rpi.getPolice());
        rp.setPosition(rpi.getPosition());
        return rp;
    }

    /**
     * Merges source into target field by field, so that values already stored survive when the
     * request leaves them out.
     */
    private void resetRoamPersonInfo(RoamPerson source, RoamPerson target) {
        // axis StringUtils.isEmpty treats null and "" as empty. A blank incoming value never
        // clears a stored one.
        if (!StringUtils.isEmpty(source.getCode())){
            target.setCode(source.getCode());
        }
        if (!StringUtils.isEmpty(source.getDepCode())){
            target.setDepCode(source.getDepCode());
        }
        if (!StringUtils.isEmpty(source.getDepId())){
            target.setDepId(source.getDepId());
        }
        if (!StringUtils.isEmpty(source.getDepName())){
            target.setDepName(source.getDepName());
        }
        if (!StringUtils.isEmpty(source.getIdentifier())){
            target.setIdentifier(source.getIdentifier());
        }
        if (!StringUtils.isEmpty(source.getMobile())){
            target.setMobile(source.getMobile());
        }
        if (!StringUtils.isEmpty(source.getName())){
            target.setName(source.getName());
        }
        if (!StringUtils.isEmpty(source.getPersonId())){
            target.setPersonId(source.getPersonId());
        }
        if (!StringUtils.isEmpty(source.getPersonType())){
            target.setPersonType(source.getPersonType());
        }
        if (!StringUtils.isEmpty(source.getRegionalismCode())){
            target.setRegionalismCode(source.getRegionalismCode());
        }
        if (!StringUtils.isEmpty(source.getSex())){
            target.setSex(source.getSex());
        }
        if (!StringUtils.isEmpty(source.getPolice())){
            target.setPolice(source.getPolice());
        }
        if (!StringUtils.isEmpty(source.getPosition())){
            target.setPosition(source.getPosition());
        }
    }
}
