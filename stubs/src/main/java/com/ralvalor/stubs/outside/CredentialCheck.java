/*
 * Stand-in for another region's credential check (interface CHECK_CREDENTIAL, found through the
 * service directory): it checks that a roaming credential is inside its time window and, for a
 * person's credential, answers that region's person, read from stubs/data/check-credential-persons.json.
 *   POST /check-credential  {"messageId","version","parameter":{"userCredential":{…}} | {"appCredential":{…}}}
 *        -> {"messageId","code":"200","data":{"code":"0","message","personInfo":{…}}}
 *   data.code: 0 valid, 1 person's credential expired, 4 app credential expired, 7 unknown person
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
		result.put("messageId", query.getString("messageId"));
		result.put("code", "200");
		result.put("data", check(query.getJSONObject("parameter")));
		OutsideServers.reply(exchange, 200, "application/json", result.toJSONString());
	}

	private JSONObject check(JSONObject parameter) throws IOException {
		boolean person = parameter.containsKey("userCredential");
		JSONObject credential = parameter.getJSONObject(person ? "userCredential" : "appCredential");
		JSONObject head = credential.getJSONObject("head");
		long now = System.currentTimeMillis();
		JSONObject duration = head.getJSONObject("duration");
		if (now < duration.getLongValue("startTime") || now > duration.getLongValue("endTime")) {
			return person ? answer("1", "用户凭证信息过期") : answer("4", "凭证信息过期");
		}
		if (!person) {
			return answer("0", "success");
		}
		String region = head.getJSONObject("token").getString("orgId");
		String userId = credential.getJSONObject("load").getJSONObject("userInfo").getString("userId");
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
