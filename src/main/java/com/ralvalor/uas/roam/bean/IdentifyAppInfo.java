/*
 * Response item describing an app after its credential is verified. It carries identity (id,
 * regionalism, network area), display data (name, package, type, description) and the install
 * package size. All eight fields are strings, including appFileSize, so the size has no numeric
 * type and passes through as given.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 应用凭证鉴别接口返回的应用详情。
 */
public class IdentifyAppInfo {

	private String appId;				//应用标识
	private String appRegionalismCode;	//应用所属行政区划代码
	private String networkAreaCode;		//应用所在网络号区
	private String appName;				//应用名称
	private String appPackage;			//应用包名
	private String appType;				//应用类型
	private String appDescription;		//应用描述
	private String appFileSize;			//应用安装包大小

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
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getAppDescription() {
		return appDescription;
	}
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}
	/**
	 * Returned as the raw string, so code needing a number must parse it and handle null or
	 * non-numeric values.
	 */
	public String getAppFileSize() {
		return appFileSize;
	}
	public void setAppFileSize(String appFileSize) {
		this.appFileSize = appFileSize;
	}

}
