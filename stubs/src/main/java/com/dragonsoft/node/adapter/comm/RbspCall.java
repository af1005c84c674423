/*
 * Stand-in for the outside RBSP client jar, which can't be had here. It holds only what this
 * project calls, written from those callers.
 */
package com.dragonsoft.node.adapter.comm;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.util.StreamUtils;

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
 * Header elements whose value is null are left out.
 */
public class RbspCall {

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

	/** Sends the call and returns the response body; an error status or a failure to connect throws. */
	public String invoke(Map<String, Object> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(requestXml(params).getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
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
		for (Map.Entry<String, Object> param : params.entrySet()) {
			xml.append("<Item>");
			element(xml, "Name", param.getKey());
			Object value = param.getValue();
			for (Object v : value instanceof Object[] ? (Object[]) value : new Object[] { value }) {
				element(xml, "Value", String.valueOf(v));
			}
			xml.append("</Item>");
		}
		xml.append("</Items></Method></RBSPMessage>");
		return xml.toString();
	}

	private static void element(StringBuilder xml, String name, String text) {
		if (text == null) {
			return;
		}
		xml.append('<').append(name).append('>').append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append('>');
	}

}
