/*
 * Declares the operations on app grants: which apps a person may use, and saving, deleting and
 * querying grant rows by app, person or area, with temporary-grant variants alongside.
 * Implementations merge permanent, temporary and default grants when answering queryUserAppInfo.
 */
package com.ralvalor.uas.empower.service;

import com.ralvalor.uas.empower.bean.AppUseAreaBean;
import com.ralvalor.uas.empower.bean.AppUseAreaForm;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.entity.AppUseAreaTmp;

import java.util.List;
import java.util.Set;

public interface EmpowerService {
	public List<SimpleAppInfo> queryUserAppInfo(String remotePersonId);
	
	public AppUseArea saveAppUseArea(AppUseArea appUserArea);
	
	public void deleteAppUseArea(AppUseArea appUserArea);
	
	public void deleteAppUseAreaByAppId(String appId);
	
	public void deleteAppUseAreaByPersonId(String personId);

	public List<AppUseArea> queryAppUseAreaByAppId(String appId);
	
	public List<AppUseAreaBean> queryAppUseAreaBeanByAppId(String appId);
	public List<AppUseAreaBean> queryAppUseAreaBeanByAppIdTmp(String appId);
	public List<AppUseArea> queryAppUseAreaByAreaId(String areaId, String type);

	public List<AppUseArea> queryAppUseAreaByPersonId(String personId);
	public List<AppUseAreaTmp> queryAppUseAreaTmpByPersonId(String personId);
	/**
	 * 非个人授权信息
	 * <p>queryUnEditAppUseAreaByPersonId</p>
	 * @param personId
	 * @return List<AppUseArea>
	 */
	List<AppUseArea> queryUnEditAppUseAreaByPersonId(String personId);
	

	
	/**
	 * Replaces a person's grants with one person-type row per app id.
	 */
	public void savePesonAppUseArea(String personId,String [] appIds);
	/**
	 * The form's type decides whether existing rows are cleared by person or by app before the
	 * form's rows are saved.
	 */
	public void saveAppAppUseArea(AppUseAreaForm appUseAreaForm);
	/**
	 * Same replace-then-insert flow, but on the temporary grant rows.
	 */
	public void saveAppAppUseAreaTmp(AppUseAreaForm appUseAreaForm);



	/**
	 * 获取默认权限
	 * <p>queryDefaultLimits</p>
	 * @return Set<String>
	 */
	Set<String> queryDefaultLimits();

	/**
	 * 获取应用的 flag
	 * <p>getAppFlag</p>
	 * @param packageName
	 * @return String
	 */
	String getAppFlag(String packageName);
}
