/*
 * JPA entity for table t_sso_person_terminal: each row pairs a person id with the IMEI of a
 * terminal used to log in. Hibernate's uuid generator fills the id, and code reads and writes the
 * pair through accessors.
 */
package com.ralvalor.uas.sso.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 人员与登录终端（imei）的绑定记录
 */
@Entity
@Table(name = "t_sso_person_terminal")
public class PersonTerminal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "person_id", length = 64)
	private String personId;

	@Column(name = "imei", length = 64)
	private String imei;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * The IMEI is stored as a string of up to 64 characters, so leading zeros are kept.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
}
