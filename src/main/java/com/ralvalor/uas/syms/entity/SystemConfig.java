/*
 * JPA entity for one configuration entry, with an assigned, not generated, id. Outside code reads
 * value only through getValue and can change only code.
 */
package com.ralvalor.uas.syms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统配置项（表 T_SYMS_SYSTEMCONFIGPB），按 code 取值。
 */
@Entity
@Table(name = "T_SYMS_SYSTEMCONFIGPB")
public class SystemConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ID", length = 32)
	private String id;

	/** 配置编码，唯一 */
	@Column(name = "CODE", length = 64)
	private String code;

	/** 配置值 */
	@Column(name = "CONFIG_VALUE", length = 1024)
	private String value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The Java field value maps to CONFIG_VALUE, so HQL uses value. The value may be null.
	 */
	public String getValue() {
		return value;
	}
}
