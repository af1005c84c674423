/*
 * Second, immutable mapping of t_person that reads only the columns an export uses. Hibernate
 * never writes changes made to it, and the class itself declares no accessors.
 */
package com.ralvalor.uas.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * 人员导出视图：t_person 的只读映射，供人员列表导出Excel使用
 */
@Entity
@Immutable
@Table(name = "t_person")
public class PersonExcel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generator, so the id must be the existing t_person key.
	 */
	@Id
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "code", length = 32)
	private String code;

	@Column(name = "name", length = 64)
	private String name;

	@Column(name = "sex", length = 8)
	private String sex;

	@Column(name = "identifier", length = 32)
	private String identifier;

	@Column(name = "police", length = 32)
	private String police;

	@Column(name = "position", length = 32)
	private String position;

	/**
	 * Maps only the comma-separated column; the t_bims_mobile rows are not mapped here.
	 */
	@Column(name = "mobile", length = 256)
	private String mobile;

	@Column(name = "dep_code", length = 64)
	private String depCode;

	/**
	 * 删除标识：0 正常，1 删除
	 */
	@Column(name = "flag", length = 8)
	private String flag;
}
