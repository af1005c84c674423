/*
 * Carries a Result plus a bill string, login type and effective time. The flag and message
 * constructors build a fresh Result, and LoginRstToken copies these same fields with the bill
 * string renamed.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.common.bean.Result;

/**
 * 凭证生成结果实体.
 */
public class LoginRst {
	private Result result;
	private String billStr;
	private String loginType;
	private String effectivetime;
	
	/**
	 * The no-argument constructor leaves result null, so getResult returns null until one of the
	 * setters runs.
	 */
	public LoginRst() {}
	
	public LoginRst(String flag, String msg) {
		this.result = new Result();
		this.result.setFlag(flag);
		this.result.setMessage(msg);
	}

	public LoginRst(String flag, String msg, String id) {
		this.result = new Result();
		this.result.setFlag(flag);
		this.result.setMessage(msg);
		this.result.setId(id);
	}
	
	public String getEffectivetime() {
		return effectivetime;
	}

	public void setEffectivetime(String effectivetime) {
		this.effectivetime = effectivetime;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Builds a Result only when none exists yet. If one is already set, the given flag and message
	 * are silently ignored, whereas setResult(Result) always replaces it.
	 */
	public void setResult(String flag, String msg) {
		if(this.result == null) {
			this.result = new Result(flag, msg);
		}
	}

	public String getBillStr() {
		return billStr;
	}

	public void setBillStr(String billStr) {
		this.billStr = billStr;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

}
