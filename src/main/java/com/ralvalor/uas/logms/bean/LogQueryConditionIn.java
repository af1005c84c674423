/*
 * Holds the filters for an operation log query. It has getters only, so any filter never filled
 * reads as null, and orgCode is a list that may be null or empty.
 */
package com.ralvalor.uas.logms.bean;

import java.util.List;

/**
 * 操作日志查询条件。日期为yyyy-MM-dd且必填；operateName、operateType可为逗号分隔的多个值。
 */
public class LogQueryConditionIn {

	/** 用户id */
	private String userId;
	/** 用户名 */
	private String userName;
	/** 机构代码，任一匹配 */
	private List<String> orgCode;
	/** 机构名称 */
	private String orgName;
	/** 操作日期起 */
	private String operateDateFrom;
	/** 操作日期止 */
	private String operateDateTo;
	/** 操作模块代码 */
	private String operateName;
	/** 操作类型 */
	private String operateType;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returned as stored, not copied, so changes made through this list reach the object.
	 */
	public List<String> getOrgCode() {
		return orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOperateDateFrom() {
		return operateDateFrom;
	}

	public String getOperateDateTo() {
		return operateDateTo;
	}

	public String getOperateName() {
		return operateName;
	}

	public String getOperateType() {
		return operateType;
	}

}
