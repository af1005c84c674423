package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 票据中的用户信息，签名覆盖其JSON串。
 * Unknown keys are ignored because bills of every kind are read back as Bill, whose userInfo may
 * have been written by a subclass (limits2 of SignUserInfo, depname of V2UserInfo).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

	/** 人员id */
	private String id;
	/** 人员编号（警号） */
	private String code;
	/** 姓名 */
	private String name;
	/** 性别 */
	private String sex;
	/** 身份号码 */
	private String identifier;
	/** 手机号码 */
	private String mobile;
	/** 人员类型 */
	private String personType;
	/** 部门代码 */
	private String depcode;
	/** 是否有人像 */
	private boolean hasPortrait;
	/** 票据有效期，毫秒时间戳 */
	private String effectivedate;
	/** 有权使用的应用包名；null表示未带权限 */
	private String[] limits;

	public UserInfo() {
	}

	/**
	 * person must be non-null. Without a department the person's own department code is used.
	 * limits stays null until setLimits is called.
	 */
	public UserInfo(Person person, boolean hasPortrait, String effectivedate) {
		this.id = person.getId();
		this.code = person.getCode();
		this.name = person.getName();
		this.sex = person.getSex();
		this.identifier = person.getIdentifier();
		this.mobile = person.getMobile();
		this.personType = person.getPersonType();
		Department department = person.getDepartment();
		this.depcode = department != null ? department.getCode() : person.getDepCode();
		this.hasPortrait = hasPortrait;
		this.effectivedate = effectivedate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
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

	public String getDepcode() {
		return depcode;
	}

	public void setDepcode(String depcode) {
		this.depcode = depcode;
	}

	public boolean isHasPortrait() {
		return hasPortrait;
	}

	public void setHasPortrait(boolean hasPortrait) {
		this.hasPortrait = hasPortrait;
	}

	public String getEffectivedate() {
		return effectivedate;
	}

	public void setEffectivedate(String effectivedate) {
		this.effectivedate = effectivedate;
	}

	public String[] getLimits() {
		return limits;
	}

	public void setLimits(String[] limits) {
		this.limits = limits;
	}

}
