/*
 * Stand-in for the app roaming centre (setting APP_ROAM_CENTER_URL): it tells, for a division code
 * and an interface code, the address where that division's UAS serves the interface. Entries come
 * from stubs/data/roam-center-interfaces.json (one entry per division and interface code).
 *   GET /roam-center/api/interface/list?divisionCode=…&interfaceCode=…
 *       -> {"flag":1,"data":[{"divisionCode","divisionName","areaList":[{"interfaceList":[{"interfaceCode","interfaceAddress"}]}]}]}
 *       or {"flag":0,"message":…} when the division has no such interface
 */
package com.ralvalor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public class RoamCenter implements HttpHandler {

	static final String DATA = "roam-center-interfaces.json";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = OutsideServers.form(exchange.getRequestURI().getRawQuery());
		String division = query.get("divisionCode");
		String code = query.get("interfaceCode");
		JSONObject result = new JSONObject();
		JSONObject divisionData = null;
		JSONArray interfaces = new JSONArray();
		for (Object o : JSON.parseArray(OutsideServers.readData(DATA))) {
			JSONObject entry = (JSONObject) o;
			if (entry.getString("divisionCode").equals(division) && entry.getString("interfaceCode").equals(code)) {
				if (divisionData == null) {
					divisionData = new JSONObject();
					divisionData.put("divisionCode", division);
					divisionData.put("divisionName", entry.getString("divisionName"));
				}
				JSONObject info = new JSONObject();
				info.put("interfaceCode", code);
				info.put("interfaceAddress", entry.getString("interfaceAddress"));
				interfaces.add(info);
			}
		}
		if (divisionData == null) {
			result.put("flag", 0);
			result.put("message", "no interface " + code + " for division " + division);
		} else {
			JSONObject area = new JSONObject();
			area.put("interfaceList", interfaces);
			JSONArray areaList = new JSONArray();
			areaList.add(area);
			divisionData.put("areaList", areaList);
			JSONArray data = new JSONArray();
			data.add(divisionData);
			result.put("flag", 1);
			result.put("message", "success");
			result.put("data", data);
		}
		OutsideServers.reply(exchange, 200, "application/json", result.toJSONString());
	}
}
