/*
 * Filter for security card queries covering person, card, department, control-scope and
 * device-identifier criteria. The class declares only getters and the default constructor, so it
 * offers no way of its own to set values.
 */
package com.ralvalor.uas.scms.bean;

/**
 * 安全卡查询条件。cardState为"11"时查黑名单卡；controlPolice为"all"时不按警种过滤。
 */
public class QueryForm {

	/** 人员编号 */
	private String code;
	/** 姓名 */
	private String name;
	/** 手机号码 */
	private String mobile;
	/** 卡类型 */
	private String cardType;
	/** 卡状态 */
	private String cardState;
	/** 部门名称 */
	private String depName;
	/** 部门id */
	private String depId;
	/** 管控部门id，逗号分隔 */
	private String controlDeps;
	/** 管控警种 */
	private String controlPolice;
	/** ICCID */
	private String iccid;
	/** IMEI */
	private String imei;
	/** IMSI */
	private String imsi;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardState() {
		return cardState;
	}

	public String getDepName() {
		return depName;
	}

	public String getDepId() {
		return depId;
	}

	/**
	 * Packs several department ids into one comma-separated string, so "a,b" names two
	 * departments; readers of this value must split it themselves.
	 */
	public String getControlDeps() {
		return controlDeps;
	}

	public String getControlPolice() {
		return controlPolice;
	}

	public String getIccid() {
		return iccid;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

}
