/*
 * Stand-in for the outside RBSP client jar, which can't be had here. It holds only what this
 * project calls, written from those callers.
 */
package com.dragonsoft.node.adapter.comm;

/**
 * Who sends a query (sender id, user identity) and to which service (service id). Calls made from
 * it carry these values.
 */
public class RbspService {

	private final String sendId;
	private final String serviceId;
	private String userCardId;
	private String userDept;
	private String userName;

	public RbspService(String sendId, String serviceId) {
		this.sendId = sendId;
		this.serviceId = serviceId;
	}

	/** 用户身份证号 */
	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	/** 用户部门代码 */
	public void setUserDept(String userDept) {
		this.userDept = userDept;
	}

	/** 用户姓名 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * A new call carrying this service's values; its url and method still have to be set.
	 */
	public RbspCall createCall() {
		return new RbspCall(sendId, serviceId, userCardId, userDept, userName);
	}

}
