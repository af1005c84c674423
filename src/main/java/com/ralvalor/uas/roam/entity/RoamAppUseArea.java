/*
 * JPA entity recording that an application, named by appId plus appRegionalismCode and carrying
 * its network code, may be used by a scope. The scope is stored as areaId with its own regionalism
 * code and a type. Per the class comment, the scope is a person id with type "person". Callers
 * fill every field through setters, and the "uuid" strategy generates the id on save.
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
 * 漫游应用授权：areaId 为人员 id（type 为 person），各带所属行政区划
 */
@Entity
@Table(name = "T_ROAM_APP_USE_AREA")
public class RoamAppUseArea implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This surrogate key has no getter or setter; Hibernate assigns it at insert.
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

	/** 应用所在网络号区 */
	@Column(name = "APP_NETWORK_CODE", length = 32)
	private String appNetworkCode;

	/** 范围值（人员 id） */
	@Column(name = "AREA_ID", length = 64)
	private String areaId;

	/** 人员所属行政区划 */
	@Column(name = "AREA_REGIONALISM_CODE", length = 32)
	private String areaRegionalismCode;

	/** 范围类型 */
	@Column(name = "TYPE", length = 32)
	private String type;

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

	/**
	 * This class has no getters for appNetworkCode or type, so both can be written but not read
	 * back through it.
	 */
	public void setAppNetworkCode(String appNetworkCode) {
		this.appNetworkCode = appNetworkCode;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaRegionalismCode() {
		return areaRegionalismCode;
	}

	public void setAreaRegionalismCode(String areaRegionalismCode) {
		this.areaRegionalismCode = areaRegionalismCode;
	}

	public void setType(String type) {
		this.type = type;
	}
}
