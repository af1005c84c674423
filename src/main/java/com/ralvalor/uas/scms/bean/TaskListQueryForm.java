/*
 * Getter-only filter for pending tasks by applicant name and code and by a creation-date range
 * whose two bounds are yyyy-MM-dd strings.
 */
package com.ralvalor.uas.scms.bean;

/**
 * 待办任务查询条件，日期为yyyy-MM-dd。
 */
public class TaskListQueryForm {

	/** 申请人姓名 */
	private String name;
	/** 申请人编号 */
	private String code;
	/** 任务创建日期起 */
	private String operateDateFrom;
	/** 任务创建日期止 */
	private String operateDateTo;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getOperateDateFrom() {
		return operateDateFrom;
	}

	public String getOperateDateTo() {
		return operateDateTo;
	}

}
