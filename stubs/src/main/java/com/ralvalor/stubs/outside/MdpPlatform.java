/*
 * Stand-in for the MDP mobile app platform's sync API (setting mdpApiUrl): JSON-RPC 2.0 over POST.
 * Methods appTypeSync, appinfoSync and appPackageSync answer the app types, apps and app packages
 * of stubs/data/mdp-apps.json (keys "types", "apps", "packages") changed after params.lastTime
 * (epoch millis; empty = all), oldest first, at most params.count of them:
 *   {"jsonrpc":"2.0","id":…,"method":"appinfoSync","params":{"lastTime":"…","count":"50"}}
 *       -> {"jsonrpc":"2.0","id":…,"result":{"resultStatus":"1","list":[…]}}
 */
package com.ralvalor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdpPlatform implements HttpHandler {

	static final String DATA = "mdp-apps.json";

	private static final Map<String, String> LISTS = new HashMap<>();
	static {
		LISTS.put("appTypeSync", "types");
		LISTS.put("appinfoSync", "apps");
		LISTS.put("appPackageSync", "packages");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject request = JSON.parseObject(OutsideServers.readBody(exchange));
		JSONObject answer = new JSONObject();
		answer.put("jsonrpc", "2.0");
		answer.put("id", request.get("id"));
		JSONObject params = request.getJSONObject("params");
		String lastTime = params.getString("lastTime");
		int count = params.getIntValue("count");
		long after = lastTime == null || lastTime.trim().isEmpty() ? Long.MIN_VALUE : Long.parseLong(lastTime.trim());
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : JSON.parseObject(OutsideServers.readData(DATA)).getJSONArray(LISTS.get(request.getString("method")))) {
			JSONObject row = (JSONObject) o;
			if (row.getLongValue("lastUpdateTime") > after) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingLong(r -> r.getLongValue("lastUpdateTime")));
		JSONObject result = new JSONObject();
		result.put("resultStatus", "1");
		result.put("list", new JSONArray(new ArrayList<Object>(rows.subList(0, Math.min(count, rows.size())))));
		answer.put("result", result);
		OutsideServers.reply(exchange, 200, "application/json", answer.toJSONString());
	}
}
