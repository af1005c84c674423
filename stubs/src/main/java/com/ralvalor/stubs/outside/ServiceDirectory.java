/*
 * Stand-in for the roaming service directory (SOD, setting sodUrl): it tells, for a region and an
 * interface code, the address where that region serves the interface. Entries come from
 * stubs/data/sod-interfaces.json (one entry per region, network and interface code).
 *   POST /sod/interfaces/queryRegionalInterfaces  {"parameter":{"regionalismCode","interfaceCodes":[…]}}
 *        -> {"code":"200","data":[{"interfaceCode","networkCode","interfaceUrl"}…]}
 *   POST /sod/services/queryInterfaceList  {"messageId","parameter":{"regionalismCode","interfaceCode","networkCode"}}
 *        -> {"messageId","code":"200","data":[{"regionalismCode","regionalismCodeName","networkCode",
 *            "areaList":[{"networkCode","interfaceList":[{"interfaceCode","interfaceAddress"}]}]}]}
 */
package com.ralvalor.stubs.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

public class ServiceDirectory implements HttpHandler {

	static final String DATA = "sod-interfaces.json";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject query = JSON.parseObject(OutsideServers.readBody(exchange));
		JSONObject parameter = query.getJSONObject("parameter");
		JSONObject result = new JSONObject();
		result.put("messageId", query.getString("messageId"));
		if (exchange.getRequestURI().getPath().endsWith("/interfaces/queryRegionalInterfaces")) {
			regionalInterfaces(parameter, result);
		} else {
			interfaceList(parameter, result);
		}
		OutsideServers.reply(exchange, 200, "application/json", result.toJSONString());
	}

	/** Every entry of the region whose code is among the asked codes, in any network. */
	private void regionalInterfaces(JSONObject parameter, JSONObject result) throws IOException {
		String region = parameter.getString("regionalismCode");
		List<String> codes = parameter.getJSONArray("interfaceCodes").toJavaList(String.class);
		JSONArray data = new JSONArray();
		for (Object o : JSON.parseArray(OutsideServers.readData(DATA))) {
			JSONObject entry = (JSONObject) o;
			if (region.equals(entry.getString("regionalismCode"))
					&& codes.contains(entry.getString("interfaceCode"))) {
				JSONObject info = new JSONObject();
				info.put("interfaceCode", entry.getString("interfaceCode"));
				info.put("networkCode", entry.getString("networkCode"));
				info.put("interfaceUrl", entry.getString("interfaceUrl"));
				data.add(info);
			}
		}
		result.put("code", "200");
		result.put("message", data.isEmpty() ? "no interface found" : "success");
		result.put("data", data);
	}

	/** The one interface of a region in a network, in the directory's nested answer form. */
	private void interfaceList(JSONObject parameter, JSONObject result) throws IOException {
		String region = parameter.getString("regionalismCode");
		String code = parameter.getString("interfaceCode");
		String network = parameter.getString("networkCode");
		JSONObject regionData = null;
		JSONArray interfaces = new JSONArray();
		for (Object o : JSON.parseArray(OutsideServers.readData(DATA))) {
			JSONObject entry = (JSONObject) o;
			if (region.equals(entry.getString("regionalismCode")) && entry.getString("interfaceCode").equals(code)
					&& network.equals(entry.getString("networkCode"))) {
				if (regionData == null) {
					regionData = new JSONObject();
					regionData.put("regionalismCode", region);
					regionData.put("regionalismCodeName", entry.getString("regionalismCodeName"));
					regionData.put("networkCode", entry.getString("networkCode"));
				}
				JSONObject info = new JSONObject();
				info.put("interfaceCode", code);
				info.put("interfaceAddress", entry.getString("interfaceUrl"));
				interfaces.add(info);
			}
		}
		if (regionData == null) {
			result.put("code", "404");
			result.put("message", "no interface " + code + " for region " + region + " in network " + network);
			return;
		}
		JSONObject area = new JSONObject();
		area.put("networkCode", regionData.getString("networkCode"));
		area.put("interfaceList", interfaces);
		JSONArray areaList = new JSONArray();
		areaList.add(area);
		regionData.put("areaList", areaList);
		JSONArray data = new JSONArray();
		data.add(regionData);
		result.put("code", "200");
		result.put("message", "success");
		result.put("data", data);
	}
}
