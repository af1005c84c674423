package com.ralvalor.uas.bims.bean;

import com.ralvalor.uas.bims.entity.Department;

/**
 * 部门查询条件：名称、代码、部门id取自Department；isContain为"true"时包含全部下级部门。
 */
public class QueryDepBean extends Department {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "true", as in QueryPersonBean, so a query built in code (for example by updateDep)
	 * covers the whole subtree of the given id.
	 */
	private String isContain = "true";

	public String getIsContain() {
		return isContain;
	}

}
