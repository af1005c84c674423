/*
 * Service contract for app data: a paged app query, inserts and updates for apps, app types and
 * packages, lookups of types and roam info, and one last-update-time query per kind.
 */
package com.ralvalor.uas.app.service;

import com.ralvalor.uas.app.entity.AppInfo;
import com.ralvalor.uas.app.entity.AppPackage;
import com.ralvalor.uas.app.entity.AppRoamInfo;
import com.ralvalor.uas.app.entity.AppType;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.bean.AppQueryBean;

import java.util.List;

public interface AppService {

    List<AppInfo> queryAppInfo(AppQueryBean appQueryBean, Page page);

    void saveApp(AppInfo appInfo);

    void saveAppType(AppType appType);

    AppType queryAppTypeById(String id);

    void updateAppType(AppType appType);

    void saveAppPackage(AppPackage appPackage);

    /**
     * AppSynServiceImpl passes these values to the platform as the point to sync from.
     */
    String queryLastUpdateTimeApp();

    String queryLastUpdateTimeAppPackage();

    String queryLastUpdateTimeAppType();

    List<AppType> queryAllAppType();

    AppRoamInfo queryById(String appId);

}
