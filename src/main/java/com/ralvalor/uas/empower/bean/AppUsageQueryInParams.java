/*
 * Carries the two parameters of an app usage query, a department id and a type. Both are plain
 * strings with no checks.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 应用使用统计请求参数。
 */
public class AppUsageQueryInParams {

	/** 部门id */
	private String deptId;
	/** 类型 */
	private String type;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
