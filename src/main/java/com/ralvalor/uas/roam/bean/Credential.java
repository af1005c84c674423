/*
 * Groups the four parts of a credential: a Head, a Load, a server signature and a client
 * signature. It can be built empty and filled through setters, or given all four parts at once
 * through the full constructor. No part is checked for null, so a caller may leave any of them
 * unset.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 认证凭据
 *
 */
public class Credential {
	
	private Head head;
	private Load load;
	private ServerSign serverSign;
	private ClientSign clientSign;
	
	public Credential(){}
	
	public Credential(Head head, Load load, ServerSign serverSign,
			ClientSign clientSign) {
		super();
		this.head = head;
		this.load = load;
		this.serverSign = serverSign;
		this.clientSign = clientSign;
	}
	
	public void setHead(Head head) {
		this.head = head;
	}
	public Head getHead() {
		return head;
	}
	public void setLoad(Load load) {
		this.load = load;
	}
	public Load getLoad() {
		return load;
	}
	public void setServerSign(ServerSign serverSign) {
		this.serverSign = serverSign;
	}
	public ServerSign getServerSign() {
		return serverSign;
	}
	public void setClientSign(ClientSign clientSign) {
		this.clientSign = clientSign;
	}
	public ClientSign getClientSign() {
		return clientSign;
	}

}
