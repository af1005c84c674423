/*
 * Validity window of a credential held as two strings. Nothing here checks that start precedes end
 * or that the values parse as numbers, so comparisons must parse them first.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 凭据有效期，起止时间均为毫秒时间戳的字符串形式。
 */
public class Duration {

	private String startTime;	//生效时间
	private String endTime;		//失效时间

	public Duration(){}

	public Duration(String startTime, String endTime) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime() {
		return endTime;
	}

}
