/*
 * Holds a client-side signature as three plain strings: the algorithm name, the signature text and
 * a serial number, each set and read through a getter and setter pair with no checks.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 客户端签名信息
 * 
 *
 */
public class ClientSign {
	
	private String alg;
	private String signature;
	private String sn;
	
	public void setAlg(String alg) {
		this.alg = alg;
	}
	public String getAlg() {
		return alg;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSignature() {
		return signature;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getSn() {
		return sn;
	}
	
}
