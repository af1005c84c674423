/*
 * Sends one HTTP request per call through the package-level execute. execute writes an optional
 * UTF-8 body, reads the whole response into a Response and then disconnects. The public methods
 * differ in the content type they choose and in how failure ends. post, postBody and
 * httpPostJsonRet let the IOException from execute or successBody propagate. httpPostJson and get
 * log it and return an empty string. HttpUtils calls execute and Response directly for callers
 * that want every status code.
 */
package com.ralvalor.uas.common.util;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP 请求工具（java.net.HttpURLConnection，UTF-8）。
 */
public class HttpRequestUtil {

	private static final Logger log = LoggerFactory.getLogger(HttpRequestUtil.class);

	/**
	 * Timeouts are in milliseconds: 10 s to connect and 60 s per read. Exceeding one raises
	 * SocketTimeoutException, an IOException, which follows the same paths as any other I/O
	 * failure.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 60 * 1000;

	private static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
	private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded;charset=UTF-8";

	/**
	 * POST 字符串参数并返回响应内容。参数以 “{” 或 “[” 开头时按 JSON 发送，否则按表单
	 * （a=1&amp;b=2，调用方负责值的 URL 编码）发送。
	 *
	 * @throws IOException 连接失败或响应状态码不是 2xx
	 */
	public String post(String url, String param) throws IOException {
		String trimmed = param.trim();
		// Only the leading character picks the type, so " {\"a\":1}" is sent as JSON and "a=1&b=2"
		// as a form. The untrimmed param is what gets sent.
		boolean json = trimmed.startsWith("{") || trimmed.startsWith("[");
		return execute("POST", url, json ? CONTENT_TYPE_JSON : CONTENT_TYPE_FORM, param, null).successBody();
	}

	/**
	 * 把参数作为 JSON 请求体 POST 并返回响应内容。
	 *
	 * @throws IOException 连接失败或响应状态码不是 2xx
	 */
	public String postBody(String url, Map<String, String> params) throws IOException {
		return execute("POST", url, CONTENT_TYPE_JSON, JSON.toJSONString(params), null).successBody();
	}

	/**
	 * POST JSON 并返回响应内容；连接失败或状态码不是 2xx 时记录日志并返回空串（不返回 null）。
	 */
	public String httpPostJson(String url, String json) {
		try {
			return execute("POST", url, CONTENT_TYPE_JSON, json, null).successBody();
		} catch (IOException e) {
			log.error("POST JSON 请求失败，url：" + url, e);
			return "";
		}
	}

	/**
	 * POST JSON，带请求头（值原样发送，需编码的由调用方编码），返回：
	 * code、message、messageId 取自响应头（message 做 UTF-8 URL 解码），body 为响应内容。
	 *
	 * @throws IOException 连接失败或响应状态码不是 2xx
	 */
	public Map<String, String> httpPostJsonRet(String url, String json, Map<String, String> headers) throws IOException {
		Response response = execute("POST", url, CONTENT_TYPE_JSON, json, headers);
		// successBody runs before the map is built, so a non-2xx status throws and no partial
		// result is returned.
		String body = response.successBody();
		Map<String, String> result = new HashMap<String, String>();
		result.put("code", response.header("code"));
		// A missing header stays null, and a value whose percent sequences cannot be decoded is
		// kept as received.
		result.put("message", urlDecode(response.header("message")));
		result.put("messageId", response.header("messageId"));
		result.put("body", body);
		return result;
	}

	/**
	 * GET 请求，param 为查询串（a=1&amp;b=2）拼在 url 后；连接失败或状态码不是 2xx 时记录日志并返回空串（不返回 null）。
	 */
	public String get(String url, String param) {
		String fullUrl = url;
		if (param != null && !param.isEmpty()) {
			// Existing query strings are extended: a url ending "/x?a=1" with param "b=2" becomes
			// "/x?a=1&b=2".
			fullUrl = url + (url.contains("?") ? "&" : "?") + param;
		}
		try {
			return execute("GET", fullUrl, null, null, null).successBody();
		} catch (IOException e) {
			log.error("GET 请求失败，url：" + fullUrl, e);
			return "";
		}
	}

	private static String urlDecode(String value) {
		if (value == null) {
			return null;
		}
		try {
			// URLDecoder also turns '+' into a space.
			return URLDecoder.decode(value, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 发送请求并读取响应；body 为 null 时不写请求体。
	 */
	static Response execute(String method, String url, String contentType, String body,
			Map<String, String> headers) throws IOException {
		// A malformed url throws MalformedURLException, an IOException, so it fails like a
		// connection error.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			if (contentType != null) {
				conn.setRequestProperty("Content-Type", contentType);
			}
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					// Entries with a null value are skipped instead of being sent as empty
					// headers.
					if (entry.getValue() != null) {
						conn.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}
			}
			if (body != null) {
				// setDoOutput must come before getOutputStream. The fixed length is the UTF-8 byte
				// count, not the character count: "中" counts as 3.
				conn.setDoOutput(true);
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				conn.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(bytes);
				}
			}
			// getResponseCode sends the request if it has not been sent yet, so connection
			// failures usually surface here.
			int status = conn.getResponseCode();
			// For status 400 and above getInputStream would throw, so the error stream is read
			// instead. It can be null when the server sent no body, and the body is then "".
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String responseBody = in == null ? "" : readAll(in);
			Map<String, String> responseHeaders = new HashMap<String, String>();
			for (Map.Entry<String, java.util.List<String>> entry : conn.getHeaderFields().entrySet()) {
				// The status line comes back under a null key and is skipped. Only the first value
				// of a repeated header is kept, under a lowercased name, so lookups through
				// header() ignore case.
				if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
					responseHeaders.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
				}
			}
			return new Response(url, status, responseHeaders, responseBody);
		} finally {
			// Disconnecting in finally is safe for callers because the body has already been read
			// fully into a String.
			conn.disconnect();
		}
	}

	/**
	 * Closes the stream it is given and decodes the bytes as UTF-8 whatever charset the server
	 * declared.
	 */
	private static String readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * 一次请求的响应：状态码、响应头（名称小写）、响应内容。
	 */
	static final class Response {
		private final String url;
		private final int status;
		private final Map<String, String> headers;
		private final String body;

		Response(String url, int status, Map<String, String> headers, String body) {
			this.url = url;
			this.status = status;
			this.headers = headers;
			this.body = body;
		}

		int status() {
			return status;
		}

		/**
		 * Lowercases the requested name to match the keys stored by execute, so "MessageId" and
		 * "messageid" find the same value.
		 */
		String header(String name) {
			return headers.get(name.toLowerCase());
		}

		String body() {
			return body;
		}

		/** 状态码为 2xx 时返回响应内容，否则抛出 IOException */
		String successBody() throws IOException {
			// Only 200–299 pass; a 304 or a 404 both throw, with the url in the message.
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP 请求失败，状态码 " + status + "，url：" + url);
			}
			return body;
		}
	}
}
