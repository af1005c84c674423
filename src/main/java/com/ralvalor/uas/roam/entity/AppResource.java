/*
 * JPA entity that links an application to a resource in T_APP_RESOURCE, with each side named by an
 * id plus a regionalism code. Per the class comment, status marks a link as valid (1) or logically
 * deleted (0), so links are kept rather than removed. createTime and lastUpdateTime are
 * millisecond longs set through setters. The id has no setter and is generated on save.
 */
package com.ralvalor.uas.roam.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 应用与资源的权限关系；status 为 0 表示已逻辑删除，1 为有效
 */
@Entity
@Table(name = "T_APP_RESOURCE")
public class AppResource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate's "uuid" strategy generates this primary key at insert, so it is null on a new
	 * instance until that instance is persisted.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 应用 id */
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 应用所属行政区划 */
	@Column(name = "APP_REGIONALISM_CODE", length = 32)
	private String appRegionalismCode;

	/** 资源 id */
	@Column(name = "RESOURCE_ID", length = 64)
	private String resourceId;

	/** 资源所属行政区划 */
	@Column(name = "RESOURCE_REGIONALISM_CODE", length = 32)
	private String resourceRegionalismCode;

	/** 状态 */
	@Column(name = "STATUS")
	private int status;

	/** 创建时间（毫秒） */
	@Column(name = "CREATE_TIME")
	private long createTime;

	/** 最后修改时间（毫秒） */
	@Column(name = "LAST_UPDATE_TIME")
	private long lastUpdateTime;

	public String getId() {
		return id;
	}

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

	public int getStatus() {
		return status;
	}

	/**
	 * status is a primitive int, so a new instance whose status is never set saves 0, which the
	 * class comment reads as logically deleted; a valid link needs 1 set explicitly.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
