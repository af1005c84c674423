/*
 * Records and checks per-person application permissions across administrative regions.
 * applyAppPower groups requested changes by the app's region code and applies each group to the
 * local roaming table. Groups for a region other than the configured local one are also posted as
 * JSON to that region's UAS, whose address comes from SodService. authPersonAppPower grants access
 * to local people using local apps from default, assigned and temporary permissions, and to anyone
 * else from the roaming table. Non-temporary grants must then pass an app-market package check.
 * queryPersonInfos pages the people recorded for one app.
 */
package com.ralvalor.uas.roam.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.app.service.AppService;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.entity.AppUseAreaTmp;
import com.ralvalor.uas.empower.entity.RoamTmpAppUseArea;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.roam.bean.InterfaceInfo;
import com.ralvalor.uas.roam.bean.PersonBean;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.bean.UserAppPower;
import com.ralvalor.uas.roam.bean.UserListOfAppResBean;
import com.ralvalor.uas.roam.dao.RoamAppAuthDao;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.AuthUserAppService;
import com.ralvalor.uas.roam.service.SodService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @description: 用户应用权限申请
 */
@Service
public class AuthUserAppServiceImpl implements AuthUserAppService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthUserAppServiceImpl.class);

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private EmpowerService empowerService;

    @Autowired
    private AppService appService;

    @Autowired
    private RoamAppAuthDao roamAppAuthDao;

    /**
     * Same type as roamAppAuthDao; handleAppPower uses this field, while the check and query
     * methods use roamAppAuthDao.
     */
    @Autowired
    private RoamAppAuthDao appAuthDao;

    @Autowired
    private SodService sodService;

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void applyAppPower(List<UserAppPower> appPowerList) throws RoamException {
        // The region code of this deployment; any group whose app region differs from it is also
        // sent to the remote region.
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
        // Grouping by app region lets each remote region get a single request, and every list
        // placed in the map holds at least one entry.
        Map<String, List<UserAppPower>> groupMap = new HashMap<>();
        for (UserAppPower userAppPower : appPowerList) {
            if (groupMap.containsKey(userAppPower.getAppRegionalismCode())) {
                groupMap.get(userAppPower.getAppRegionalismCode()).add(userAppPower);
            } else {
                List<UserAppPower> list = new ArrayList<>();
                list.add(userAppPower);
                groupMap.put(userAppPower.getAppRegionalismCode(), list);
            }
        }
        for (String appRegion : groupMap.keySet()) {
            List<UserAppPower> list = groupMap.get(appRegion);
            // Local rows are written before the remote call, so a remote failure throws and the
            // transaction rolls back this group's rows and those of earlier groups. For example,
            // with groups for the local region and region B, the local group is only saved, while
            // B is saved and then posted.
            this.handleAppPower(list);
            if (!localRegionalismCode.equals(appRegion)) {
                //往应用授权
                roamAppAuth(list);
            }
        }
    }

    /**
     * 处理权限信息 - 在本地保存或删除授权记录
     */
    private void handleAppPower(List<UserAppPower> list) throws RoamException {
        // Type "1" adds a record only if none exists, so repeated grants are ignored. Type "3"
        // deletes only an existing record. Type "2" is a no-op. Any other type throws, and the
        // transaction rolls back the entries before it.
        for (UserAppPower userAppPower : list) {
            // The existing record, matched on app, app region, person and person region, decides
            // whether type "1" inserts and whether type "3" has anything to delete.
            RoamAppUseArea roamAppUseArea = appAuthDao.query(userAppPower.getAppId(), userAppPower.getAppRegionalismCode(),
                    userAppPower.getPersonId(), userAppPower.getPersonRegionalismCode());
            if ("1".equals(userAppPower.getType())) {
                if (roamAppUseArea == null) {
                    //处理统一认证的权限信息
                    RoamAppUseArea appUseArea = new RoamAppUseArea();
                    appUseArea.setAppId(userAppPower.getAppId());
                    appUseArea.setAppRegionalismCode(userAppPower.getAppRegionalismCode());
                    // The person id is stored as the area id, and the area type marks the row as a
                    // person grant.
                    appUseArea.setAreaId(userAppPower.getPersonId());
                    appUseArea.setAreaRegionalismCode(userAppPower.getPersonRegionalismCode());
                    appUseArea.setType(PamsConst.APPUSEAREA_TYPE_PERSON);
                    //保存权限
                    appAuthDao.addRoamAppUserAreaEntity(appUseArea);
                }
            } else if ("2".equals(userAppPower.getType())) {
                //不处理
            } else if ("3".equals(userAppPower.getType())) {
                if (roamAppUseArea != null) {
                    appAuthDao.delete(roamAppUseArea);
                }
            } else {
                throw new RoamException(RoamConstans.ROAM_OTHER_ERROR, "unsupport power operate type");
            }
        }
    }

    /**
     * 统一认证处理应用授权数据 -> 异地应用行政区域
     * @param list 统一认证权限数据
     */
    private void roamAppAuth(List<UserAppPower> list) throws RoamException {
        String address, resultCode, message;
        try {
            //根据应用行政区域编码到sod获取异地uas地址
            InterfaceInfo interfaceInfo = sodService.queryRegionalInterface(list.get(0).getAppRegionalismCode(), RoamConstans.SOD_APPLY_CHANGE_POWER_KEY);
            if (interfaceInfo == null) {
                throw new RoamException(RoamConstans.ROAM_OTHER_ERROR, "to sod get offsite uas address return null");
            }
            address = interfaceInfo.getInterfaceUrl();
            //HTTP请求往应用授权
            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
            Map<String, String> headers = new HashMap<>();
            // A new UUID is generated for each request as its messageId header.
            String messageId = Util.getUUID();
            headers.put("messageId", messageId);
            //获取认证信息
            String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
            // The credential is derived from the local region code, so it identifies the calling
            // region to the remote UAS.
            headers.put("appCredential", Util.getLocalAppCredential(localRegionalismCode));
            //参数
            String param = JSON.toJSONString(list);
            LOGGER.debug("前往异地统一授权反馈参数：{}", param);
            Map<String, String> result = httpRequestUtil.httpPostJsonRet(address, param, headers);
            resultCode = result.get("code");
            message = result.get("message");
            LOGGER.debug("前往异地统一授权反馈结果：code：{}，message：{}", resultCode, message);
        } catch (RoamException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure during lookup or the request becomes a RuntimeException keeping
            // its cause. Every exception rolls back the local changes made for this call.
            throw new RuntimeException(e.getMessage(), e);
        }
        // Only code "0" counts as success; any other code, including a missing one, raises a
        // RoamException that carries the remote message prefixed with "[offsite]".
        if (!"0".equals(resultCode)) {
            throw new RoamException(resultCode, "[offsite]" + message);
        }
    }

    @Override
    public boolean authPersonAppPower(
            String userId, String personRegionalismCode, String appId, String appRegionalismCode, String appNetworkCode, String appPackage, String userCredential) throws RoamException {
        LOGGER.debug("------>开始校验用户应用权限......");
        boolean checkResult = true;
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
        // A blank local code stops the check with an error instead of treating every caller as
        // remote.
        if (StringUtils.isBlank(localRegionalismCode)) {
            throw new RoamException(RoamConstans.ROAM_OTHER_ERROR, "系统未配置本地行政区域编码");
        }
        Set<String> limits = null;
        Set<String> defaultLimits = null;
        List<AppUseArea> list;
        List<AppUseAreaTmp> listTmp;
        //临时授权的应用
        Set<String> limitsTmp = new HashSet<>();
        //本地人员、本地应用
        if (localRegionalismCode.equals(personRegionalismCode) && localRegionalismCode.equals(appRegionalismCode)) {
            LOGGER.debug("------>本地人员本地应用......");
            list = empowerService.queryAppUseAreaByPersonId(userId);
            listTmp = empowerService.queryAppUseAreaTmpByPersonId(userId);
            defaultLimits = empowerService.queryDefaultLimits();
            // The union starts from the default apps, then adds the person's assigned apps and
            // their temporary apps.
            limits = new HashSet<>(defaultLimits);
            for (AppUseArea area : list) {
                limits.add(area.getAppId());
            }
            for (AppUseAreaTmp areaTmp : listTmp) {
                limitsTmp.add(areaTmp.getAppId());
            }
            limits.addAll(limitsTmp);
            if (!limits.contains(appId)) {
                LOGGER.warn("------>本地权限校验不通过，未查询到权限信息appId:{},appRegionalismCode:{},personId:{},personRegionalismCode:{}", appId, appRegionalismCode, userId, personRegionalismCode);
                checkResult = false;
            }
        } else {
            LOGGER.debug("------>开始校验异地人员应用权限信息......");
            //异地人员以用户为授权单位，需查询人员细粒度权限
            RoamAppUseArea roamAppUseArea = roamAppAuthDao.checkAuth(userId, personRegionalismCode, appId, appRegionalismCode);
            if (roamAppUseArea == null) {
                LOGGER.warn("------>异地权限校验不通过，未查询到权限信息appId:{},appRegionalismCode:{},personId:{},personRegionalismCode:{}", appId, appRegionalismCode, userId, personRegionalismCode);
                checkResult = false;
            }
        }
        // limitsTmp is filled only in the local branch, so remote grants always reach the package
        // check. A local app found in the temporary set skips the check, even when it is also
        // assigned formally.
        if (checkResult && !limitsTmp.contains(appId)) {
            try {
                LOGGER.debug("------>权限校验通过，正式权限需要检查包名，前往应用市场查询应用详情......");
                JSONObject appInfo = sodService.queryAppInfo(appId, appRegionalismCode, userCredential);
                if (appInfo == null) {
                    // A missing app record denies access at once.
                    return false;
                }
                String appType = appInfo.getString("appType");
                String appPackageName = appInfo.getString("appPackage");
                //类型为1的应用需校验包名
                if (StringUtils.isNotBlank(appPackage) && "1".equals(appType) && !appPackage.equals(appPackageName)) {
                    LOGGER.warn("------>包名不符，传递过来的包名：{}，库中包名：{}......", appPackage, appPackageName);
                    checkResult = false;
                }
            } catch (Exception e) {
                LOGGER.error("------>查询应用详情异常：{}", e.getMessage(), e);
                checkResult = false;
            }
        } else if (checkResult) {
            LOGGER.debug("------>权限校验通过，临时权限跳过检查包名");
        }
        return checkResult;
    }

    @Override
    public UserListOfAppResBean queryPersonInfos(String appId, String appRegionalismCode, Integer pageNo, Integer pageSize) {
        UserListOfAppResBean userListOfAppResBean = new UserListOfAppResBean();
        List<PersonBean> personList = new ArrayList<>();
        // Missing paging values default to page 1 and a page size of Integer.MAX_VALUE, so a call
        // without paging returns every matching row on one page.
        if (pageNo == null) {
            pageNo = 1;
        }
        if (pageSize == null) {
            pageSize = Integer.MAX_VALUE;
        }
        Page page = new Page();
        page.setPage(pageNo);
        page.setRp(pageSize);
        // Passing null for the third filter leaves it unset, and the same Page object is then read
        // for the total.
        List<RoamTmpAppUseArea> list = roamAppAuthDao.queryAppPersonList(appId, appRegionalismCode, null, page);
        if (!CollectionUtils.isEmpty(list)) {
            PersonBean personBean = null;
            for (RoamTmpAppUseArea appUseArea: list) {
                personBean = new PersonBean();
                // Only the person id and region code are copied; each row becomes one PersonBean.
                personBean.setPersonId(appUseArea.getPersonId());
                personBean.setPersonRegionalismCode(appUseArea.getRegionalismCode());
                personList.add(personBean);
            }
        }
        userListOfAppResBean.setPersonList(personList);
        // The total is read from the Page after the query, not from the size of the returned list.
        userListOfAppResBean.setTotal(page.getTotal());
        return userListOfAppResBean;
    }
}
