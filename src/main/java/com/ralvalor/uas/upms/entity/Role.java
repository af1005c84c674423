/*
 * Maps a system role row holding only an id and a name. Links to persons and powers are kept in
 * other tables.
 */
package com.ralvalor.uas.upms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 系统角色实体
 * 
 * 人员与角色见 t_upms_person_role（Person.roleList），角色与功能权限见 t_upms_sysrole_power。
 */
@Entity
@Table(name = "t_upms_role")
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is generated by Hibernate's "uuid" strategy at insert, and there is no setter, so it
	 * cannot be assigned by hand.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 角色名称
	 */
	@Column(name = "name", length = 128)
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
