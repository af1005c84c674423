/*
 * JPA entity for one row of T_APP_USE_AREA. It links an app id to a scope value whose meaning
 * depends on type. The primary key is a string that Hibernate generates when the row is first
 * persisted.
 */
package com.ralvalor.uas.empower.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 应用使用范围（授权）：type 为 person、dep 或其它授权类型，areaId 为对应的人员 id、部门 id 或代码
 */
@Entity
@Table(name = "T_APP_USE_AREA")
public class AppUseArea implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate's uuid strategy yields a 32-character hex string, which fits within the
	 * 64-character column.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 应用 id */
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 范围值 */
	@Column(name = "AREA_ID", length = 64)
	private String areaId;

	/** 范围类型 */
	@Column(name = "TYPE", length = 32)
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
