/*
 * Mirrors LoginRst field for field, with the bill string exposed as tokenStr.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.common.bean.Result;

/**
 * 与凭证生成结果实体LoginRst对应，凭证串以tokenStr返回.
 */
public class LoginRstToken {
	private Result result;
	private String tokenStr;
	private String loginType;
	private String effectivetime;
	
	public LoginRstToken() {}
	
	/**
	 * Copies each field from the given LoginRst. The Result reference is shared rather than
	 * duplicated, so a change made through either object shows in both. A null argument throws
	 * NullPointerException.
	 */
	public LoginRstToken(LoginRst loginRst) {
		this.result = loginRst.getResult();
		this.tokenStr = loginRst.getBillStr();
		this.loginType = loginRst.getLoginType();
		this.effectivetime = loginRst.getEffectivetime();
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getTokenStr() {
		return tokenStr;
	}

	public void setTokenStr(String tokenStr) {
		this.tokenStr = tokenStr;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getEffectivetime() {
		return effectivetime;
	}

	public void setEffectivetime(String effectivetime) {
		this.effectivetime = effectivetime;
	}
	
	
}
