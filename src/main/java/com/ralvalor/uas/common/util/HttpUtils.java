/*
 * Fluent builder for one request. Each setter call stores method, URL, content type, body or
 * headers in the instance and returns it. execute hands that state to HttpRequestUtil.execute and
 * wraps the Response without checking the status. One builder can be executed more than once and
 * sends the same request each time.
 */
package com.ralvalor.uas.common.util;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * HTTP 请求构建工具，例如：
 * HttpUtils.createPost(url).addJsonBody(param).addHeader("messageId", id).execute()
 */
public class HttpUtils {

	private static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";

	private final String method;
	private final String url;
	/**
	 * Insertion order is kept, and adding the same name again replaces the earlier value. Null
	 * values are skipped when the request is sent.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String contentType;
	private String body;

	private HttpUtils(String method, String url) {
		this.method = method;
		this.url = url;
	}

	/**
	 * 创建 POST 请求。
	 */
	public static HttpUtils createPost(String url) {
		return new HttpUtils("POST", url);
	}

	/**
	 * 设置 JSON 请求体：字符串原样发送，其他对象用 fastjson 转为 JSON。
	 */
	public HttpUtils addJsonBody(Object param) {
		this.contentType = CONTENT_TYPE_JSON;
		// If addJsonBody is never called, body and contentType stay null, so the request goes out
		// with no body and no Content-Type.
		this.body = param instanceof String ? (String) param : JSON.toJSONString(param);
		return this;
	}

	/**
	 * 添加请求头，值原样发送（需要 URL 编码的由调用方编码）。
	 */
	public HttpUtils addHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	/**
	 * 发送请求；任何状态码都返回 ResponseWrap，由调用方判断 statusCode()。
	 *
	 * @throws IOException 连接或读写失败
	 */
	public ResponseWrap execute() throws IOException {
		return new ResponseWrap(HttpRequestUtil.execute(method, url, contentType, body, headers));
	}

	/**
	 * 响应：状态码、响应头、响应内容（UTF-8）。
	 */
	public static class ResponseWrap {

		private final HttpRequestUtil.Response response;

		ResponseWrap(HttpRequestUtil.Response response) {
			this.response = response;
		}

		public int statusCode() {
			return response.status();
		}

		/**
		 * 响应头的值（名称不区分大小写），没有时返回 null。
		 */
		public String getHeaderValue(String name) {
			return response.header(name);
		}

		public String getString() {
			return response.body();
		}
	}
}
