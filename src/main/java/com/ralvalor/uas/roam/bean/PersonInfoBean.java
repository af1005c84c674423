/*
 * A nine-string person record with only the default constructor and getter/setter pairs, so copy
 * and JSON tools can fill it by property name. The same four fields first hold code values and
 * later code names, so their meaning depends on whether translation has already run on the object.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 人员详情：本地由人员实体复制并翻译代码项而来，异地由对方返回的 JSON 解析而来。
 * personType、police、position、sex 与人员实体同名，复制后再由代码值换成代码名称。
 */
public class PersonInfoBean {

	private String personId;			//人员标识
	private String personName;			//姓名
	private String personCode;			//警号
	private String personIdentifier;	//身份证号
	private String depName;				//所属部门名称
	private String personType;			//人员类型
	private String police;				//警种
	private String position;			//职务
	private String sex;					//性别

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
	public String getDepName() {
		return depName;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	/**
	 * Holds the code value right after copying and the code name only after translation, so check
	 * which stage produced the object before comparing.
	 */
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
	/**
	 * Same two-stage content as personType: a code before translation, a name after it.
	 */
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

}
