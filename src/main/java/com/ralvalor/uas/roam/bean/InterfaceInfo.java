/*
 * Holds one interface address from the service catalogue as an unvalidated string.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 服务目录(SOD)返回的区域接口信息。
 */
public class InterfaceInfo {

	private String interfaceUrl;	//接口地址

	public String getInterfaceUrl() {
		return interfaceUrl;
	}
	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}

}
