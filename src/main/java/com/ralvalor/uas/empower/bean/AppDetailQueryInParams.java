/*
 * A plain bean holding one appId; its accessors pass the value through unchanged.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 应用详情请求参数。
 */
public class AppDetailQueryInParams {

	/** 应用id */
	private String appId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

}
