/*
 * Plain data holder for the app part of a credential payload. Its six string fields can be set one
 * by one or all at once through the full constructor. The no-argument constructor lets mappers
 * create the object first and then call the setters.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 应用信息，作为应用漫游凭据载荷(Load)中的应用部分。
 * V1AppInfo 与 V2AppInfo 在此之上各加网络号区字段。
 */
public class AppInfo {

	private String appId;		//应用唯一标识
	private String orgId;		//应用所属行政区划代码
	private String packageName;	//应用包名
	private String name;		//应用名称
	private String csType;		//应用类型
	private String exten;		//扩展字段,自定义

	public AppInfo(){}

	/**
	 * The argument order is appId, orgId, packageName, name, csType, exten. All six are strings,
	 * so swapped arguments still compile without any warning.
	 */
	public AppInfo(String appId, String orgId, String packageName,
			String name, String csType, String exten) {
		super();
		this.appId = appId;
		this.orgId = orgId;
		this.packageName = packageName;
		this.name = name;
		this.csType = csType;
		this.exten = exten;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppId() {
		return appId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setCsType(String csType) {
		this.csType = csType;
	}
	public String getCsType() {
		return csType;
	}
	public void setExten(String exten) {
		this.exten = exten;
	}
	public String getExten() {
		return exten;
	}

}
