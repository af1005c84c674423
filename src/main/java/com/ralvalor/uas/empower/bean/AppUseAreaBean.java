/*
 * Plain mutable holder of four strings with only the default constructor and no validation. Any
 * field read back is null when its query column was null.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 应用使用范围的一项（人员、部门或代码项），由EmpowerDaoImpl的原生SQL按带引号的列别名code、name、type、id填充，
 * 所有列均为字符串。
 */
public class AppUseAreaBean {

	/** 范围对象id */
	private String id;
	/** 代码 */
	private String code;
	/** 名称 */
	private String name;
	/** 范围类型 */
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
