/*
 * Maps a row of t_mdp_person, one person registered through the mobile platform. PersonMDPDaoImpl
 * saves, updates, deletes and loads it by id through BaseDao. The same person can then be read
 * back, together with police records, through the MDPAndPolice view. Unknown JSON properties are
 * ignored when deserializing, so request bodies may carry extra fields.
 */
package com.ralvalor.uas.syn.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.annotations.GenericGenerator;

/**
 * MDP（移动开发平台）注册人员
 * 
 * ifDelete：0 正常，1 已删除。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
@Table(name = "t_mdp_person")
public class MDPPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate's "uuid" generator assigns a hexadecimal string id at insert when none is set, so
	 * callers normally leave id empty before save.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * MD5密码
	 */
	@Column(name = "password", length = 128)
	private String password;

	@Column(name = "mobile", length = 256)
	private String mobile;

	@Column(name = "mail", length = 128)
	private String mail;

	/**
	 * 审核状态
	 */
	@Column(name = "verify_state", length = 8)
	private String verifyState;

	@Column(name = "dep_id", length = 64)
	private String depId;

	@Column(name = "dep_name", length = 128)
	private String depName;

	/**
	 * 人员补充信息
	 */
	@Column(name = "person_content", length = 4000)
	private String personContent;

	@Column(name = "person_type", length = 8)
	private String personType;

	/**
	 * 删除标识：0 正常，1 删除
	 */
	@Column(name = "if_delete", length = 8)
	private String ifDelete;

	@Column(name = "delete_reason", length = 512)
	private String deleteReason;

	@Column(name = "create_date")
	private Date createDate;

	/**
	 * 最后更新时间（毫秒）
	 */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long lastUpdateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Stores the hash as given; this entity never hashes or compares passwords.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	/**
	 * The department id and name are stored side by side, and nothing here keeps the name in step
	 * when a department is renamed.
	 */
	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getPersonContent() {
		return personContent;
	}

	/**
	 * A free-text column of up to 4000 characters, with no structure imposed here.
	 */
	public void setPersonContent(String personContent) {
		this.personContent = personContent;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * ifDelete, deleteReason, createDate and lastUpdateTime have setters only in this class.
	 * Reading them back goes through MDPAndPolice, which exposes ifDelete and lastUpdateTime.
	 */
	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Epoch milliseconds. The merged view maps a column of the same name, which
	 * querySynMDPPersonList sorts in ascending order.
	 */
	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
