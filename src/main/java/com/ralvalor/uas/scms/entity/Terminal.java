/*
 * JPA entity for terminal details in t_terminal: brand, name, operating system and type codes,
 * each up to 64 characters. Device references it through TERMINAL_ID with a SAVE_UPDATE cascade,
 * so a new Terminal attached to a Device is inserted when that device is saved. The descriptive
 * fields are write-only in this class, and only the id can be read.
 */
package com.ralvalor.uas.scms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 终端信息（品牌、名称、系统、类型），由设备引用
 */
@Entity
@Table(name = "t_terminal")
public class Terminal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 终端品牌代码 */
	@Column(name = "TERMINAL_BAND", length = 64)
	private String terminalband;

	/** 终端名称 */
	@Column(name = "TERMINAL_NAME", length = 64)
	private String terminalname;

	/** 终端操作系统代码 */
	@Column(name = "TERMINAL_OS", length = 64)
	private String terminalos;

	/** 终端类型代码 */
	@Column(name = "TERMINAL_TYPE", length = 64)
	private String terminaltype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTerminalband(String terminalband) {
		this.terminalband = terminalband;
	}

	public void setTerminalname(String terminalname) {
		this.terminalname = terminalname;
	}

	public void setTerminalos(String terminalos) {
		this.terminalos = terminalos;
	}

	public void setTerminaltype(String terminaltype) {
		this.terminaltype = terminaltype;
	}
}
