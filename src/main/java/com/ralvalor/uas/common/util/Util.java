/*
 * Stateless helpers for JSON conversion, emptiness checks, UUIDs, date formatting and parsing,
 * building an application credential header, and writing UTF-8 servlet responses. The Jackson
 * mapper is configured once in the static block during class initialisation, before any method can
 * use it, and is shared by all threads afterwards. parseDate relies on varCheckEmp, and both
 * response writers go through one private write method.
 */
package com.ralvalor.uas.common.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.JavaType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.alibaba.fastjson.JSONObject;

/**
 * 通用工具
 */
public final class Util {

	private static final Logger log = LoggerFactory.getLogger(Util.class);

	/**
	 * JSON 读写（codehaus Jackson，遵从 bean 上的 org.codehaus.jackson 注解）。
	 * 属性按名称排序输出，同一对象每次序列化结果相同（票据签名校验依赖这一点）；
	 * 读取时忽略 bean 中没有的属性。
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.configure(SerializationConfig.Feature.SORT_PROPERTIES_ALPHABETICALLY, true);
		// A bean with no readable properties serializes to {} instead of throwing.
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/** 本地应用凭证的有效时长：10分钟 */
	private static final long LOCAL_APP_CREDENTIAL_MILLIS = 10 * 60 * 1000L;

	private Util() {
	}

	/**
	 * 对象转 JSON 串（属性按名称排序）；null 得到 "null"。
	 */
	public static String toJsonStr(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (IOException e) {
			throw new IllegalArgumentException("对象转JSON失败：" + e.getMessage(), e);
		}
	}

	/**
	 * JSON 串转对象；json 为 null 时返回 null，格式错误时抛出 IllegalArgumentException。
	 */
	public static <T> T readValue(String json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			return MAPPER.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转对象失败：" + e.getMessage(), e);
		}
	}

	/**
	 * JSON 串转泛型对象，例如 readValue(json, List.class, Person.class) 得到 List&lt;Person&gt;；
	 * json 为 null 时返回 null，格式错误时抛出 IllegalArgumentException。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T readValue(String json, Class<?> parametrized, Class<?>... parameterClasses) {
		if (json == null) {
			return null;
		}
		try {
			// The type is built at runtime because generic arguments are erased. readValue(json,
			// List.class, Person.class) binds elements as Person, not as maps.
			JavaType type = MAPPER.getTypeFactory().constructParametricType(parametrized, parameterClasses);
			return (T) MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转对象失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 是否为空：null，或 toString() 去掉首尾空白后为空串。
	 */
	public static boolean varCheckEmp(Object obj) {
		// Uses toString, so "  " counts as empty while 0 and false do not.
		return obj == null || obj.toString().trim().isEmpty();
	}

	/**
	 * null 转为空串，其余原样返回。
	 */
	public static String nullStr(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 32 位无横线的 UUID。
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 按格式取当前时间。
	 */
	public static String getDate(String format) {
		return getDate(format, new Date());
	}

	/**
	 * 按格式格式化时间；date 为 null 时返回 null。
	 */
	public static String getDate(String format, Date date) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat per call, because one shared instance is not thread-safe.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 按格式解析时间；str 为空时返回 null。
	 */
	public static Date parseDate(String str, String format) throws ParseException {
		if (varCheckEmp(str)) {
			return null;
		}
		// The default format is lenient, so out-of-range fields roll over instead of failing. Text
		// after the parsed part is ignored.
		return new SimpleDateFormat(format).parse(str.trim());
	}

	/**
	 * 本系统作为应用访问异地服务时放在请求头 appCredential 中的应用凭证：
	 * {"credential":{"head":{...},"load":{"appInfo":{...}}}} 的 JSON 串，已按 UTF-8 做 URL 编码
	 * （接收方 HeaderReqBean 会先 URL 解码），有效期 10 分钟。
	 *
	 * @param regionalismCode 本地行政区划代码
	 */
	public static String getLocalAppCredential(String regionalismCode) {
		// One timestamp drives both bounds, so endTime is always exactly 600,000 ms after
		// startTime. Both are sent as strings of epoch milliseconds.
		long now = System.currentTimeMillis();

		JSONObject token = new JSONObject();
		token.put("tokenId", getUUID());
		token.put("orgId", regionalismCode);
		JSONObject duration = new JSONObject();
		duration.put("startTime", String.valueOf(now));
		duration.put("endTime", String.valueOf(now + LOCAL_APP_CREDENTIAL_MILLIS));
		JSONObject head = new JSONObject();
		head.put("version", "1.0");
		head.put("credType", "2");
		head.put("token", token);
		head.put("duration", duration);

		JSONObject appInfo = new JSONObject();
		appInfo.put("appId", "uas");
		appInfo.put("name", "uas");
		appInfo.put("orgId", regionalismCode);
		JSONObject load = new JSONObject();
		load.put("appInfo", appInfo);

		JSONObject credential = new JSONObject();
		credential.put("head", head);
		credential.put("load", load);
		JSONObject headerCredential = new JSONObject();
		headerCredential.put("credential", credential);
		try {
			// Encoding makes the JSON fit in a header value: braces become %7B and %7D, and spaces
			// become '+'.
			return URLEncoder.encode(headerCredential.toJSONString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 以 application/json;charset=UTF-8 写出响应内容。
	 */
	public static void writeUtf8JSON(HttpServletResponse response, String content) {
		write(response, "application/json;charset=UTF-8", content);
	}

	/**
	 * 以 text/plain;charset=UTF-8 写出响应内容。
	 */
	public static void writeUtf8Text(HttpServletResponse response, String content) {
		write(response, "text/plain;charset=UTF-8", content);
	}

	private static void write(HttpServletResponse response, String contentType, String content) {
		// The encoding must be set before getWriter, otherwise the writer may use the container's
		// default charset.
		response.setCharacterEncoding("UTF-8");
		response.setContentType(contentType);
		try {
			PrintWriter writer = response.getWriter();
			// A null content writes an empty body.
			writer.write(content == null ? "" : content);
			writer.flush();
		} catch (IOException e) {
			// A write failure is only logged, so callers cannot tell whether the response was
			// sent.
			log.error("写出响应内容失败", e);
		}
	}
}
