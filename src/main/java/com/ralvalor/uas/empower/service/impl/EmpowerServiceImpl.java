/*
 * Works out which apps a person may use and manages the grant rows behind that answer.
 * queryUserAppInfo merges three sources: permanent and temporary grants read through EmpowerDao,
 * filtered by the grant types listed in one common-code list, plus enabled default apps from
 * another common-code list. The save methods are transactional and first delete the existing rows
 * for a person or an app before inserting the form's rows, so a save replaces the previous set
 * rather than adding to it. Most other methods pass straight to the DAO.
 */
package com.ralvalor.uas.empower.service.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.bean.AppUseAreaBean;
import com.ralvalor.uas.empower.bean.AppUseAreaForm;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.dao.EmpowerDao;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.entity.AppUseAreaTmp;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.syms.service.CommonCodeService;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class EmpowerServiceImpl implements EmpowerService{

	private static Logger log = LoggerFactory.getLogger(EmpowerServiceImpl.class);
	@Autowired
	private EmpowerDao empowerDao;
	@Autowired
    private SystemConfigPbService systemConfigService;
	@Autowired
    private CommonCodeService commonCodeService;
	@Autowired
    private BaseDao baseDao;
	
	@Override
	public List<SimpleAppInfo> queryUserAppInfo(String remotePersonId) {

		// The allowed grant types are the codes of the use-area-type common-code list, passed to
		// each DAO query as an array.
		List<String> types = new ArrayList<String>();
		List<CommonCode> codelist = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_USE_AREA_TYPE);
		for(CommonCode code : codelist){
			types.add(code.getCode());
		}
		// 人员权限
        List<SimpleAppInfo> list = new ArrayList<>();
		// A failure in either DAO call is logged and the method goes on with what it has already
		// collected, so the caller still receives the default apps.
		try {
			List<SimpleAppInfo> grantedApps = empowerDao.queryUserAppInfo(remotePersonId, types.toArray(new String[]{}));
			//临时权限授权
			List<SimpleAppInfo> tmpGrantedApps = empowerDao.queryUserTmpAppInfo(remotePersonId, types.toArray(new String[]{}));
			if(grantedApps != null && !grantedApps.isEmpty()){
				list.addAll(grantedApps);
			}
			if(tmpGrantedApps != null && !tmpGrantedApps.isEmpty()){
				// The list grows as temporary grants are added, so a second identical temporary
				// grant is dropped too; permanent grants are not deduplicated among themselves.
				boolean found = false;
				for(SimpleAppInfo appInfo : tmpGrantedApps){
					found = false;
					for(SimpleAppInfo exist : list){
						// A temporary grant is a duplicate only when both package and version
						// match; either may be null.
						if(Objects.equals(appInfo.getPackageName(), exist.getPackageName()) && Objects.equals(appInfo.getAppVersion(), exist.getAppVersion())){
							found = true;
							break;
						}
					}
					if(!found){
						list.add(appInfo);
					}
				}
			}
		} catch (Exception e) {
			log.error("获取用户权限失败:" + e.getMessage());
		}
		if (log.isDebugEnabled()){
			log.info("授权终端权限："+ Util.toJsonStr(list));
		}
		systemConfigService.getValueByCode(PamsConst.SYSCONF_EMPOWER_APP_LIMIT_DEFAULT);
		List<CommonCode> codes = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_LIMIT_DEFAULT);
		// Default apps are appended with no duplicate check and disabled codes are skipped; e.g.
		// an enabled code named pkg.a with code 1.0 adds pkg.a version 1.0 with type id -1.
		if (codes!=null)
		{
			for (CommonCode code: codes)
			{
				if (!PamsConst.CODE_STATUS_ENABLE.equals(code.getStatus()))continue;//未启用 跳过
				SimpleAppInfo simpleAppInfo = new SimpleAppInfo();
				simpleAppInfo.setPackageName(code.getName());
				simpleAppInfo.setAppVersion(code.getCode());
				simpleAppInfo.setTypeId("-1");
				// 默认权限都赋为3，但都是已制卡，已安装
				simpleAppInfo.setAppFlag("3");
				list.add(simpleAppInfo);
			}
		}
		return list;
	}
	@Override
	public AppUseArea saveAppUseArea(AppUseArea appUseArea) {
		return empowerDao.saveAppUseArea(appUseArea);
	}
	@Override
	public void deleteAppUseArea(AppUseArea appUserArea) {
		empowerDao.deleteAppUseArea(appUserArea);
	}
	@Override
	public void deleteAppUseAreaByAppId(String appId) {
		empowerDao.deleteAppUseAreaByAppId(appId);
	}
	@Override
	public void deleteAppUseAreaByPersonId(String personId) {
		empowerDao.deleteAppUseAreaByPersonId(personId);
	}
	
	@Override
	public List<AppUseArea> queryAppUseAreaByAppId(String appId){
		return empowerDao.queryAppUserAreaByAppId(appId);
	}
	
	@Override
	public List<AppUseArea> queryAppUseAreaByAreaId(String areaId, String type) {
		return empowerDao.queryAppUserAreaByAreaId(areaId, type);
	}
	/**
	 * Unlike queryUnEditAppUseAreaByPersonId, this includes every configured grant type.
	 */
	@Override
	public List<AppUseArea> queryAppUseAreaByPersonId(String personId) {
		List<String> types = new ArrayList<String>();
		List<CommonCode> list = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_USE_AREA_TYPE);
		for(CommonCode code : list){
			types.add(code.getCode());
		}
		return empowerDao.queryAppUserAreaByPersonId(personId, types.toArray(new String[]{}));
	}
	@Override
	public List<AppUseAreaTmp> queryAppUseAreaTmpByPersonId(String personId) {
		List<String> types = new ArrayList<String>();
		List<CommonCode> list = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_USE_AREA_TYPE);
		for(CommonCode code : list){
			types.add(code.getCode());
		}
		return empowerDao.queryAppUserAreaTmpByPersonId(personId, types.toArray(new String[]{}));
	}
	/**
	 * Same lookup as queryAppUseAreaByPersonId but without the person grant type, so only grants
	 * reached through other area types remain.
	 */
	@Override
	public List<AppUseArea> queryUnEditAppUseAreaByPersonId(String personId) {
		List<String> types = new ArrayList<String>();
		List<CommonCode> list = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_USE_AREA_TYPE);
		for(CommonCode code : list){
			if(PamsConst.APPUSEAREA_TYPE_PERSON.equals(code.getCode()))
				continue;
			types.add(code.getCode());
		}
		return empowerDao.queryAppUserAreaByPersonId(personId, types.toArray(new String[]{}));
	}
	/**
	 * In one transaction, the person's rows are deleted and one person-type row is inserted for
	 * each app id; an empty array leaves the person with no rows.
	 */
	@Override
	@Transactional
	public void savePesonAppUseArea(String personId, String[] appIds) {
		this.deleteAppUseAreaByPersonId(personId);
		for(String appId : appIds){
			AppUseArea appUserArea = new AppUseArea();
			appUserArea.setAppId(appId);
			appUserArea.setAreaId(personId);
			appUserArea.setType("person");
			this.saveAppUseArea(appUserArea);
		}
		
	}
	@Override
	@Transactional
	public void saveAppAppUseArea(AppUseAreaForm appUseAreaForm) {
		String type = appUseAreaForm.getType();
		String personId = appUseAreaForm.getPersonId();
		String appId = appUseAreaForm.getAppId();
		List<AppUseArea> appUseAreas = appUseAreaForm.getAppUseArea();
		// Type person clears every row for that person and any other type clears every row for the
		// app; the incoming rows are then saved as given, without checking that they belong to
		// that person or app.
		if("person".equals(type)){
			empowerDao.deleteAppUseAreaByPersonId(personId);
		}else{
			empowerDao.deleteAppUseAreaByAppId(appId);
		}
		if(appUseAreas!=null){
			for(AppUseArea appUseArea: appUseAreas){
				// Rows typed personType are stored as PERSON_TYPE, and the incoming objects are
				// changed in place.
				if("personType".equals(appUseArea.getType())){
					//人员类型、类型不统一
					appUseArea.setType("PERSON_TYPE");
				}
				empowerDao.saveAppUseArea(appUseArea);
			}
		}
	}
	
	/**
	 * Returns grant beans for an app across all configured grant types; the Tmp variant below
	 * reads temporary grants the same way.
	 */
	@Override
	public List<AppUseAreaBean> queryAppUseAreaBeanByAppId(String appId){
		List<String> types = new ArrayList<String>();
		List<CommonCode> list = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_USE_AREA_TYPE);
		for(CommonCode code : list){
			types.add(code.getCode());
		}
		return empowerDao.queryAppUseAreaBeanByAppId(appId, types.toArray(new String[]{}));
	}
	@Override
	public List<AppUseAreaBean> queryAppUseAreaBeanByAppIdTmp(String appId){
		List<String> types = new ArrayList<String>();
		List<CommonCode> list = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_USE_AREA_TYPE);
		for(CommonCode code : list){
			types.add(code.getCode());
		}
		return empowerDao.queryAppUseAreaBeanByAppIdTmp(appId, types.toArray(new String[]{}));
	}
	
	@Override
	@Transactional
	public void saveAppAppUseAreaTmp(AppUseAreaForm appUseAreaForm){
		String type = appUseAreaForm.getType();
		String personId = appUseAreaForm.getPersonId();
		String appId = appUseAreaForm.getAppId();
		List<AppUseArea> appUseAreas = appUseAreaForm.getAppUseArea();
		// Mirrors saveAppAppUseArea on the temporary rows, except that personType is not renamed
		// here.
		if("person".equals(type)){
			empowerDao.deleteAppUseAreaByPersonIdTmp(personId);
		}else{
			empowerDao.deleteAppUseAreaByAppIdTmp(appId);
		}
		if(appUseAreas!=null){
			for(AppUseArea appUseArea: appUseAreas){
				AppUseAreaTmp appUseAreaTmp = new AppUseAreaTmp();
				// Copies each property whose name and type match, so every incoming row becomes a
				// temporary-grant entity with the same values.
				BeanUtils.copyProperties(appUseArea, appUseAreaTmp);
				empowerDao.saveAppUseAreaTmp(appUseAreaTmp);
			}	
		}
	}

	/**
	 * Maps each enabled default package to its app ids; the set drops ids repeated across
	 * packages, and a package with no app id adds nothing.
	 */
	@Override
	public Set<String> queryDefaultLimits() {
		List<CommonCode> codes = commonCodeService.queryByType(PamsConst.COMMON_CODE_APP_LIMIT_DEFAULT);
		Set<String> defaultLimits = new HashSet<>();
		for (CommonCode commonCode : codes) {
			if (!PamsConst.CODE_STATUS_ENABLE.equals(commonCode.getStatus())) {
				continue;
			}
			String packageName = commonCode.getName();
			List<String> appIds = empowerDao.queryAppIdByPackageName(packageName);
			if (CollectionUtils.isEmpty(appIds)) {
				continue;
			}
			defaultLimits.addAll(appIds);
		}
		return defaultLimits;
	}

	/**
	 * Returns the highest-priority local flag for a package: 3 before 2, any other value as 1, and
	 * null when the package has no flags; e.g. flags [1, 2] give 2.
	 */
	@Override
	@Deprecated
	public String getAppFlag(String packageName) {
		List<String> localAppFlags = this.empowerDao.getAppFlagByPackName(packageName);
		if (CollectionUtils.isEmpty(localAppFlags)){
			return null;
		}
		/**
		 * 1:已制卡
		 * 2:已授权
		 * 3:已安装
		 */
		if (localAppFlags.contains("3")){
			return "3";
		}
		if (localAppFlags.contains("2")){
			return "2";
		}
		return "1";
	}

}
