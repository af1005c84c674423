/*
 * Stand-in for the app market's app query (interface IF-MAM-SVC-02, found through the service
 * directory): it answers the app of stubs/data/mdp-apps.json (key "apps") with the asked appId.
 * The caller's credentials come in the userCredential and appCredential headers; the result is in
 * the code and message headers (0 found, 20010 no such app).
 *   POST /portals-mam-api/app-query  {"appId","appRegionalismCode"}
 *        -> {"appId","appName","appPackage","appType","appVersion","appRegionalismCode"} (empty body when not found)
 */
package com.ralvalor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class AppMarketAppQuery implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject query = JSON.parseObject(OutsideServers.readBody(exchange));
		String appId = query.getString("appId");
		String code = "20010";
		String body = "";
		for (Object o : JSON.parseObject(OutsideServers.readData(MdpPlatform.DATA)).getJSONArray("apps")) {
			JSONObject app = (JSONObject) o;
			if (app.getString("appId").equals(appId)) {
				JSONObject answer = new JSONObject();
				answer.put("appId", appId);
				answer.put("appName", app.getString("appName"));
				answer.put("appPackage", app.getString("appPackage"));
				answer.put("appType", app.getString("appFrameworkType"));
				answer.put("appVersion", app.getString("appVersion"));
				answer.put("appRegionalismCode", query.getString("appRegionalismCode"));
				code = "0";
				body = answer.toJSONString();
			}
		}
		exchange.getResponseHeaders().set("code", code);
		exchange.getResponseHeaders().set("message", "0".equals(code) ? "success" : "no such app");
		OutsideServers.reply(exchange, 200, "application/json", body);
	}
}
