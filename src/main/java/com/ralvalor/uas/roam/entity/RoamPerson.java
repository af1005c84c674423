/*
 * JPA entity for a person from another region, stored in t_roam_person. It holds profile data
 * (badge number, name, ID card number, sex, mobile, person type, police category, position) and
 * department id, code and name. The class comment treats personId together with regionalismCode as
 * unique. createTime and nLastUpdateTime are boxed Long milliseconds, so they can stay null, and
 * both are write-only here.
 */
package com.ralvalor.uas.roam.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 异地人员信息，按人员 id 与行政区划唯一
 */
@Entity
@Table(name = "t_roam_person")
public class RoamPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Surrogate primary key generated at insert by the "uuid" strategy; it is separate from
	 * personId, which carries the person's own id.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 异地人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 人员所属行政区划 */
	@Column(name = "REGIONALISM_CODE", length = 32)
	private String regionalismCode;

	/** 警号 */
	@Column(name = "CODE", length = 64)
	private String code;

	/** 姓名 */
	@Column(name = "NAME", length = 128)
	private String name;

	/** 身份证号 */
	@Column(name = "IDENTIFIER", length = 64)
	private String identifier;

	/** 性别 */
	@Column(name = "SEX", length = 16)
	private String sex;

	/** 手机号 */
	@Column(name = "MOBILE", length = 128)
	private String mobile;

	/** 人员类型 */
	@Column(name = "PERSON_TYPE", length = 32)
	private String personType;

	/** 警种 */
	@Column(name = "POLICE", length = 32)
	private String police;

	/** 职务 */
	@Column(name = "POSITION", length = 128)
	private String position;

	/** 部门 id */
	@Column(name = "DEP_ID", length = 64)
	private String depId;

	/** 部门代码 */
	@Column(name = "DEP_CODE", length = 64)
	private String depCode;

	/** 部门名称 */
	@Column(name = "DEP_NAME", length = 256)
	private String depName;

	/** 创建时间（毫秒） */
	@Column(name = "CREATE_TIME")
	private Long createTime;

	/** 最后修改时间（毫秒） */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long nLastUpdateTime;

	/**
	 * Returns null until the entity has been persisted, because the generator supplies the value
	 * and no setter exists.
	 */
	public String getId() {
		return id;
	}

	public String getPersonId() {
		return personId;
	}

	/**
	 * Together with regionalismCode, this forms the pair the class comment names as unique; the
	 * surrogate id plays no part in that pair.
	 */
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getRegionalismCode() {
		return regionalismCode;
	}

	public void setRegionalismCode(String regionalismCode) {
		this.regionalismCode = regionalismCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * Boxed Long, so passing null stores no creation time, unlike the primitive long times in the
	 * credential entities.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Maps to column N_LAST_UPDATE_TIME; as with createTime, a null value leaves the column null.
	 */
	public void setnLastUpdateTime(Long nLastUpdateTime) {
		this.nLastUpdateTime = nLastUpdateTime;
	}
}
