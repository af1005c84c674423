/*
 * Builds a request bean from three HTTP headers: the user credential, the app credential and a
 * message ID. The two credential headers are URL-decoded as UTF-8 when they are not blank. The
 * message ID is copied as it arrives.
 */
package com.ralvalor.uas.roam.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * 请求参数封装类
 *
 */
public class HeaderReqBean {
	
	private String userCredential;	//个人认证凭据
	private String appCredential;	//APP认证凭据
	private String messageId;	//报文ID

	public String getUserCredential() {
		return userCredential;
	}
	public void setUserCredential(String userCredential) {
		this.userCredential = userCredential;
	}
	public String getAppCredential() {
		return appCredential;
	}
	public void setAppCredential(String appCredential) {
		this.appCredential = appCredential;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	/**
	 * A missing header comes back from getHeader as null, and a blank header is kept as it is;
	 * only non-blank values are decoded. For example, a%2Bb decodes to a+b, while a literal +
	 * decodes to a space. The checked exception comes from naming the charset, and Java always
	 * supports UTF-8.
	 */
	public static HeaderReqBean getBeanByRequest(HttpServletRequest request) throws UnsupportedEncodingException{
		HeaderReqBean headerReqBean = new HeaderReqBean();
		headerReqBean.setUserCredential(request.getHeader("userCredential"));
		if(StringUtils.isNotBlank(headerReqBean.getUserCredential())){
			String userCredential = URLDecoder.decode(headerReqBean.getUserCredential(), "utf-8");
			headerReqBean.setUserCredential(userCredential);
		}
		headerReqBean.setAppCredential(request.getHeader("appCredential"));
		if(StringUtils.isNotBlank(headerReqBean.getAppCredential())){
			String appCredential = URLDecoder.decode(headerReqBean.getAppCredential(), "utf-8");
			headerReqBean.setAppCredential(appCredential);
		}
		// Stored raw, without the decoding applied to the two credential headers.
		headerReqBean.setMessageId(request.getHeader("messageId"));
		return headerReqBean;
	}

}
