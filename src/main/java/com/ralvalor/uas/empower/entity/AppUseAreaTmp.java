/*
 * JPA entity for T_TMP_APP_USE_AREA with the same columns as AppUseArea. It has setters for all
 * four fields but a getter only for appId, so code here can write every column yet read back only
 * the app id.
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
 * 临时应用使用范围（临时授权），字段同 AppUseArea
 */
@Entity
@Table(name = "T_TMP_APP_USE_AREA")
public class AppUseAreaTmp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated by Hibernate's uuid strategy when the entity is first saved. It has no getter
	 * here.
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

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
