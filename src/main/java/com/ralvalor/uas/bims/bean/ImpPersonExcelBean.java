/*
 * Adds the sheet-only columns to Person as raw strings, so one object can carry a row through
 * parsing, checking and saving. Values are kept as given: this class does no trimming, splitting
 * or validation. The extra fields are plain bean properties that sit beside the Person ones.
 */
package com.ralvalor.uas.bims.bean;

import com.ralvalor.uas.bims.entity.Person;

/**
 * Person row read from an import sheet: the Person fields plus the department code, the mobile
 * numbers, the security card and terminal columns, and any per-row error message.
 */
public class ImpPersonExcelBean extends Person {

	/**
	 * Needed because Person is Serializable and this subclass adds fields.
	 */
	private static final long serialVersionUID = 1L;

	/** 部门代码（导入列） */
	private String i_dep_code;
	/** 手机号码，多个以;分隔（导入列） */
	private String i_mobile;
	/** 安全卡类型 */
	private String deviceType;
	/** 终端类型 */
	private String terminalType;
	/** 终端品牌 */
	private String terminalBrand;
	/** 终端名称 */
	private String terminalName;
	/** 终端操作系统 */
	private String terminalOs;
	/** 通讯类型 */
	private String commType;
	/** 安全卡名称 */
	private String cardName;
	/** 使用类型 */
	private String useType;
	/** 校验失败时的提示信息 */
	private String errorMsg;

	public String getI_dep_code() {
		return i_dep_code;
	}

	/**
	 * The JavaBeans name of this property is "i_dep_code", since its second letter is not upper
	 * case; tools that match columns to properties by name see it under that name.
	 */
	public void setI_dep_code(String i_dep_code) {
		this.i_dep_code = i_dep_code;
	}

	public String getI_mobile() {
		return i_mobile;
	}

	/**
	 * The whole string keeps its separators, so "a;b" stays one value here and is split elsewhere.
	 */
	public void setI_mobile(String i_mobile) {
		this.i_mobile = i_mobile;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalBrand() {
		return terminalBrand;
	}

	public void setTerminalBrand(String terminalBrand) {
		this.terminalBrand = terminalBrand;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getTerminalOs() {
		return terminalOs;
	}

	public void setTerminalOs(String terminalOs) {
		this.terminalOs = terminalOs;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	/**
	 * Filled when a row fails validation; left null for rows without errors.
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
