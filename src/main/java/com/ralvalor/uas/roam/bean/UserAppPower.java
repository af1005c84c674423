/*
 * One row of an app permission request. It names an app and a person, each by id and regionalism
 * code, and type selects the action to take.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 应用权限申请接口的一条记录；异地应用的记录原样以 JSON 转发给应用所在地。
 */
public class UserAppPower {

	private String appId;					//应用标识
	private String appRegionalismCode;		//应用所属行政区划代码
	private String personId;				//人员标识
	private String personRegionalismCode;	//人员所属行政区划代码
	private String type;					//操作类型：1 授权，2 不处理，3 取消授权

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
	/**
	 * type is a string, so comparisons must use the text values "1", "2" or "3"; any other value
	 * is not rejected here.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
