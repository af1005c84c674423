/*
 * JPA entity that stores a locally issued user credential in T_ROAM_PERSON_CREDENTIAL. The
 * converting constructor reads the credential type, issuing region and validity window from the
 * Credential head, and the user id from its load. tokenId is generated on save. Callers can read
 * only endTime and personId.
 */
package com.ralvalor.uas.roam.entity;

import com.ralvalor.uas.roam.bean.Credential;
import com.ralvalor.uas.roam.bean.Head;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 本地签发的用户凭证；tokenId 为主键，入库时生成
 * startTime/endTime 为有效期（毫秒）
 */
@Entity
@Table(name = "T_ROAM_PERSON_CREDENTIAL")
public class PersonCredential implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 凭证唯一标识 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "TOKEN_ID", length = 64)
	private String tokenId;

	/** 凭据类型 */
	@Column(name = "CRED_TYPE", length = 16)
	private String credType;

	/** 签发地行政区划 */
	@Column(name = "REGIONALISM_CODE", length = 32)
	private String regionalismCode;

	/** 人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 生效时间 */
	@Column(name = "START_TIME")
	private long startTime;

	/** 失效时间 */
	@Column(name = "END_TIME")
	private long endTime;

	/**
	 * JPA needs this no-argument constructor when it loads rows.
	 */
	public PersonCredential() {
	}

	/**
	 * 由新签发的用户凭证构造；tokenId 在入库时生成。
	 */
	public PersonCredential(Credential credential) {
		Head head = credential.getHead();
		this.credType = head.getCredType();
		this.regionalismCode = head.getToken().getOrgId();
		// Both times arrive in the head as strings and are parsed to long milliseconds; a
		// non-numeric value throws NumberFormatException before the entity is complete.
		this.startTime = Long.parseLong(head.getDuration().getStartTime());
		this.endTime = Long.parseLong(head.getDuration().getEndTime());
		this.personId = credential.getLoad().getUserInfo().getUserId();
	}

	public long getEndTime() {
		return endTime;
	}

	public String getPersonId() {
		return personId;
	}
}
