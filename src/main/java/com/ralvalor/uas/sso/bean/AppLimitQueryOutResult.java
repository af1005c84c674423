/*
 * Holds a query outcome as a status string plus a list of content entries. Both fields stay null
 * until their setters are called.
 */
package com.ralvalor.uas.sso.bean;

import java.util.List;

public class AppLimitQueryOutResult {
	private String resultStatus;
	
	private List<AppLimitQueryOutResultContent> content;

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public List<AppLimitQueryOutResultContent> getContent() {
		return content;
	}

	public void setContent(List<AppLimitQueryOutResultContent> content) {
		this.content = content;
	}
	
	
}
