package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.roam.bean.UserAppPower;
import com.ralvalor.uas.roam.bean.UserListOfAppResBean;
import com.ralvalor.uas.roam.exception.RoamException;

import java.util.List;

/**
 * @ClassName: AuthUserAppService 用户认证
 */
public interface AuthUserAppService {

    /**
     * 提交用户、应用、区划以及申请权限。
     * @param userAppPowers
     * @throws RoamException
     */
    void applyAppPower(List<UserAppPower> userAppPowers) throws RoamException;

    /**
     * 认证人员与应用的权限关系。
     * @param personId 根据人员身份证号获取生成的人员id
     * @param personRegionalismCode
     * @param appId
     * @param appRegionalismCode
     * @param appNetworkCode
     * @param appPackage
     * @param userCredential
     * @return
     * @throws RoamException
     */
    boolean authPersonAppPower(String personId, String personRegionalismCode, String appId, String appRegionalismCode, String appNetworkCode,
            String appPackage,String userCredential) throws RoamException;

    /**
     * 根据应用ID和应用区划 查询用户信息
     * @param appId
     * @param appRegionalismCode
     * @param pageNo
     * @param pageSize
     * @return
     */
    UserListOfAppResBean queryPersonInfos(String appId, String appRegionalismCode, Integer pageNo, Integer pageSize);

}
