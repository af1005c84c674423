/*
 * Plain bean for a password-change request, carrying the person code and the old and new passwords
 * as strings. It performs no checks, so any field may be null.
 */
package com.ralvalor.uas.sso.bean;

/**
 * 修改密码参数。
 */
public class UpdatePasswordParam {

	/** 人员编号 */
	private String code;
	/** 原密码 */
	private String oldPassword;
	/** 新密码 */
	private String newPassword;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
