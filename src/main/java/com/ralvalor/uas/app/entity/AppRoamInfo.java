/*
 * Read-only projection of t_app with four columns; @Immutable makes Hibernate ignore changes to
 * loaded instances, and with only getters the values come solely from loading, as queryAppForRoam
 * does by appId.
 */
package com.ralvalor.uas.app.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * 漫游使用的应用信息（t_app 的只读视图）
 */
@Immutable
@Entity
@Table(name = "t_app")
public class AppRoamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 应用 id */
	@Id
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 应用名称 */
	@Column(name = "APP_NAME", length = 256)
	private String name;

	/** 包名 */
	@Column(name = "APP_PACKAGE", length = 256)
	private String appPackage;

	/** 应用框架类型，1 为安卓 */
	@Column(name = "APP_FRAMEWORK_TYPE", length = 16)
	private String appFrameworkType;

	/**
	 * Reads APP_NAME, which AppInfo exposes as appName.
	 */
	public String getName() {
		return name;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppFrameworkType() {
		return appFrameworkType;
	}
}
