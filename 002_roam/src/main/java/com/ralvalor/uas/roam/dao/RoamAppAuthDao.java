package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.entity.RoamTmpAppUseArea;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;

import java.util.List;

/**
 * Stores roaming person-app authorization relations. The checkAuth overloads return the matching
 * RoamAppUseArea rather than a boolean. The four-argument form leaves out the person regionalism
 * code.
 */
public interface RoamAppAuthDao {

    void addRoamAppUserAreaEntity(RoamAppUseArea roamAppUserAreaEntity);

    /**
     * Deletion matches by package name rather than app id, together with both regionalism codes
     * and the network code.
     */
    void deleteRoamAppUserArea(String personNo, String personRegionalismCode, String packageName,
                               String appRegionalismCode, String appNetworkCode);

    List<String> getAuthedPerson(String appId, String appRegionalismCode,
                                 String appNetworkCode, String appPackage);

    /**
     * 查询授权关系
     * @param personId
     * @param personRegionalismCode
     * @param appId
     * @param appCode
     * @param networkCode
     * @return
     */
    RoamAppUseArea checkAuth(String personId, String personRegionalismCode, String appId, String appCode,
                               String networkCode);

    /**
     * 查询授权关系
     *
     * @param personId
     * @param appId
     * @param appCode
     * @param netWorkCode
     * @return
     */
    RoamAppUseArea checkAuth(String personId, String appId, String appCode, String netWorkCode);

    /**
     * 获取用户app授权关系
     * @param personId
     * @param personRegionalismCode
     * @return
     */
    List<RoamAppUseArea> getPersonApp(String personId, String personRegionalismCode);

    /**
     * 查询app用户权限
     * @param personId
     * @param personRegionalismCode
     * @param appId
     * @param appRegionalismCode
     * @return
     */
    RoamAppUseArea query(String personId, String personRegionalismCode, String appId, String appRegionalismCode);

    /**
     *  删除app用户权限
     * @param roamAppUseArea
     */
    void delete(RoamAppUseArea roamAppUseArea);

    List<RoamAppUseArea> getAppPersons(String packageName, String appRegionalismCode);

    List<RoamAppUseArea> getPersonAllApps(String personId);

    /**
     * This query is paged and returns RoamTmpAppUseArea entities rather than RoamAppUseArea.
     */
    List<RoamTmpAppUseArea> queryAppPersonList(String appName, String appRegionalismCode, String appNetworkCode, Page page);
}
