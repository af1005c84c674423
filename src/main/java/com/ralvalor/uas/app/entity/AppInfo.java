/*
 * JPA entity for a t_app row that is also bound from JSON; ignoreUnknown lets the platform send
 * fields not mapped here without failing deserialization. The id has no generator, so appId must
 * be set before saveAppInfo creates the row. AppRoamInfo maps the same table read-only, and
 * AppType.apps is joined on the APP_TYPE_ID column of these rows. All the status-like fields are
 * stored as strings, with no checking of their values in this class.
 */
package com.ralvalor.uas.app.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用信息，由移动应用平台同步；appId 由平台给定
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
@Table(name = "t_app")
public class AppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 应用 id */
	@Id
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 应用名称 */
	@Column(name = "APP_NAME", length = 256)
	private String appName;

	/** 包名 */
	@Column(name = "APP_PACKAGE", length = 256)
	private String appPackage;

	/** 版本 */
	@Column(name = "APP_VERSION", length = 64)
	private String appVersion;

	/** 应用类型 id */
	@Column(name = "APP_TYPE_ID", length = 64)
	private String appTypeId;

	/** 1 已制卡，2 已授权，3 已安装 */
	@Column(name = "APP_FLAG", length = 16)
	private String appFlag;

	/** 应用状态，1 为可用 */
	@Column(name = "APP_STATUS", length = 16)
	private String appStatus;

	/** 应用框架类型，1 为安卓 */
	@Column(name = "APP_FRAMEWORK_TYPE", length = 16)
	private String appFrameworkType;

	/** 平台最后修改时间 */
	@Column(name = "LAST_UPDATE_TIME")
	private Long lastUpdateTime;

	public String getAppId() {
		return appId;
	}

	/**
	 * Must be set before create, since nothing generates the id; saving two objects with the same
	 * id collides on the primary key.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppTypeId() {
		return appTypeId;
	}

	/**
	 * AppType.apps is mapped on this same column, so the value decides which type's set the app
	 * appears in.
	 */
	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getAppFlag() {
		return appFlag;
	}

	/**
	 * Accepts any string; "1", "2" and "3" are stored as text, not numbers.
	 */
	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getAppFrameworkType() {
		return appFrameworkType;
	}

	public void setAppFrameworkType(String appFrameworkType) {
		this.appFrameworkType = appFrameworkType;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * May stay null; queryLastUpdateTimeApp takes the maximum of this column, which ignores null
	 * rows.
	 */
	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
