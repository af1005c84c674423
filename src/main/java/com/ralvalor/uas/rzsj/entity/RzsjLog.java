/*
 * JPA entity for one authentication audit record in t_rzsj_log. Each row ties a registered system
 * and a user (ID card number, name, person id, department) to an operation at a given time, with
 * its terminal, type, result and error code. It also stores the device identifiers IMEI and IMSI
 * and the security card hardware number. All fields are set-only here, and the "uuid" strategy
 * generates the id on save.
 */
package com.ralvalor.uas.rzsj.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 认证审计日志
 * 
 * operateTime 以 yyyyMMddHHmmss 字符串存储。
 */
@Entity
@Table(name = "t_rzsj_log")
public class RzsjLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate fills this surrogate key at insert; the class has no accessor for it, so callers
	 * cannot read it from here.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 注册系统标识
	 */
	@Column(name = "reg_id", length = 64)
	private String regId;

	/**
	 * 用户身份证号
	 */
	@Column(name = "user_id", length = 64)
	private String userId;

	@Column(name = "user_name", length = 64)
	private String userName;

	@Column(name = "person_id", length = 64)
	private String personId;

	@Column(name = "dep_id", length = 64)
	private String depId;

	@Column(name = "dep_code", length = 64)
	private String depCode;

	@Column(name = "dep_name", length = 128)
	private String depName;

	/**
	 * 操作时间 yyyyMMddHHmmss
	 */
	@Column(name = "operate_time", length = 14)
	private String operateTime;

	/**
	 * Terminal id is free text of up to 64 characters; it is not mapped as an association to the
	 * Terminal entity.
	 */
	@Column(name = "terminal_id", length = 64)
	private String terminalId;

	/**
	 * 操作类型，"0" 为登录
	 */
	@Column(name = "operate_type", length = 8)
	private String operateType;

	/**
	 * 操作结果："1" 成功，"0" 失败
	 */
	@Column(name = "operate_result", length = 8)
	private String operateResult;

	@Column(name = "error_code", length = 32)
	private String errorCode;

	@Column(name = "operate_name", length = 128)
	private String operateName;

	/**
	 * Field operateCodition maps to column operate_condition and holds up to 512 characters, the
	 * widest column in this table.
	 */
	@Column(name = "operate_condition", length = 512)
	private String operateCodition;

	@Column(name = "imei", length = 64)
	private String imei;

	@Column(name = "imsi", length = 64)
	private String imsi;

	/**
	 * 安全卡硬件编号
	 */
	@Column(name = "hard_no", length = 64)
	private String hardNo;

	public void setRegId(String regId) {
		this.regId = regId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * Expects the 14-character yyyyMMddHHmmss form, which exactly fills the column's declared
	 * length; longer text does not fit that length.
	 */
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setOperateResult(String operateResult) {
		this.operateResult = operateResult;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public void setOperateCodition(String operateCodition) {
		this.operateCodition = operateCodition;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}
}
