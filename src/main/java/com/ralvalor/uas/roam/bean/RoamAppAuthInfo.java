/*
 * Parameters for changing or querying one app's grants to persons of one regionalism. The app is
 * identified by id, regionalism and network area, while personRegionalismCode limits which persons
 * the list applies to. All fields are plain strings or a list, none checked here.
 */
package com.ralvalor.uas.roam.bean;

import java.util.List;

import com.ralvalor.uas.common.bean.RoamPersonInfo;

/**
 * 应用授权变更/查询的参数：某应用对某行政区划下人员的授权。
 */
public class RoamAppAuthInfo {

	private String appId;					//应用标识
	private String appRegionalismCode;		//应用所属行政区划代码
	private String appNetworkCode;			//应用所在网络号区
	private String personRegionalismCode;	//人员所属行政区划代码
	private List<RoamPersonInfo> personInfos;	//被授权人员，变更时整体替换该区划下的授权

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppRegionalismCode() {
		return appRegionalismCode;
	}
	public void setAppRegionalismCode(String appRegionalismCode) {
		this.appRegionalismCode = appRegionalismCode;
	}
	public String getAppNetworkCode() {
		return appNetworkCode;
	}
	public void setAppNetworkCode(String appNetworkCode) {
		this.appNetworkCode = appNetworkCode;
	}
	public String getPersonRegionalismCode() {
		return personRegionalismCode;
	}
	public void setPersonRegionalismCode(String personRegionalismCode) {
		this.personRegionalismCode = personRegionalismCode;
	}
	/**
	 * May be null when the request sends no persons. The list is held by reference and is not
	 * copied.
	 */
	public List<RoamPersonInfo> getPersonInfos() {
		return personInfos;
	}
	public void setPersonInfos(List<RoamPersonInfo> personInfos) {
		this.personInfos = personInfos;
	}

}
