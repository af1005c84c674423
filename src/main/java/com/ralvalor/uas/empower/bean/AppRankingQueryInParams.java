/*
 * Carries the two request parameters of an app ranking query, count and type. Both are strings
 * stored exactly as set, with no parsing or checks.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 应用排行请求参数。
 */
public class AppRankingQueryInParams {

	/** 数量 */
	private String count;
	/** 类型 */
	private String type;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
