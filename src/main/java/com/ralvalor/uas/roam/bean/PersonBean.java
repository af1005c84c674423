/*
 * A person identified by id together with regionalism code. There is no equals or hashCode, so
 * lists of these compare by identity.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 可访问某应用的用户列表中的一个人员。
 */
public class PersonBean {

	private String personId;				//人员标识
	private String personRegionalismCode;	//人员所属行政区划代码

	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getPersonRegionalismCode() {
		return personRegionalismCode;
	}
	public void setPersonRegionalismCode(String personRegionalismCode) {
		this.personRegionalismCode = personRegionalismCode;
	}

}
