/*
 * Plain mutable holder of four strings with only the default constructor and no checks, so any
 * field can be null after binding.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 应用&资源权限导入接口的一条记录：应用与资源各以其标识和所属行政区划代码确定。
 */
public class AppResourceBean {

	private String appId;						//应用标识
	private String appRegionalismCode;			//应用所属行政区划代码
	private String resourceId;					//资源标识
	private String resourceRegionalismCode;		//资源所属行政区划代码

	/**
	 * Returned as stored; an empty or null value is not rejected anywhere in this class.
	 */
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
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getResourceRegionalismCode() {
		return resourceRegionalismCode;
	}
	public void setResourceRegionalismCode(String resourceRegionalismCode) {
		this.resourceRegionalismCode = resourceRegionalismCode;
	}

}
