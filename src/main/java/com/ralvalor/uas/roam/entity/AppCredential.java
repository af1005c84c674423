/*
 * JPA entity that stores a locally issued application credential in T_ROAM_APP_CREDENTIAL. The
 * converting constructor copies the credential type, issuing region and validity window from the
 * Credential head, and the application id and region from its load. tokenId stays null so that the
 * "uuid" generator fills it on save. Only endTime can be read back from this class.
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
 * 本地签发的应用凭证；tokenId 为主键，入库时生成
 * startTime/endTime 为有效期（毫秒）
 */
@Entity
@Table(name = "T_ROAM_APP_CREDENTIAL")
public class AppCredential implements Serializable {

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

	/** 应用 id */
	@Column(name = "APP_ID", length = 64)
	private String appId;

	/** 应用所属行政区划 */
	@Column(name = "APP_REGIONALISM_CODE", length = 32)
	private String appRegionalismCode;

	/** 生效时间 */
	@Column(name = "START_TIME")
	private long startTime;

	/** 失效时间 */
	@Column(name = "END_TIME")
	private long endTime;

	/**
	 * JPA needs this no-argument constructor to build instances from rows.
	 */
	public AppCredential() {
	}

	/**
	 * 由新签发的应用凭证构造；tokenId 在入库时生成。
	 */
	public AppCredential(Credential credential) {
		Head head = credential.getHead();
		this.credType = head.getCredType();
		this.regionalismCode = head.getToken().getOrgId();
		// The head carries start and end times as strings, which are parsed to long milliseconds;
		// a non-numeric value makes Long.parseLong throw NumberFormatException, so no entity is
		// built.
		this.startTime = Long.parseLong(head.getDuration().getStartTime());
		this.endTime = Long.parseLong(head.getDuration().getEndTime());
		this.appId = credential.getLoad().getAppInfo().getAppId();
		this.appRegionalismCode = credential.getLoad().getAppInfo().getOrgId();
	}

	public long getEndTime() {
		return endTime;
	}
}
