/*
 * Stand-in for the MDP mobile app platform's query of another region's app (setting MDP_SERVER_URL):
 * it answers the app of stubs/data/mdp-apps.json (key "apps") with the asked appId.
 *   POST /mdp/appManagerControl/queryOffsiteAppDetail.do  {"messageId","version","parameter":{"appId","regionalismCode"}}
 *        -> {"messageId","code":"200","data":{"appId","appName","appPackage","appFrameworkType",…,"regionalismCode"}}
 *        or {"messageId","code":"404","message":…} when no app has that id
 */
package com.ralvalor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class MdpOffsiteApp implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject query = JSON.parseObject(OutsideServers.readBody(exchange));
		JSONObject parameter = query.getJSONObject("parameter");
		String appId = parameter.getString("appId");
		JSONObject result = new JSONObject();
		result.put("messageId", query.getString("messageId"));
		result.put("code", "404");
		result.put("message", "no app " + appId);
		for (Object o : JSON.parseObject(OutsideServers.readData(MdpPlatform.DATA)).getJSONArray("apps")) {
			JSONObject app = (JSONObject) o;
			if (app.getString("appId").equals(appId)) {
				JSONObject data = (JSONObject) app.clone();
				data.put("regionalismCode", parameter.getString("regionalismCode"));
				result.put("code", "200");
				result.put("message", "success");
				result.put("data", data);
			}
		}
		OutsideServers.reply(exchange, 200, "application/json", result.toJSONString());
	}
}
