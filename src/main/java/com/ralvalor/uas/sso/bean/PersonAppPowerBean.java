/*
 * Request bean for applying for and querying app permissions. It extends the PersonAppPower
 * entity, so it carries every mapped column, plus display names, a ticket token and paging values.
 * The extra fields have no column annotations.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.sso.entity.PersonAppPower;

/**
 * 人员应用权限的申请与查询参数：PersonAppPower的属性，加上应用名称、应用地区名称、
 * 异地人员的票据token和分页参数。
 * Matching properties are copied onto a new PersonAppPower when a grant is applied for.
 */
public class PersonAppPowerBean extends PersonAppPower {

	private static final long serialVersionUID = 1L;

	/** 应用名称 */
	private String appName;
	/** 应用所在地区名称 */
	private String appDivisionName;
	/** 票据，无personId时用于识别异地人员 */
	private String token;
	/** 页码 */
	private Integer page;
	/** 每页数量 */
	private Integer rows;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDivisionName() {
		return appDivisionName;
	}

	public void setAppDivisionName(String appDivisionName) {
		this.appDivisionName = appDivisionName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * page and rows are Integer, so a missing value stays null rather than becoming 0.
	 */
	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getRows() {
		return rows;
	}

	public void setRows(Integer rows) {
		this.rows = rows;
	}

}
