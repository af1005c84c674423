/*
 * JPA entity for t_bims_group, with an id that Hibernate's uuid generator fills on save and a
 * name. There are only getters, so its values come from the database, loaded by
 * BimsGroupDao.queryGroupById.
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
 * 管理组实体，组成员见 t_bims_group_person（Person.groupList）
 */
@Entity
@Table(name = "t_bims_group")
public class BimsGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 组名称
	 */
	@Column(name = "name", length = 128)
	private String name;

	/**
	 * Null until the entity is saved or loaded.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
