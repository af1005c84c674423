/*
 * JPA entity for one row of t_logms_user_operate_log. A row records who acted, their organization,
 * the terminal, an integer type and result, free-text condition and description, an error code,
 * the module and operation names, a time string and a system id. Most persisted fields can only be
 * set here; only type, result and time have getters. Column lengths are declared on each field,
 * but no setter checks them.
 */
package com.ralvalor.uas.logms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户操作日志（含登录日志）
 * 
 * operateTime 以 yyyyMMddHHmmss 字符串存储；*Str 为展示用的转换值，不持久化。
 */
@Entity
@Table(name = "t_logms_user_operate_log")
public class UserOperateLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is neither a getter nor a setter for id. Because the annotations sit on fields,
	 * Hibernate uses field access and fills id itself when the row is saved.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 登录人编号
	 */
	@Column(name = "user_id", length = 64)
	private String userId;

	/**
	 * A copy of the name at write time; nothing here ties it to the user record.
	 */
	@Column(name = "user_name", length = 64)
	private String userName;

	/**
	 * 登录人部门编号
	 */
	@Column(name = "org_code", length = 64)
	private String orgCode;

	/**
	 * Limited to 128 characters by the column; the setter does not check the length.
	 */
	@Column(name = "org_name", length = 128)
	private String orgName;

	/**
	 * 终端标识（ip等）
	 */
	@Column(name = "terminal_id", length = 64)
	private String terminalId;

	/**
	 * 操作类型（数据字典 operateType），0 为登录
	 */
	@Column(name = "operate_type")
	private Integer operateType;

	/**
	 * 操作结果（数据字典 operateResult）
	 */
	@Column(name = "operate_result")
	private Integer operateResult;

	/**
	 * Capped at 512 characters by the column and not enforced by the entity.
	 */
	@Column(name = "operate_condition", length = 512)
	private String operateCondition;

	/**
	 * The largest text column at 2000 characters, also unchecked in its setter.
	 */
	@Column(name = "description", length = 2000)
	private String description;

	/**
	 * At most 32 characters and optional, since the field is a plain nullable string.
	 */
	@Column(name = "error_code", length = 32)
	private String errorCode;

	/**
	 * 操作大类别编码
	 */
	@Column(name = "operate_model_code", length = 64)
	private String operateModelCode;

	/**
	 * Limited to 128 characters, unchecked like the other text fields.
	 */
	@Column(name = "operate_name", length = 128)
	private String operateName;

	/**
	 * 操作时间 yyyyMMddHHmmss
	 */
	@Column(name = "operate_time", length = 14)
	private String operateTime;

	/**
	 * 注册系统标识
	 */
	@Column(name = "reg_id", length = 64)
	private String regId;

	/**
	 * Transient, so JPA neither stores nor loads it. It has only a setter here.
	 */
	@Transient
	private String operateTypeStr;

	/**
	 * Transient like operateTypeStr, so it is never written to the table.
	 */
	@Transient
	private String operateResultStr;

	/**
	 * Transient, so it holds a display form of the time only in memory.
	 */
	@Transient
	private String operateTimeStr;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * A boxed Integer, so a row with no type returns null rather than 0.
	 */
	public Integer getOperateType() {
		return operateType;
	}

	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}

	public Integer getOperateResult() {
		return operateResult;
	}

	public void setOperateResult(Integer operateResult) {
		this.operateResult = operateResult;
	}

	public void setOperateCondition(String operateCondition) {
		this.operateCondition = operateCondition;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setOperateModelCode(String operateModelCode) {
		this.operateModelCode = operateModelCode;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	/**
	 * Returns the raw 14-character string. Because the format is fixed-width with the largest unit
	 * first, plain string order matches time order.
	 */
	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	public void setOperateTypeStr(String operateTypeStr) {
		this.operateTypeStr = operateTypeStr;
	}

	public void setOperateResultStr(String operateResultStr) {
		this.operateResultStr = operateResultStr;
	}

	public void setOperateTimeStr(String operateTimeStr) {
		this.operateTimeStr = operateTimeStr;
	}
}
