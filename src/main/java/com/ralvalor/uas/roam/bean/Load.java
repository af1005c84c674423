/*
 * Payload holding a user part and an app part. Nothing enforces that only one is set, so both may
 * be non-null or both null.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 凭据载荷：个人凭据填 userInfo，应用凭据填 appInfo。
 */
public class Load {

	private UserInfo userInfo;	//个人用户信息
	private AppInfo appInfo;	//应用信息

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
	public AppInfo getAppInfo() {
		return appInfo;
	}

}
