/*
 * JPA entity for t_app_package, bound from platform JSON with unknown fields ignored. appId is a
 * plain column rather than an association, so nothing checks that the app exists and loading a
 * package never loads its AppInfo. The id has no generator and must be set by the caller.
 */
package com.ralvalor.uas.app.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用包信息，由移动应用平台同步
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
@Table(name = "t_app_package")
public class AppPackage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 应用包 id */
	@Id
	@Column(name = "APP_PACKAGE_ID", length = 64)
	private String appPackageId;

	/** 应用 id */
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 版本 */
	@Column(name = "APP_VERSION", length = 64)
	private String appVersion;

	/** 平台最后修改时间 */
	@Column(name = "LAST_UPDATE_TIME")
	private Long lastUpdateTime;

	public String getAppPackageId() {
		return appPackageId;
	}

	public void setAppPackageId(String appPackageId) {
		this.appPackageId = appPackageId;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Stored as given; a package may point at an application that is not in t_app.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * The maximum of this column is what queryLastUpdateTimeAppPackage returns.
	 */
	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
