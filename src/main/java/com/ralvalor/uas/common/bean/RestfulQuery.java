/*
 * Holds one parsed request envelope. getInstace turns a JSON string into messageId, version and a
 * parameter object of the caller's class, and the getters expose these values for building the
 * matching RestfulResult.
 */
package com.ralvalor.uas.common.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * restful 接口请求报文：{"messageId":..., "version":..., "parameter":{...}}
 *
 * @param <T> 业务参数类型
 */
public class RestfulQuery<T> {

	/** 报文标识，应答中原样带回 */
	private String messageId;
	/** 接口版本 */
	private String version;
	/** 业务参数 */
	private T parameter;

	public RestfulQuery() {
	}

	public RestfulQuery(String messageId, String version, T parameter) {
		this.messageId = messageId;
		this.version = version;
		this.parameter = parameter;
	}

	/**
	 * 解析请求报文，parameter 转为 clazz 类型。报文为空或不是 JSON 对象时返回 null。
	 */
	public static <T> RestfulQuery<T> getInstace(String json, Class<T> clazz) {
		JSONObject object;
		// A malformed body is caught and turned into null, the same result an empty body gives, so
		// callers only need to check for null.
		try {
			object = JSON.parseObject(json);
		} catch (JSONException e) {
			return null;
		}
		if (object == null) {
			return null;
		}
		// A missing messageId, version or parameter key leaves that field null. The parameter is
		// converted to clazz by fastjson.
		return new RestfulQuery<T>(object.getString("messageId"), object.getString("version"),
				object.getObject("parameter", clazz));
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public T getParameter() {
		return parameter;
	}

	public void setParameter(T parameter) {
		this.parameter = parameter;
	}
}
