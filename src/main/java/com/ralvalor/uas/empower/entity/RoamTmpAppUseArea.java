/*
 * JPA entity for T_ROAM_TMP_APP_USE_AREA, one row per person and app pair, with each side tagged
 * by its own regionalism code. Only personId and regionalismCode have getters; appId,
 * appRegionalismCode and the timestamp have setters only. The id has neither and is generated by
 * Hibernate on save.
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
 * 应用授权人员缓存（漫游），按应用整批重建；nLastUpdateTime 为重建时间（毫秒）
 */
@Entity
@Table(name = "T_ROAM_TMP_APP_USE_AREA")
public class RoamTmpAppUseArea implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 人员所属行政区划 */
	@Column(name = "REGIONALISM_CODE", length = 32)
	private String regionalismCode;

	/** 应用 id */
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 应用所属行政区划 */
	@Column(name = "APP_REGIONALISM_CODE", length = 32)
	private String appRegionalismCode;

	/** 写入时间（毫秒） */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long nLastUpdateTime;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getRegionalismCode() {
		return regionalismCode;
	}

	public void setRegionalismCode(String regionalismCode) {
		this.regionalismCode = regionalismCode;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppRegionalismCode(String appRegionalismCode) {
		this.appRegionalismCode = appRegionalismCode;
	}

	/**
	 * The lower-case n after set follows the field name nLastUpdateTime. The boxed Long lets the
	 * column stay null when the setter is never called.
	 */
	public void setnLastUpdateTime(Long nLastUpdateTime) {
		this.nLastUpdateTime = nLastUpdateTime;
	}
}
