/*
 * Carries an app sync request: the time of the previous sync and the page size. Both are strings
 * kept exactly as set, with no parsing or checks.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 应用同步请求参数。
 */
public class AppSynQueryInParams {

	/** 上次同步时间 */
	private String lastTime;
	/** 每页数量 */
	private String count;

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
