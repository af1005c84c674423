/*
 * Wraps one interface address string from an area's interface list, with no validation.
 */
package com.ralvalor.uas.roam.bean;

/**
 * RmcAreaInfo.interfaceList 中的一个接口。
 */
public class RmcInterface {

	private String interfaceAddress;	//接口地址

	public String getInterfaceAddress() {
		return interfaceAddress;
	}
	public void setInterfaceAddress(String interfaceAddress) {
		this.interfaceAddress = interfaceAddress;
	}

}
