/*
 * Wraps a Result together with a list of token strings.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.common.bean.Result;

import java.util.List;

/**
 * token串列表结果.
 */
public class TokenStrListResult {
	private Result result;//返回结果
	
	private List<String> tokenStrList;//token串列表

	public TokenStrListResult() {}
	
	/**
	 * Builds a new Result from flag and message, while tokenStrList stays null until
	 * setTokenStrList runs. The no-argument constructor leaves both fields null.
	 */
	public TokenStrListResult(String flag, String msg) {
		this.result = new Result();
		this.result.setFlag(flag);
		this.result.setMessage(msg);
	}
	
	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}


	public List<String> getTokenStrList() {
		return tokenStrList;
	}


	public void setTokenStrList(List<String> tokenStrList) {
		this.tokenStrList = tokenStrList;
	}
	
	
}
