package com.ralvalor.uas.roam.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

/**
 * 响应头参数封装类：接口结果以 messageId、code、message 三个响应头返回。
 */
public class HeaderResBean {

	private String messageId;	//报文ID，原样返回请求中的 messageId
	private String code;		//返回码
	private String message;		//返回信息

	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 把 bean 中的值写入响应头 messageId、code、message；为 null 的值不写。
	 * 响应头只能放 ASCII 字符，所以含非 ASCII 字符(如中文)的 message 以 UTF-8 做 URL 编码后写入，
	 * 纯 ASCII 的 message 原样写入。
	 */
	public static void setResponseByBean(HttpServletResponse response, HeaderResBean headerResBean) {
		if (headerResBean.getMessageId() != null) {
			response.setHeader("messageId", headerResBean.getMessageId());
		}
		if (headerResBean.getCode() != null) {
			response.setHeader("code", headerResBean.getCode());
		}
		String message = headerResBean.getMessage();
		if (message != null) {
			response.setHeader("message", toHeaderValue(message));
		}
	}

	private static String toHeaderValue(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c > 0x7e) {
				try {
					return URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 总是受支持
					throw new IllegalStateException(e);
				}
			}
		}
		return value;
	}

}
