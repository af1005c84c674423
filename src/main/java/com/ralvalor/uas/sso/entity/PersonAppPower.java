/*
 * JPA entity for table T_PERSON_APP_POWER: each row is one person's application for, or grant of,
 * access to one app. Next to the app and person ids it stores the app's package name, flag and
 * division code, and the person's code, name, identifier, sex, type, mobile, department code and
 * name, and division code. Both times are epoch milliseconds in Long fields, and state is a short
 * string code. PersonAppPowerBean extends this class to add fields used only in requests.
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
 * 人员应用权限申请
 * 
 * state：0 申请，1 已授权；2、3 为撤销或失效，查询时不再视为有效申请。
 */
@Entity
@Table(name = "T_PERSON_APP_POWER")
public class PersonAppPower implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Callers leave this null on insert, and Hibernate's uuid generator fills it.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "app_id", length = 64)
	private String appId;

	/**
	 * 应用包名
	 */
	@Column(name = "app_package_name", length = 256)
	private String appPackageName;

	@Column(name = "app_flag", length = 64)
	private String appFlag;

	/**
	 * 应用所在地区（行政区划）代码
	 */
	@Column(name = "app_division_code", length = 32)
	private String appDivisionCode;

	/**
	 * This may be absent for a person from another region; PersonAppPowerBean's token then
	 * identifies that person.
	 */
	@Column(name = "person_id", length = 64)
	private String personId;

	/**
	 * 人员所在地区（行政区划）代码
	 */
	@Column(name = "person_division_code", length = 32)
	private String personDivisionCode;

	/**
	 * The state is held as a string of at most 8 characters, so compare it with values such as "1"
	 * using equals, not numerically.
	 */
	@Column(name = "state", length = 8)
	private String state;

	/**
	 * 警号
	 */
	@Column(name = "code", length = 32)
	private String code;

	@Column(name = "name", length = 64)
	private String name;

	@Column(name = "identifier", length = 32)
	private String identifier;

	@Column(name = "sex", length = 8)
	private String sex;

	@Column(name = "person_type", length = 8)
	private String personType;

	@Column(name = "mobile", length = 256)
	private String mobile;

	@Column(name = "dep_code", length = 64)
	private String depCode;

	@Column(name = "dep_name", length = 128)
	private String depName;

	/**
	 * 申请时间（毫秒）
	 */
	@Column(name = "create_time")
	private Long createTime;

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

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public String getAppFlag() {
		return appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}

	public String getAppDivisionCode() {
		return appDivisionCode;
	}

	public void setAppDivisionCode(String appDivisionCode) {
		this.appDivisionCode = appDivisionCode;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonDivisionCode() {
		return personDivisionCode;
	}

	public void setPersonDivisionCode(String personDivisionCode) {
		this.personDivisionCode = personDivisionCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * The value is in epoch milliseconds, as from System.currentTimeMillis(). The field is boxed,
	 * so a time that was never set stays null and is stored as NULL rather than 0.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * This maps to N_LAST_UPDATE_TIME, the column name that t_device and t_sso_user_login_log also
	 * use for their millisecond timestamps.
	 */
	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
