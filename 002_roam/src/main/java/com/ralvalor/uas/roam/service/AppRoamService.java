package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.roam.bean.RmcInterface;
import com.ralvalor.uas.sso.bean.PersonAppPowerBean;
import com.ralvalor.uas.sso.entity.PersonAppPower;

import java.util.List;
import java.util.Map;

/**
 * Permission queries and changes for roaming persons across regions. checkAuth has two overloads:
 * one also takes an action type, the other checks by person, app and region alone. applyPower
 * declares RuntimeException, which is unchecked, so callers are not forced to catch it.
 * changePower and applyPowerStatus declare Exception, so callers must handle or propagate it.
 */
public interface AppRoamService {

    /**
     * 查询授权应用列表
     * @param search
     * @return
     */
    Map<String, Object> list(PersonAppPowerBean search);

    /**
     * 校验权限
     * @param personId 人员id
     * @param appId
     * @param localReg 当前所在区域
     * @param action 操作类型
     * @return
     */
    boolean checkAuth(String personId, String appId, String localReg, String action);

    /**
     * 直接校验权限而不做出来
     * @param personId 人员id
     * @param appId
     * @param localReg 当前所在区域
     * @return
     */
    boolean checkAuth(String personId, String appId, String localReg);

    /**
     * 权限变更
     * @param personAppPower
     * @return
     * @throws RuntimeException
     */
    Result applyPower(PersonAppPowerBean personAppPower) throws RuntimeException;

    /**
     * 从漫游中心获取应用服务地址
     * @param realCode
     * @param appId
     * @return
     */
    String getAddressFromRoamCenter(String realCode, String appId);

    /**
     * 查询人员与应用的权限信息
     * @param personId
     * @param appId
     * @param source
     * @param target
     * @return
     */
    List<PersonAppPower> listPersonAppPower(String personId, String appId, String source, String target);

    /**
     * 应用权限变更
     * @param personId
     * @param appId
     * @param source
     * @param target
     * @param action
     * @param remark
     * @return
     * @throws Exception
     */
    Result changePower(String personId, String appId, String source, String target, String action, String remark) throws Exception;

    /**
     * 应用权限审核
     * @param personId
     * @param appId
     * @param source
     * @param target
     * @param status
     * @param memo
     * @return
     * @throws Exception
     */
    Result applyPowerStatus(String personId, String appId, String source, String target,
            String status, String memo) throws Exception;

    /**
     * 根据应用ID、漫游区域编号、接口ID得到接口详情
     * @param appId 应用ID
     * @param regionalCode 用户所在区域
     * @param interfaceId 接口ID
     * @return
     */
    RmcInterface getInterface(String appId, String regionalCode, String interfaceId);
}
