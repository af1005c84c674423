/*
 * JPA entity recording a past device holding in t_device_history: the person id, the mobile number
 * as plain text, and the card type. It declares no accessors, so Hibernate reads and writes the
 * fields directly because the @Id is on a field.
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
 * 设备历史记录
 */
@Entity
@Table(name = "t_device_history")
public class DeviceHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 手机号 */
	@Column(name = "MOBILE", length = 32)
	private String mobile;

	/** 卡类型 */
	@Column(name = "TYPE", length = 16)
	private String type;
}
