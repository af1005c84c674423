/*
 * Implements AppDao by forwarding every call to the injected BaseDao: lookups by id, create and
 * update, HQL lists, one native delete and max-time queries. It holds no state of its own besides
 * that BaseDao, so sessions and transactions are whatever BaseDao and its callers set up.
 */
package com.ralvalor.uas.app.dao.impl;

import com.ralvalor.uas.app.dao.AppDao;
import com.ralvalor.uas.app.entity.AppInfo;
import com.ralvalor.uas.app.entity.AppPackage;
import com.ralvalor.uas.app.entity.AppRoamInfo;
import com.ralvalor.uas.app.entity.AppType;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.bean.AppQueryBean;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 应用、应用包、应用类型的数据访问（t_app、t_app_package、t_app_type）
 */
@Repository
public class AppDaoImpl implements AppDao {

	/**
	 * Injected by Spring; every method depends on it.
	 */
	@Autowired
	private BaseDao baseDao;

	@SuppressWarnings("unchecked")
	@Override
	public List<AppInfo> queryAppInfo(AppQueryBean appQueryBean, Page page) {
		// Ordering by the primary key gives a deterministic order, so rows don't shift between
		// pages; null means the queries take no parameters.
		return (List<AppInfo>) baseDao.getListByHQL("select count(*) from AppInfo", "from AppInfo order by appId",
				null, page);
	}

	@Override
	public AppInfo queryAppInfoById(String appId) {
		return baseDao.getObjectById(AppInfo.class, appId);
	}

	@Override
	public void saveAppInfo(AppInfo appInfo) {
		baseDao.create(appInfo);
	}

	@Override
	public void updateAppInfo(AppInfo appInfo) {
		baseDao.update(appInfo);
	}

	/**
	 * 删除警种授权（t_app_use_area 中 type 为 police）里应用已不存在或警种代码不在警种公共代码中的行
	 */
	@Override
	public void deleteApp2PoliceErrorData() {
		String sql = "delete from t_app_use_area where type = ? and (app_id not in (select app_id from t_app)"
				+ " or area_id not in (select c.code from t_commoncode c, t_commoncode t where c.type = t.id and t.code = ?))";
		// Both placeholders take "police": the first picks the police rows of t_app_use_area, the
		// second picks the common-code type coded police, whose member codes are the valid area
		// ids. A row goes if either its app is gone or its area code is not among those codes.
		baseDao.updateBySql(sql, new Object[] { "police", "police" });
	}

	@Override
	public void saveAppType(AppType appType) {
		baseDao.create(appType);
	}

	@Override
	public void updateAppType(AppType appType) {
		baseDao.update(appType);
	}

	@Override
	public AppType queryAppTypeById(String id) {
		return baseDao.getObjectById(AppType.class, id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AppType> queryAppType() {
		// Unpaged, every type ordered by id; the apps of each type are not fetched here because
		// that mapping is lazy.
		return (List<AppType>) baseDao.getListByHQL("from AppType order by appTypeId", null);
	}

	@Override
	public AppPackage queryAppPackageById(String appPackageId) {
		return baseDao.getObjectById(AppPackage.class, appPackageId);
	}

	@Override
	public void saveAppPackage(AppPackage appPackage) {
		baseDao.create(appPackage);
	}

	@Override
	public void updateAppPackage(AppPackage appPackage) {
		baseDao.update(appPackage);
	}

	/** 已同步应用的最大平台修改时间，未同步过时为 null */
	@Override
	public String queryLastUpdateTimeApp() {
		// max over an empty table is SQL NULL; getSingleValue hands the result back as a String.
		return baseDao.getSingleValue("select max(last_update_time) from t_app");
	}

	@Override
	public String queryLastUpdateTimeAppPackage() {
		return baseDao.getSingleValue("select max(last_update_time) from t_app_package");
	}

	@Override
	public String queryLastUpdateTimeAppType() {
		return baseDao.getSingleValue("select max(last_update_time) from t_app_type");
	}

	@Override
	public AppRoamInfo queryAppForRoam(String appId) {
		// Same primary key as AppInfo, so this loads the same row with fewer columns and a
		// read-only mapping.
		return baseDao.getObjectById(AppRoamInfo.class, appId);
	}
}
