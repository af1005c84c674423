/*
 * JPA entity for t_app_type bound from platform JSON. apps is a lazy one-to-many joined on
 * t_app.APP_TYPE_ID with no mappedBy, so this side owns that join column, and @JsonIgnore keeps it
 * out of JSON in both directions, so serializing a type neither fetches nor nests its
 * applications.
 */
package com.ralvalor.uas.app.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用类型，由移动应用平台同步；apps 为该类型下的应用（t_app.APP_TYPE_ID）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
@Table(name = "t_app_type")
public class AppType implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 应用类型 id */
	@Id
	@Column(name = "APP_TYPE_ID", length = 64)
	private String appTypeId;

	/** 类型名称 */
	@Column(name = "APP_TYPE_NAME", length = 128)
	private String appTypeName;

	/** 平台最后修改时间 */
	@Column(name = "LAST_UPDATE_TIME")
	private Long lastUpdateTime;

	/** 该类型下的应用 */
	@JsonIgnore
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "APP_TYPE_ID")
	private Set<AppInfo> apps;

	public String getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Lazy: the set is fetched from t_app only when it is first accessed.
	 */
	public Set<AppInfo> getApps() {
		return apps;
	}

	/**
	 * This side owns the join, so on a managed type Hibernate writes APP_TYPE_ID of the apps in
	 * the new set when it flushes.
	 */
	public void setApps(Set<AppInfo> apps) {
		this.apps = apps;
	}
}
