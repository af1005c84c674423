/*
 * Simple mutable holder of four strings describing one app a person may use. It has only the
 * default constructor, no validation, and no equals or hashCode, so instances compare by identity.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 人员有权使用的应用，由EmpowerDaoImpl的原生SQL按带引号的列别名packageName、appVersion、typeId、appFlag填充，
 * 所有列均为字符串。
 */
public class SimpleAppInfo {

	/** 应用包名 */
	private String packageName;
	/** 应用版本 */
	private String appVersion;
	/** 应用类型id */
	private String typeId;
	/** 应用标识 */
	private String appFlag;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getAppFlag() {
		return appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}

}
