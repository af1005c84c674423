/*
 * Carries an operation outcome as three strings. The two-argument constructor leaves id null, and
 * SynRst.setResult always builds a Result that way.
 */
package com.ralvalor.uas.common.bean;

/**
 * 操作结果：flag 为返回码（"0" 表示成功），message 为提示信息，id 为相关对象的标识。
 */
public class Result {

	/** 返回码 */
	private String flag;
	/** 返回信息 */
	private String message;
	/** 相关对象标识 */
	private String id;

	public Result() {
	}

	public Result(String flag, String message) {
		this.flag = flag;
		this.message = message;
	}

	public Result(String flag, String message, String id) {
		this.flag = flag;
		this.message = message;
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
