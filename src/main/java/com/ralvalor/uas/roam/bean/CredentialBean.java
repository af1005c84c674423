/*
 * Request parameters for creating a user credential: the code plus three device identifiers. All
 * are unchecked strings that stay null when not supplied.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 创建用户凭证接口的请求参数：警号及终端信息。
 */
public class CredentialBean {

	private String code;	//警号
	private String imei;	//终端IMEI
	private String imsi;	//SIM卡IMSI
	private String cardId;	//安全卡号

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

}
