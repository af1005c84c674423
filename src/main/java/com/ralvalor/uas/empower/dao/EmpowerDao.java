/*
 * Declares the persistence operations for app-use-area grants, with most saves, deletes and
 * queries mirrored by a Tmp variant. Lookups are keyed by person, app, area, department or package
 * name and return app ids, SimpleAppInfo summaries, AppUseArea rows or AppUseAreaBean views.
 */
package com.ralvalor.uas.empower.dao;

import com.ralvalor.uas.empower.bean.AppUseAreaBean;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.entity.AppUseAreaTmp;

import java.util.List;

public interface EmpowerDao {

    List<String> querySupDepartMent(Long departMent);

    List<SimpleAppInfo> queryUserAppInfo(String searchString, String[] users);

    AppUseArea saveAppUseArea(AppUseArea appUseArea);

    AppUseAreaTmp saveAppUseAreaTmp(AppUseAreaTmp appUseAreaTmp);


    void deleteAppUseArea(AppUseArea appUseArea);

    void deleteAppUseAreaByAppId(String dbAppId);

    void deleteAppUseAreaByAppIdTmp(String dbAppId);

    void deleteAppUseAreaByPersonId(String personId);

    /**
     * Tmp counterpart of deleteAppUseAreaByPersonId.
     */
    public void deleteAppUseAreaByPersonIdTmp(String personId);

    List<AppUseArea> queryAppUserAreaByAppId(String appId);

    List<AppUseAreaBean> queryAppUseAreaBeanByAppId(String appId, String[] users);

    
    AppUseArea queryAppUseByPersonIdAndAppId(String personId,String appId);

    List<AppUseAreaBean> queryAppUseAreaBeanByAppIdTmp(String appId, String[] users);


    List<AppUseArea> queryAppUserAreaByAreaId(String personId, String areaId);

    /**
     * Takes the default limits as a separate array alongside the person id.
     */
    List<AppUseArea> queryAppUserAreaByPersonId(String person, String[] defaultLimts);

    List<AppUseAreaTmp> queryAppUserAreaTmpByPersonId(String person, String[] defaultLimts);

    List<SimpleAppInfo> queryUserTmpAppInfo(String searchString, String[] users);

    /*根据包名查询应用ID*/
    List<String> queryAppIdByPackageName(String packageName);

    /**
     * Tmp counterpart of queryAppIdByPackageName.
     */
    List<String> queryTmpAppIdByPackageName(String packageName);

    List<String> getAppFlagByPackName(String packageName);
}
