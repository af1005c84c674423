/*
 * Request body for checking whether a person may use an app. It names the person and the app, each
 * with a regionalism code, plus the app's network area and package. All fields are plain strings
 * with only the default constructor and no validation, so missing keys leave them null for the
 * checking code to handle.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 用户应用权限校验接口的请求体。
 */
public class AuthBean {

	private String personId;				//人员标识
	private String personRegionalismCode;	//人员所属行政区划代码
	private String appId;					//应用标识
	private String appRegionalismCode;		//应用所属行政区划代码
	private String networkAreaCode;			//应用所在网络号区
	private String appPackage;				//应用包名

	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getPersonRegionalismCode() {
		return personRegionalismCode;
	}
	public void setPersonRegionalismCode(String personRegionalismCode) {
		this.personRegionalismCode = personRegionalismCode;
	}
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
	public String getNetworkAreaCode() {
		return networkAreaCode;
	}
	public void setNetworkAreaCode(String networkAreaCode) {
		this.networkAreaCode = networkAreaCode;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

}
