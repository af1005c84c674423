/*
 * Phone number row in t_bims_mobile with a uuid key and a back-reference to its person. The
 * reference is filled when the row is loaded, but this side never writes person_id, and Jackson
 * output leaves the reference out.
 */
package com.ralvalor.uas.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 人员手机号实体
 * 
 * person_id 由 Person.mobiledList 写入；手机号从人员解除关联后 person_id 为空，
 * 由 PersonDao.deleteNoPersonMobile 清除。
 */
@Entity
@Table(name = "t_bims_mobile")
public class Mobile implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 手机号
	 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/**
	 * 所属人员，只读
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "person_id", insertable = false, updatable = false)
	private Person person;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Returns null for a number whose person_id is empty, so callers must check before following
	 * it.
	 */
	public Person getPerson() {
		return person;
	}
}
