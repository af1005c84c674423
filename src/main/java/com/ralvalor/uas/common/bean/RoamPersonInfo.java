/*
 * Person view exchanged with other systems, a flat set of strings for the person and their unit.
 * personTransferToRoamBean fills it from a local Person and its Department, and the rest is plain
 * accessors so a JSON binder can read and write every field.
 */
package com.ralvalor.uas.common.bean;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;

/**
 * 漫游人员信息：凭证验签后返回的人员，以及应用授权报文中携带的被授权人员。
 */
public class RoamPersonInfo {

	/** 人员ID */
	private String personId;
	/** 姓名 */
	private String personName;
	/** 警号 */
	private String personCode;
	/** 身份证号 */
	private String personIdentifier;
	/** 人员类型 */
	private String personType;
	/** 性别 */
	private String sex;
	/** 警种 */
	private String police;
	/** 职务 */
	private String position;
	/** 手机号 */
	private String mobile;
	/** 所属单位ID */
	private String depId;
	/** 所属单位编码 */
	private String depCode;
	/** 所属单位名称 */
	private String depName;

	/**
	 * 由本地人员生成；单位信息取人员所属单位，无所属单位时取人员上记录的单位ID、编码与名称
	 */
	public static RoamPersonInfo personTransferToRoamBean(Person person) {
		// person must not be null, because every line dereferences it. The nine person fields are
		// copied one to one with no trimming or defaulting, so null values on the Person stay null
		// here.
		RoamPersonInfo info = new RoamPersonInfo();
		info.setPersonId(person.getId());
		info.setPersonName(person.getName());
		info.setPersonCode(person.getCode());
		info.setPersonIdentifier(person.getIdentifier());
		info.setPersonType(person.getPersonType());
		info.setSex(person.getSex());
		info.setPolice(person.getPolice());
		info.setPosition(person.getPosition());
		info.setMobile(person.getMobile());
		// The unit data comes from the linked Department whenever there is one, so the person's
		// own depId, depCode and depName are ignored in that case. For example, a person with a
		// linked department whose code is X and a depCode field of Y yields depCode X. Only a
		// person with no linked department falls back to the three fields stored on the person.
		Department department = person.getDepartment();
		if (department != null) {
			info.setDepId(department.getId());
			info.setDepCode(department.getCode());
			info.setDepName(department.getName());
		} else {
			info.setDepId(person.getDepId());
			info.setDepCode(person.getDepCode());
			info.setDepName(person.getDepName());
		}
		return info;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getPersonIdentifier() {
		return personIdentifier;
	}

	public void setPersonIdentifier(String personIdentifier) {
		this.personIdentifier = personIdentifier;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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
}
