package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.roam.bean.RoamAppAuthInfo;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;

import java.util.List;

/**
 * 描述：应用授权信息处理
 */
public interface RoamAppAuthService {

    /**
     * Interface fields are implicitly public static final, so this version and the area types
     * below are constants shared by every implementer.
     */
    String APP_AUTH_VERSON = "1.0";
    /**
     * Area type values that classify an authorisation range.
     */
    String AREA_TYPE_DEP = "dep";
    String AREA_TYPE_POLICE = "police";
    String AREA_TYPE_PERSON = "person";
    String AREA_TYPE_SEX = "sex";

    /**
     * 应用授权修改
     *
     * @param version     接口版本
     * @param appAuthInfo 应用对该区域的授权修改
     * @throws Exception 异常
     */
    void appAuthChange(String version, RoamAppAuthInfo appAuthInfo) throws Exception;

    /**
     * 获取该应用的授权范围
     *
     * @param version     接口版本
     * @param appAuthInfo 应用授权信息
     * @return
     */
    List<String> getAuthedPerson(String version, RoamAppAuthInfo appAuthInfo) throws Exception;

    /**
     * 该人员在该漫游区域内可用账号
     *
     * @param personId    人员ID
     * @param regionalism 区域
     * @return 该人员在该漫游区域内的可用账号
     */
    List<RoamAppUseArea> getPersonAppIds(String personId, String regionalism) throws Exception;

    /**
     * 该人员所有可用账号
     *
     * @param personId 人员ID
     * @return 账号
     */
    List<RoamAppUseArea> getPersonAllAppIds(String personId);

}
