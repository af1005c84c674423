/*
 * Contract for storing and reading applications, application packages and application types, plus
 * a read-only roaming view of an application. AppDaoImpl implements it on top of BaseDao.
 */
package com.ralvalor.uas.app.dao;

import com.ralvalor.uas.app.entity.AppInfo;
import com.ralvalor.uas.app.entity.AppPackage;
import com.ralvalor.uas.app.entity.AppRoamInfo;
import com.ralvalor.uas.app.entity.AppType;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.bean.AppQueryBean;

import java.util.List;

/**
 * 应用数据访问接口
 */
public interface AppDao {

	/**
	 * Paged application list; the page is passed on to BaseDao together with a count query and a
	 * list query.
	 */
	List<AppInfo> queryAppInfo(AppQueryBean appQueryBean, Page page);

	AppInfo queryAppInfoById(String appId);

	void saveAppInfo(AppInfo appInfo);

	void updateAppInfo(AppInfo appInfo);

	/**
	 * 清理应用与警种关联中的错误数据
	 */
	void deleteApp2PoliceErrorData();

	void saveAppType(AppType appType);

	void updateAppType(AppType appType);

	AppType queryAppTypeById(String id);

	List<AppType> queryAppType();

	AppPackage queryAppPackageById(String appPackageId);

	void saveAppPackage(AppPackage appPackage);

	void updateAppPackage(AppPackage appPackage);

	/**
	 * These return the maximum LAST_UPDATE_TIME of their table as a String, although the entity
	 * fields are Long.
	 */
	String queryLastUpdateTimeApp();

	String queryLastUpdateTimeAppPackage();

	String queryLastUpdateTimeAppType();

	/**
	 * Reads the same t_app row as queryAppInfoById, but through the read-only AppRoamInfo mapping.
	 */
	AppRoamInfo queryAppForRoam(String appId);
}
