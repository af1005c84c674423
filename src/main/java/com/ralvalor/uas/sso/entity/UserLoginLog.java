/*
 * JPA entity for table t_sso_user_login_log: each row records one login, with the user's code, id
 * and name, the department's id, code and name, and a millisecond timestamp. When
 * UserLoginLogDaoImpl.save persists the row, Hibernate's uuid generator fills logId. Because save
 * returns the same object, callers can read getLogId straight afterwards.
 */
package com.ralvalor.uas.sso.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户登录日志
 */
@Entity
@Table(name = "t_sso_user_login_log")
public class UserLoginLog implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "log_id", length = 64)
	private String logId;

	/**
	 * 登录账号（警号）
	 */
	@Column(name = "user_code", length = 32)
	private String userCode;

	@Column(name = "user_id", length = 64)
	private String userId;

	@Column(name = "user_name", length = 64)
	private String userName;

	@Column(name = "dep_id", length = 64)
	private String depId;

	@Column(name = "dep_code", length = 64)
	private String depCode;

	@Column(name = "dep_name", length = 128)
	private String depName;

	/**
	 * 记录时间（毫秒）
	 */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long timestamp;

	public String getLogId() {
		return logId;
	}

	/**
	 * Normally left unset; the generator assigns the id when the row is saved.
	 */
	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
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

	/**
	 * The Java property timestamp maps to column N_LAST_UPDATE_TIME, so HQL must say timestamp
	 * while native SQL must use the column name.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	/**
	 * Epoch milliseconds; the field is boxed, so a row saved without it stores NULL.
	 */
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
