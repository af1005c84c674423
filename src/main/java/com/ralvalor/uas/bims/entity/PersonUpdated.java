/*
 * Row in t_bims_person_updated holding copies of a person's earlier field values and an editor id.
 * It is filled only through setters and read back through Person.personUpdatedList, which matches
 * rows by person_id.
 */
package com.ralvalor.uas.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 人员修改历史：记录修改前的人员信息
 */
@Entity
@Table(name = "t_bims_person_updated")
public class PersonUpdated implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The uuid key is assigned on save, and there is no setter for it.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 被修改的人员id
	 */
	@Column(name = "person_id", length = 64)
	private String personId;

	@Column(name = "code", length = 32)
	private String code;

	@Column(name = "name", length = 64)
	private String name;

	@Column(name = "identifier", length = 32)
	private String identifier;

	@Column(name = "sex", length = 8)
	private String sex;

	@Column(name = "position", length = 32)
	private String position;

	@Column(name = "mobile", length = 256)
	private String mobile;

	@Column(name = "order_field")
	private Long orderField;

	/**
	 * Plain copies of the department id, code and name rather than an association, so later
	 * changes to the department leave the snapshot as it was.
	 */
	@Column(name = "dep_id", length = 64)
	private String departmnetId;

	@Column(name = "dep_code", length = 64)
	private String depCode;

	/**
	 * Unlike Person, where depName is transient, the name is stored here.
	 */
	@Column(name = "dep_name", length = 128)
	private String depName;

	/**
	 * 修改人id
	 */
	@Column(name = "editor_id", length = 64)
	private String editorId;

	/**
	 * This column alone links the row to a person's history list; a null here attaches the row to
	 * no person.
	 */
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public void setDepartmnetId(String departmnetId) {
		this.departmnetId = departmnetId;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}
}
