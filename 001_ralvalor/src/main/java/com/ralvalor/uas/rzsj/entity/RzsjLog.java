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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRegId() {
		return regId;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateResult() {
		return operateResult;
	}

	public void setOperateResult(String operateResult) {
		this.operateResult = operateResult;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getOperateCodition() {
		return operateCodition;
	}

	public void setOperateCodition(String operateCodition) {
		this.operateCodition = operateCodition;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getHardNo() {
		return hardNo;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}
}
