/*
 * Mutable bean that carries one login request as strings, with plain getters and setters and no
 * checks of its own. Every field, including loginType and terminalType, stays null until it is
 * set, so code reading it must handle missing values. Codes are strings, so they compare as text:
 * "1" is not 1.
 */
package com.ralvalor.uas.sso.bean;

/**
 * 登录参数。loginType: 1账号密码 0免密(安全卡) 2人像比对。
 */
public class LoginParam {

	/** 登录方式 */
	private String loginType;
	/** 用户名（警号或身份号码） */
	private String userName;
	/** 密码 */
	private String passWord;
	/** 安全卡号 */
	private String cardNo;
	/** IMSI */
	private String imsi;
	/** IMEI */
	private String imei;
	/** 登录人像 */
	private String userPhoto;
	/** 终端类型，1时校验安全卡绑定 */
	private String terminalType;

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * The portrait is a String, so image data must already be encoded as text when it is set.
	 */
	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

}
