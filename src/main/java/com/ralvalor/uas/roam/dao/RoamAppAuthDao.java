package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.entity.RoamTmpAppUseArea;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;

import java.util.List;

/**
 * Stores roaming person-app authorization relations. The checkAuth overloads return the matching
 * RoamAppUseArea rather than a boolean. The four-argument form leaves out the app network
 * code.
 */
public interface RoamAppAuthDao {

    void addRoamAppUserAreaEntity(RoamAppUseArea roamAppUserAreaEntity);

    /**
     * Deletion matches by app id, app regionalism code and network code, together with the area
     * regionalism code and the area type.
     */
    void deleteRoamAppUserArea(String appId, String appRegionalismCode, String appNetworkCode,
                               String areaRegionalismCode, String areaType);

    List<String> getAuthedPerson(String appId, String appRegionalismCode,
                                 String appNetworkCode, String personRegionalismCode);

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
     * @param personRegionalismCode
     * @param appId
     * @param appRegionalismCode
     * @return
     */
    RoamAppUseArea checkAuth(String personId, String personRegionalismCode, String appId, String appRegionalismCode);

    /**
     * 获取用户app授权关系
     * @param personId
     * @param appRegionalismCode
     * @return
     */
    List<RoamAppUseArea> getPersonApp(String personId, String appRegionalismCode);

    /**
     * 查询app用户权限
     * @param appId
     * @param appRegionalismCode
     * @param personId
     * @param personRegionalismCode
     * @return
     */
    RoamAppUseArea query(String appId, String appRegionalismCode, String personId, String personRegionalismCode);

    /**
     *  删除app用户权限
     * @param roamAppUseArea
     */
    void delete(RoamAppUseArea roamAppUseArea);

    List<RoamAppUseArea> getAppPersons(String appId, String appRegionalismCode);

    List<RoamAppUseArea> getPersonAllApps(String personId);

    /**
     * This query is paged and returns RoamTmpAppUseArea entities rather than RoamAppUseArea.
     */
    List<RoamTmpAppUseArea> queryAppPersonList(String appId, String appRegionalismCode, String appNetworkCode, Page page);
}
