/*
 * JPA entity for table t_sso_person_portrait: it holds one person's portrait as a base64 string in
 * a LOB column, with its update time in epoch milliseconds. Hibernate's uuid generator fills the
 * id.
 */
package com.ralvalor.uas.sso.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 人员人像（本地存储），每人一条
 */
@Entity
@Table(name = "t_sso_person_portrait")
public class PersonPortrait implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "person_id", length = 64)
	private String personId;

	/**
	 * 人像图片（base64）
	 */
	@Lob
	@Column(name = "portrait")
	private String portrait;

	/**
	 * 更新时间（毫秒）
	 */
	@Column(name = "update_time")
	private Long updateTime;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	/**
	 * Milliseconds, for example System.currentTimeMillis(); the field is boxed, so it stays null
	 * until set.
	 */
	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
