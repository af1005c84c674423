/*
 * Builds and parses the response envelope. The static factories fix the code ("200" for success)
 * and choose whether data is sent with a failure. getInstance and getInstanceListDate parse a JSON
 * body: they share head() for the four string fields, then convert data either to one object or to
 * a list. The code is kept as text, so success means the exact string "200".
 */
package com.ralvalor.uas.common.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * restful 接口应答报文：{"messageId":..., "version":..., "code":..., "message":..., "data":...}
 * <p>
 * code 为通信层结果（"200" 表示成功），业务结果放在 data 中。
 *
 * @param <T> 应答数据类型
 */
public class RestfulResult<T> {

	/** 成功的 code */
	private static final String CODE_SUCCESS = "200";

	/** 对应请求的报文标识 */
	private String messageId;
	/** 接口版本 */
	private String version;
	/** 结果码 */
	private String code;
	/** 结果说明 */
	private String message;
	/** 应答数据 */
	private T data;

	public RestfulResult() {
	}

	public RestfulResult(String messageId, String version, String code, String message, T data) {
		this.messageId = messageId;
		this.version = version;
		this.code = code;
		this.message = message;
		this.data = data;
	}

	/**
	 * 成功应答，code 为 "200"
	 */
	public static <T> RestfulResult<T> successResult(String messageId, String version, String message, T data) {
		// The code comes only from CODE_SUCCESS, so callers cannot build a success response with
		// any other code.
		return new RestfulResult<T>(messageId, version, CODE_SUCCESS, message, data);
	}

	/**
	 * 失败应答，不带数据
	 */
	public static <T> RestfulResult<T> failResult(String messageId, String version, String code, String message) {
		// data stays null here, so the serialized failure response carries no data value.
		return new RestfulResult<T>(messageId, version, code, message, null);
	}

	/**
	 * 失败应答，带数据
	 */
	public static <T> RestfulResult<T> failResult(String messageId, String version, String code, String message,
			T data) {
		return new RestfulResult<T>(messageId, version, code, message, data);
	}

	/**
	 * 解析应答报文，data 转为 clazz 类型；报文为空时返回 null
	 */
	public static <T> RestfulResult<T> getInstance(String json, Class<T> clazz) {
		// This method has no try block. A malformed body throws fastjson's parse exception to the
		// caller, unlike RestfulQuery.getInstace. An empty body gives null.
		JSONObject object = JSON.parseObject(json);
		if (object == null) {
			return null;
		}
		// head() only fills the header fields. data is set separately because its conversion
		// depends on whether the caller expects one object or a list.
		RestfulResult<T> result = head(object);
		result.setData(object.getObject("data", clazz));
		return result;
	}

	/**
	 * 解析应答报文，data 为数组，每个元素转为 clazz 类型；报文为空时返回 null
	 */
	public static <T> RestfulResult<List<T>> getInstanceListDate(String json, Class<T> clazz) {
		JSONObject object = JSON.parseObject(json);
		if (object == null) {
			return null;
		}
		RestfulResult<List<T>> result = head(object);
		// If the data key is absent or null, data stays null rather than becoming an empty list.
		// Callers of the list form must check for null before iterating.
		JSONArray array = object.getJSONArray("data");
		if (array != null) {
			result.setData(array.toJavaList(clazz));
		}
		return result;
	}

	/**
	 * The type parameter is inferred from the assignment, so both parsers can use this one helper.
	 * It sets everything except data.
	 */
	private static <T> RestfulResult<T> head(JSONObject object) {
		RestfulResult<T> result = new RestfulResult<T>();
		result.setMessageId(object.getString("messageId"));
		result.setVersion(object.getString("version"));
		result.setCode(object.getString("code"));
		result.setMessage(object.getString("message"));
		return result;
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

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
