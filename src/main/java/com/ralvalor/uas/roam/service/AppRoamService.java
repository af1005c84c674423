package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.roam.bean.RmcInterface;
import com.ralvalor.uas.sso.bean.PersonAppPowerBean;
import com.ralvalor.uas.sso.entity.PersonAppPower;

import java.util.List;
import java.util.Map;

/**
 * Permission queries and changes for roaming persons across regions. checkAuth has two overloads:
 * one also takes the app's area code, the other checks by person, person area and package alone. applyPower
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
     * @param personAreaCode 人员所在区域
     * @param packageName 应用包名
     * @param appAreaCode 应用所在区域
     * @return
     */
    boolean checkAuth(String personId, String personAreaCode, String packageName, String appAreaCode);

    /**
     * 直接校验权限而不做出来
     * @param personId 人员id
     * @param personAreaCode 人员所在区域
     * @param packageName 应用包名
     * @return
     */
    boolean checkAuth(String personId, String personAreaCode, String packageName);

    /**
     * 权限变更
     * @param personAppPower
     * @return
     * @throws RuntimeException
     */
    Result applyPower(PersonAppPowerBean personAppPower) throws RuntimeException;

    /**
     * 从漫游中心获取应用服务地址
     * @param divisionCode
     * @param interfaceCode
     * @return
     */
    String getAddressFromRoamCenter(String divisionCode, String interfaceCode);

    /**
     * 查询人员与应用的权限信息
     * @param personId
     * @param personAreaCode
     * @param appAreaCode
     * @param state
     * @return
     */
    List<PersonAppPower> listPersonAppPower(String personId, String personAreaCode, String appAreaCode, String state);

    /**
     * 应用权限变更
     * @param personId
     * @param personAreaCode
     * @param appId
     * @param appAreaCode
     * @param state
     * @param sourceAreaCode
     * @return
     * @throws Exception
     */
    Result changePower(String personId, String personAreaCode, String appId, String appAreaCode, String state, String sourceAreaCode) throws Exception;

    /**
     * 应用权限审核
     * @param personId
     * @param personAreaCode
     * @param appId
     * @param appAreaCode
     * @param state
     * @param sourceAreaCode
     * @return
     * @throws Exception
     */
    Result applyPowerStatus(String personId, String personAreaCode, String appId, String appAreaCode,
            String state, String sourceAreaCode) throws Exception;

    /**
     * 根据区域编码、网络编码、接口编码得到接口详情
     * @param regionalismCode 区域编码
     * @param networkCode 网络编码
     * @param interfaceCode 接口编码
     * @return
     */
    RmcInterface getInterface(String regionalismCode, String networkCode, String interfaceCode);
}
