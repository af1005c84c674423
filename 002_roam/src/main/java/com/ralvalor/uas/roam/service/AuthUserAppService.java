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
     * @param appId
     * @param regionalismCode
     * @param invoke_function_id
     * @param invoke_module_info
     * @param invoke_view_info
     * @param pcId
     * @return
     * @throws RoamException
     */
    boolean authPersonAppPower(String personId, String appId, String regionalismCode, String invoke_function_id, String invoke_module_info,
            String invoke_view_info,String pcId) throws RoamException;

    /**
     * 根据用户名和身份证号 查询用户信息
     * @param userName
     * @param cardNo
     * @param pageNo
     * @param pageSize
     * @return
     */
    UserListOfAppResBean queryPersonInfos(String userName, String cardNo, Integer pageNo, Integer pageSize);

}
