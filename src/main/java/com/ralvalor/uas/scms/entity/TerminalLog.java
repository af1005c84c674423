/*
 * JPA entity for table t_terminal_log: each row records one download of a person's information to
 * one terminal, with the operation, the delivery state and the time it was recorded. The class has
 * setters only, so callers build a row and hand it to BaseDao; no field can be read back through
 * this class.
 */
package com.ralvalor.uas.scms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 终端信息下载日志；state 记录下发结果
 */
@Entity
@Table(name = "t_terminal_log")
public class TerminalLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Callers leave this null; Hibernate's uuid generator assigns it when the row is persisted.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 终端 id */
	@Column(name = "TERMINAL_ID", length = 64)
	private String terminalId;

	/** 操作 */
	@Column(name = "OPERATE", length = 16)
	private String operate;

	/** 下发状态 */
	@Column(name = "STATE", length = 16)
	private String state;

	/** 记录时间 */
	@Column(name = "CREATE_DATE")
	private Date createDate;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	/**
	 * TerminalReportServiceImpl writes "0" here for a log that is still waiting to be delivered.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
