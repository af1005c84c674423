package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.sso.bean.PersonAppPowerBean;
import com.ralvalor.uas.sso.entity.PersonAppPower;

import java.util.List;

/**
 * Stores person-to-app authorization records. Each record is identified by person id, person
 * regionalism code, app id and app regionalism code. The two checkAuth overloads differ only in
 * whether the app regionalism code is part of the match. Both return true when authorization
 * passes.
 */
public interface AppPowerApproveDao {
    /**
     *
     * 授权鉴定
     * @param personId  用户ID
     * @param personRegionalismCode  用户区域代码
     * @param packageName   app的包名
     * @param appRegionalismCode  app的区域码
     * @return  true:鉴权通过
     */
    boolean checkAuth(String personId, String personRegionalismCode, String packageName, String appRegionalismCode);

    /**
     *
     * 查询所有应用的用户权限
     * @param personAppPowerBean
     * @return
     */
    List<PersonAppPower> query(PersonAppPowerBean personAppPowerBean,Page page);

    /**
     *
     * 添加应用授权权限
     * @param personAppPower
     */
    void save(PersonAppPower personAppPower);

    /**
     *
     * 查询一个app下用户列表
     * @param personId
     * @param personRegionalismCode
     * @param appRegionalismCode
     * @param state
     * @return
     */
    List<PersonAppPower> list(String personId, String personRegionalismCode, String appRegionalismCode, String state);

    /**
     *
     * 切换用户权限
     * @param personId
     * @param personRegionalismCode
     * @param appId
     * @param appRegionalismCode
     * @param power 待切换权限
     */
    void changePower(String personId, String personRegionalismCode, String appId, String appRegionalismCode, String power);

    /**
     *
     * 检查是否已存在该权限
     * @return
     */
    boolean checkIsExist(PersonAppPower personAppPower);

    /**
     *
     * 授权认证
     * @param personId  用户ID
     * @param personRegionalismCode  用户区域代码
     * @param packageName   app的包名
     * @return  true:鉴权通过
     */
    boolean checkAuth(String personId, String personRegionalismCode, String packageName);

    /**
     *
     * 查询应用使用区域
     * @param packageName
     * @return
     */
    List<String> queryAppFlag(String packageName);

    /**
     *
     * 删除用户APP权限(APP描述不存在）
     * @param localDivisionCode
     * @param personId
     * @param appId
     * @param type
     */
    void deleteAppUseAreaNotExist(String localDivisionCode, String personId, String appId, String type);
}
