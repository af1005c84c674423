/*
 * Holds a package name and an app flag string, both null until set. SignUserInfo keeps a list of
 * these.
 */
package com.ralvalor.uas.sso.bean;

public class UserAppInfo {
	private String packageName;
	private String appFlag;
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppFlag() {
		return appFlag;
	}
	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}
	
}
