/*
 * Stand-in for the outside RBSP client jar, which can't be had here. It holds only what this
 * project calls, written from those callers.
 */
package com.dragonsoft.node.adapter.comm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One call to an RBSP server. invoke POSTs the request as XML (text/xml; charset=UTF-8) to the
 * url and returns the response body, an RBSP XML message, as text:
 *
 * <pre>
 * &lt;RBSPMessage&gt;
 *   &lt;SenderID&gt;..&lt;/SenderID&gt;&lt;ServiceID&gt;..&lt;/ServiceID&gt;
 *   &lt;UserCardId&gt;..&lt;/UserCardId&gt;&lt;UserDept&gt;..&lt;/UserDept&gt;&lt;UserName&gt;..&lt;/UserName&gt;
 *   &lt;Method&gt;
 *     &lt;Name&gt;Query&lt;/Name&gt;
 *     &lt;Items&gt;
 *       &lt;Item&gt;&lt;Name&gt;Condition&lt;/Name&gt;&lt;Value&gt;JH='..'&lt;/Value&gt;&lt;/Item&gt;
 *       &lt;Item&gt;&lt;Name&gt;RequiredItems&lt;/Name&gt;&lt;Value&gt;ZP&lt;/Value&gt;&lt;/Item&gt;
 *     &lt;/Items&gt;
 *   &lt;/Method&gt;
 * &lt;/RBSPMessage&gt;
 * </pre>
 *
 * One Item per parameter, in the map's order; an array parameter gives one Value per element.
 * Elements whose value is null are left out.
 */
public class RbspCall {

	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 30000;

	private final String sendId;
	private final String serviceId;
	private final String userCardId;
	private final String userDept;
	private final String userName;
	private String url;
	private String method;

	RbspCall(String sendId, String serviceId, String userCardId, String userDept, String userName) {
		this.sendId = sendId;
		this.serviceId = serviceId;
		this.userCardId = userCardId;
		this.userDept = userDept;
		this.userName = userName;
	}

	/** RBSP 服务地址 */
	public void setUrl(String url) {
		this.url = url;
	}

	/** 方法名，如 Query */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Sends the call and returns the response body. A status other than 2xx, or a failure to
	 * connect or read, throws.
	 */
	public String invoke(Map<String, Object> params) throws Exception {
		if (url == null || url.trim().isEmpty()) {
			throw new IllegalStateException("RBSP url is not set");
		}
		byte[] body = requestXml(params).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("RBSP server answered HTTP " + status);
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(readAll(in), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}

	private String requestXml(Map<String, Object> params) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<RBSPMessage>");
		element(xml, "SenderID", sendId);
		element(xml, "ServiceID", serviceId);
		element(xml, "UserCardId", userCardId);
		element(xml, "UserDept", userDept);
		element(xml, "UserName", userName);
		xml.append("<Method>");
		element(xml, "Name", method);
		xml.append("<Items>");
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				xml.append("<Item>");
				element(xml, "Name", param.getKey());
				Object value = param.getValue();
				if (value instanceof Object[]) {
					for (Object v : (Object[]) value) {
						element(xml, "Value", v == null ? null : String.valueOf(v));
					}
				} else {
					element(xml, "Value", value == null ? null : String.valueOf(value));
				}
				xml.append("</Item>");
			}
		}
		xml.append("</Items></Method></RBSPMessage>");
		return xml.toString();
	}

	private static void element(StringBuilder xml, String name, String text) {
		if (text == null) {
			return;
		}
		xml.append('<').append(name).append('>');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': xml.append("&lt;"); break;
				case '>': xml.append("&gt;"); break;
				case '&': xml.append("&amp;"); break;
				case '\'': xml.append("&apos;"); break;
				case '"': xml.append("&quot;"); break;
				default: xml.append(c);
			}
		}
		xml.append("</").append(name).append('>');
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		return buf.toByteArray();
	}

}
