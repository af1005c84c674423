/*
 * Spring service that forwards each AppService call to AppDao, adding only insert-or-update
 * choices for apps and packages. Both look a row up by its id first, insert when none is found and
 * update otherwise.
 */
package com.ralvalor.uas.app.service.impl;

import com.ralvalor.uas.app.dao.AppDao;
import com.ralvalor.uas.app.entity.AppInfo;
import com.ralvalor.uas.app.entity.AppPackage;
import com.ralvalor.uas.app.entity.AppRoamInfo;
import com.ralvalor.uas.app.entity.AppType;
import com.ralvalor.uas.app.service.AppService;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.bean.AppQueryBean;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppServiceImpl implements com.ralvalor.uas.app.service.AppService {

    @Autowired
    private AppDao appDao;

    public List<AppInfo> queryAppInfo(AppQueryBean appQueryBean, Page page) {
           return appDao.queryAppInfo(appQueryBean,page);
    }

    /**
     * Not declared by AppService; it runs the last-app-update-time query and returns nothing from
     * it.
     */
    public void sycAppInfo() {
       appDao.queryLastUpdateTimeApp();
    }

    @Override
    public void saveApp(AppInfo appInfo) {
        // Upsert keyed by appId, so a row seen again in a later sync page takes the update branch.
        if (null == appDao.queryAppInfoById(appInfo.getAppId())){
            appDao.saveAppInfo(appInfo);
        } else {
            appDao.updateAppInfo(appInfo);
            // Only the update branch runs this cleanup; a first insert skips it.
            appDao.deleteApp2PoliceErrorData();
        }
    }

    @Override
    public void saveAppType(AppType appType) {
        // Inserts without an existence check; AppSynServiceImpl checks with queryAppTypeById first
        // and calls updateAppType when the type exists.
        appDao.saveAppType(appType);
    }

    @Override
    public void saveAppPackage(AppPackage appPackage) {
        // Keyed by appPackageId, with no cleanup step on either branch.
        if (null == appDao.queryAppPackageById(appPackage.getAppPackageId())){
            appDao.saveAppPackage(appPackage);
        } else {
            appDao.updateAppPackage(appPackage);
        }
    }

    @Override
    public String queryLastUpdateTimeApp() {
        return appDao.queryLastUpdateTimeApp();
    }

    @Override
    public String queryLastUpdateTimeAppPackage() {
        return appDao.queryLastUpdateTimeAppPackage();
    }

    @Override
    public String queryLastUpdateTimeAppType() {
        return appDao.queryLastUpdateTimeAppType();
    }

    @Override
    public AppType queryAppTypeById(String id) {
        return appDao.queryAppTypeById(id);
    }

    @Override
    public void updateAppType(AppType appType) {
        appDao.updateAppType(appType);
    }

    @Override
    public List<AppType> queryAllAppType() {
        return appDao.queryAppType();
    }

    @Override
    public AppRoamInfo queryById(String appId) {
        return appDao.queryAppForRoam(appId);
    }

}
