/*
 * Request bean shared by the police and mdp person interfaces. Every field is a String, and
 * person, persons and param hold JSON text that callers parse themselves. Unknown JSON keys are
 * ignored, so request bodies for different operations can bind to this one class, each leaving the
 * fields it does not use as null.
 */
package com.ralvalor.uas.syn.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警员与mdp人员接口参数。person、persons、param为JSON串；param非空时按其内容查询。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryParamPoliceAndMDP {

	/** 第三方id */
	private String thirdId;
	/** 页码 */
	private String pageNo;
	/** 每页数量 */
	private String pageSize;
	/** 查询条件JSON串 */
	private String param;
	/** 人员JSON串 */
	private String person;
	/** 人员JSON数组串 */
	private String persons;
	/** 人员id */
	private String personId;
	/** 删除原因 */
	private String deleteReason;
	/** 原密码 */
	private String oldPassword;
	/** 新密码 */
	private String newPassword;
	/** 身份号码 */
	private String identifier;
	/** 用户名（身份号码或编号） */
	private String userName;

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getPageNo() {
		return pageNo;
	}

	/**
	 * Page number and size arrive as strings and are not parsed here, so a non-numeric value fails
	 * only where a caller converts it.
	 */
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getPersons() {
		return persons;
	}

	/**
	 * persons holds a JSON array as text, such as "[{...},{...}]"; the caller turns it into person
	 * objects.
	 */
	public void setPersons(String persons) {
		this.persons = persons;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * userName may hold either an identity number or a code, so a lookup by it must try both.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
