/*
 * JPA entity for one row of the two-level code table. The id is assigned rather than generated, so
 * it must be set before the row is saved. Accessors cover id, code, name, pCode and a read-only
 * status. type has no accessor; CommonCodeServiceImpl filters on it through HQL.
 */
package com.ralvalor.uas.syms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 公共代码（表 T_COMMONCODE）。
 * <p>
 * 代码分两级：代码类型行与代码行。代码行的 TYPE 存所属类型行的 ID；类型行的 ID 即类型标识
 * （如 sex、2012），其 CODE 是原生 SQL 按类型名关联时使用的名称（如 sex、police）。
 * P_CODE 为同一类型内上级代码的编码（树形代码用，顶级为空）。
 */
@Entity
@Table(name = "T_COMMONCODE")
public class CommonCode implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ID", length = 64)
	private String id;

	/** 代码 */
	@Column(name = "CODE", length = 64)
	private String code;

	/** 名称 */
	@Column(name = "NAME", length = 256)
	private String name;

	/** 所属类型行的 ID */
	@Column(name = "TYPE", length = 64)
	private String type;

	/** 上级代码 */
	@Column(name = "P_CODE", length = 64)
	private String pCode;

	/** 状态：1 启用 */
	@Column(name = "STATUS", length = 8)
	private String status;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The names getpCode and setpCode keep the lower-case p, so bean tools see a property named
	 * pCode.
	 */
	public String getpCode() {
		return pCode;
	}

	public void setpCode(String pCode) {
		this.pCode = pCode;
	}

	/**
	 * Read-only here; to test whether the code is enabled, compare with "1" as a string.
	 */
	public String getStatus() {
		return status;
	}
}
