/*
 * Wraps one content object. The annotation makes Jackson skip any other keys in the incoming JSON
 * instead of failing.
 */
package com.ralvalor.uas.empower.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用详情应答结果。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppDetailQueryOutResult {

	/** 应用详情 */
	private AppDetailQueryOutResultContent content;

	public AppDetailQueryOutResultContent getContent() {
		return content;
	}

	public void setContent(AppDetailQueryOutResultContent content) {
		this.content = content;
	}

}
