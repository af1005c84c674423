/*
 * Holds a server-side signature: the algorithm, the Base64 signature text, the serial number of
 * the signing certificate and a URL. It mirrors ClientSign with an extra url field and a full
 * constructor. Nothing is decoded or verified here.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 服务器签名信息
 *
 */
public class ServerSign {
	
	private String alg;		//签名算法
	private String signature;	//BASE64编码的数字签名
	private String sn;			//签名证书序列号
	private String url;
	
	public ServerSign(){}
	
	public ServerSign(String alg, String signature, String sn, String url) {
		super();
		this.alg = alg;
		this.signature = signature;
		this.sn = sn;
		this.url = url;
	}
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
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
}
