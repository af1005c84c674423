package com.ralvalor.uas.roam;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/**
 * App-resource rights: imported once each (a repeat is skipped, a logically removed one revived),
 * then handed out by change time, page by page.
 */
public class AppResourceTest extends RoamTestBase {

	private static final String R = "/v1/appResource/";

	private static String res(String id) {
		return "{\"appId\":\"" + APP + "\",\"appRegionalismCode\":\"" + LOCAL + "\",\"resourceId\":\"" + id + "\",\"resourceRegionalismCode\":\"" + OTHER + "\"}";
	}

	private String importRes(String... res) throws Exception {
		return postWith(R + "importAppRes.do", "[" + String.join(",", res) + "]", "appCredential", "a", "messageId", "r").getResponse().getHeader("code");
	}

	/** "last row's time, total", then the resource ids changed after the time. */
	private List<String> sync(long after, int pageNo, int pageSize) throws Exception {
		JSONObject answer = JSON.parseObject(body(postWith(R + "syncAppResource.do",
				"{\"lastUpdateTime\":" + after + ",\"pageNo\":" + pageNo + ",\"pageSize\":" + pageSize + "}", "messageId", "s")));
		List<String> ids = new ArrayList<>();
		long last = after;
		for (Object o : answer.getJSONArray("data")) {
			ids.add(((JSONObject) o).getString("resourceId"));
			last = ((JSONObject) o).getLongValue("lastUpdateTime");
		}
		ids.add(0, last + " " + answer.getLongValue("total"));
		return ids;
	}

	@Test
	public void importThenSyncTheNewRows() throws Exception {
		long start = System.currentTimeMillis() - 1;
		assertEquals("0", importRes(res("ROAMT-R1"), res("ROAMT-R2")));
		assertEquals("0", importRes(res("ROAMT-R1")));
		List<String> all = sync(start, 1, 10);
		assertEquals("[ROAMT-R1, ROAMT-R2]", new TreeSet<>(all.subList(1, all.size())).toString());
		assertEquals("2", all.get(0).split(" ")[1]);
		assertEquals(all.get(2), sync(start, 2, 1).get(1));

		// after the last row handed out: nothing, until a new or revived row
		long last = Long.parseLong(all.get(0).split(" ")[0]);
		assertEquals("[" + last + " 0]", sync(last, 1, 10).toString());
		Thread.sleep(2);
		jdbc().update("update t_app_resource set status = 0 where resource_id = ?", "ROAMT-R1");
		assertEquals("0", importRes(res("ROAMT-R1"), res("ROAMT-R3")));
		List<String> next = sync(last, 1, 10);
		assertEquals("[ROAMT-R1, ROAMT-R3]", new TreeSet<>(next.subList(1, next.size())).toString());
		assertEquals(1, (int) jdbc().queryForObject("select count(*) from t_app_resource where resource_id = ? and status = 1", Integer.class, "ROAMT-R1"));
		// an entry that fails (a resource id longer than its column) keeps the revival out as well
		jdbc().update("update t_app_resource set status = 0 where resource_id = ?", "ROAMT-R1");
		assertEquals("20007", importRes(res("ROAMT-R1"), res(String.format("ROAMT-%060d", 6))));
		assertEquals(0, (int) jdbc().queryForObject("select status from t_app_resource where resource_id = ?", Integer.class, "ROAMT-R1"));

		assertEquals("20006", importRes("{\"appId\":\"" + APP + "\",\"resourceId\":\"ROAMT-R4\"}"));
		assertEquals("20009", postWith(R + "importAppRes.do", "[" + res("ROAMT-R5") + "]", "messageId", "r").getResponse().getHeader("code"));
		assertEquals("20006", postWith(R + "syncAppResource.do", "{\"pageNo\":1}", "messageId", "s").getResponse().getHeader("code"));
	}
}
