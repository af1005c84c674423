/*
 * Carries the password view of a person for sync type 00. The service reads the same person list
 * it uses for type 0 and copies each Person into this narrower bean. As a result, only id, code,
 * identifier, password, lastChangePwDate, flag and timestamp reach the client. The password is
 * passed along as the stored hash, unchanged.
 */
package com.ralvalor.uas.syn.bean;

import java.util.Date;

/**
 * 人员密码同步数据（同步类型00）：password 为 MD5 密文。
 */
public class SynPersonpwd {

	/** 人员ID */
	private String id;
	/** 警号 */
	private String code;
	/** 身份证号 */
	private String identifier;
	/** 密码（MD5） */
	private String password;
	/** 最后修改密码时间 */
	private Date lastChangePwDate;
	/** 删除标识（0 有效） */
	private String flag;
	/** 最后更新时间（毫秒） */
	private Long timestamp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Neither hashed nor checked here; it holds whatever string the Person entity's password
	 * property held.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getLastChangePwDate() {
		return lastChangePwDate;
	}

	public void setLastChangePwDate(Date lastChangePwDate) {
		this.lastChangePwDate = lastChangePwDate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
