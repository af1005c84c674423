/*
 * Stand-in for another region's credential check (interface CHECK_CREDENTIAL, found through the
 * service directory): it checks that a roaming credential is inside its time window and, for a
 * person's credential, answers that region's person, read from stubs/data/check-credential-persons.json.
 *   POST /check-credential  {"messageId","version","parameter":{"userCredential":{…}} | {"appCredential":{…}}}
 *        -> {"messageId","code":"200","data":{"code":"0","message","personInfo":{…}}}
 *   data.code: 0 valid, 1 person's credential expired, 4 app credential expired, 7 unknown person or bad request
 */
package com.ralvalor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class CredentialCheck implements HttpHandler {

	static final String DATA = "check-credential-persons.json";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject query = JSON.parseObject(OutsideServers.readBody(exchange));
		JSONObject result = new JSONObject();
		result.put("messageId", query == null ? null : query.getString("messageId"));
		result.put("version", query == null ? null : query.getString("version"));
		result.put("code", "200");
		result.put("data", check(query == null ? null : query.getJSONObject("parameter")));
		OutsideServers.reply(exchange, 200, "application/json", result.toJSONString());
	}

	private JSONObject check(JSONObject parameter) throws IOException {
		boolean person = parameter != null && parameter.containsKey("userCredential");
		JSONObject credential = parameter == null ? null
				: parameter.getJSONObject(person ? "userCredential" : "appCredential");
		JSONObject head = credential == null ? null : credential.getJSONObject("head");
		if (head == null || head.getJSONObject("duration") == null || head.getJSONObject("token") == null) {
			return answer("7", "凭证格式错误");
		}
		long now = System.currentTimeMillis();
		JSONObject duration = head.getJSONObject("duration");
		if (now < duration.getLongValue("startTime") || now > duration.getLongValue("endTime")) {
			return person ? answer("1", "用户凭证信息过期") : answer("4", "凭证信息过期");
		}
		if (!person) {
			return answer("0", "success");
		}
		String region = head.getJSONObject("token").getString("orgId");
		JSONObject load = credential.getJSONObject("load");
		String userId = load == null || load.getJSONObject("userInfo") == null ? null
				: load.getJSONObject("userInfo").getString("userId");
		for (Object o : JSON.parseArray(OutsideServers.readData(DATA))) {
			JSONObject entry = (JSONObject) o;
			if (entry.getString("regionalismCode").equals(region) && entry.getString("personId").equals(userId)) {
				JSONObject personInfo = (JSONObject) entry.clone();
				personInfo.remove("regionalismCode");
				JSONObject data = answer("0", "success");
				data.put("personInfo", personInfo);
				return data;
			}
		}
		return answer("7", "凭证中用户信息不存在");
	}

	private static JSONObject answer(String code, String message) {
		JSONObject data = new JSONObject();
		data.put("code", code);
		data.put("message", message);
		return data;
	}
}
