/*
 * Tests the appRoamController endpoints with the fixtures of RoamTestBase: persons P1 and P2, app
 * APP2, a stubbed other region (regionB answers, toRegionB records what is sent there). Requests
 * name the person by id or by a bill from the web-service login, then are listed by page and by
 * state. Change calls add or remove P2's person grant in t_app_use_area; when the app belongs to
 * another division the change is sent there first, and a refusal there leaves the local state
 * untouched.
 */
package com.ralvalor.uas.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.webservice.service.IRequestPowerService;

import org.junit.Test;

/**
 * Requests for apps by division (330000 here, 440000 the other region): made by person id or with
 * a bill, listed, then approved or withdrawn; a change to another region's app is made there too.
 */
public class AppRoamTest extends RoamTestBase {

	/**
	 * Path prefix of the roam request endpoints.
	 */
	private static final String E = "/empower/appRoamController/";

	/**
	 * who is a raw JSON member such as "personId":"..." or "token":"...", spliced after the fixed
	 * fields so each case varies only how the person is named.
	 */
	private String apply(String appId, String division, String who) throws Exception {
		return postJson(E + "applyPower.do", "{\"appId\":\"" + appId + "\",\"appName\":\"n\",\"appPackageName\":\"p\",\"appDivisionCode\":\"" + division
				+ "\",\"appDivisionName\":\"d\"," + who + "}");
	}

	private String states(String personId, String division) throws Exception {
		return postJson(E + "getAppPowerByState.do", "{\"personId\":\"" + personId + "\",\"appDivisionCode\":\"" + division + "\"}");
	}

	/**
	 * Always acts for P2 of 330000 and returns only the flag; type selects the change.
	 */
	private String change(String op, String appId, String division, String type) throws Exception {
		return JSON.parseObject(postJson(E + op, "{\"appId\":\"" + appId + "\",\"personId\":\"" + P2 + "\",\"personDivisionCode\":\"330000\","
				+ "\"appDivisionCode\":\"" + division + "\",\"type\":\"" + type + "\",\"sourceAreaCode\":\"330000\"}")).getString("flag");
	}

	/**
	 * Counts P2's person grants on the app, the local effect of changePower and applyPowerStatus.
	 */
	private int grants(String appId) {
		return jdbc().queryForObject("select count(*) from t_app_use_area where app_id = ? and area_id = ? and type = 'person'", Integer.class, appId, P2);
	}

	@Test
	public void applyByPersonAndByBillThenList() throws Exception {
		assertEquals("[本地]权限申请成功", JSON.parseObject(apply("ROAMT-APP-REQ", "330000", "\"personId\":\"" + P2 + "\"")).getString("message"));
		// Repeating the same pending request is answered with flag 4.
		assertEquals("4", JSON.parseObject(apply("ROAMT-APP-REQ", "330000", "\"personId\":\"" + P2 + "\"")).getString("flag"));
		// The web-service login returns a bill in billStr that stands in for the person id.
		String login = wac.getBean(IRequestPowerService.class).validateUser(
				"<login><loginType>1</loginType><userName>ROAMT01</userName><passWord>123456</passWord></login>");
		String bill = JSON.parseObject(login).getString("billStr");
		// The token is bill|division|package; the answer's id being P1 shows the bill was resolved
		// to ROAMT01's person.
		JSONObject byBill = JSON.parseObject(apply("ROAMT-APP-REQ", "330000", "\"token\":\"" + bill + "|330000|p\""));
		assertEquals("0 " + P1, byBill.getString("flag") + " " + byBill.getString("id"));
		assertEquals("4", JSON.parseObject(apply("ROAMT-APP-REQ", "330000", "\"token\":\"" + bill + "\"")).getString("flag"));

		// Page 2 with one row per page: two pending requests exist (P2's and P1's), so total is 2
		// and one row is returned, with the local code in uasCode.
		JSONObject page = JSON.parseObject(body(getResult(E + "list.do", "page", "2", "rows", "1", "appId", "ROAMT-APP-REQ", "state", "0")));
		assertEquals("2 1 330000", page.getString("total") + " " + page.getJSONArray("rows").size() + " " + page.getString("uasCode"));
		assertEquals("{\"flag\":\"0\",\"limits\":[{\"appId\":\"ROAMT-APP-REQ\",\"state\":\"0\"}]}", states(P2, "330000"));
		assertEquals(states(P2, "330000"), body(getResult(E + "getAppPowerByState.do", "personId", P2, "appDivisionCode", "330000")));
		assertEquals("{\"code\":\"330000\"}", body(getResult(E + "getDivisionCode.do")));

		// Neither person id nor token: flag 1.
		assertEquals("1", JSON.parseObject(apply("ROAMT-APP-REQ", "330000", "\"appFlag\":\"x\"")).getString("flag"));
		assertEquals("1", JSON.parseObject(body(getResult(E + "list.do", "state", "0"))).getString("flag"));
		assertEquals("1", JSON.parseObject(states(P2, "")).getString("flag"));
	}

	@Test
	public void changesHereAndInTheAppsRegion() throws Exception {
		apply(APP2, "330000", "\"personId\":\"" + P2 + "\"");
		// Type 1 through changePower adds one person grant; type 2 through applyPowerStatus
		// removes it and the app drops out of P2's list.
		assertEquals("0", change("changePower.do", APP2, "330000", "1"));
		assertEquals(1, grants(APP2));
		assertEquals("0", change("applyPowerStatus.do", APP2, "330000", "2"));
		assertEquals(0, grants(APP2));
		assertFalse(states(P2, "330000").contains(APP2));
		// Both changes concern a local app, so nothing was sent to the other region.
		assertEquals(0, toRegionB.size());

		// an app of division 440000: the request stays here, changes go there as well
		apply("B-APP", "440000", "\"personId\":\"" + P2 + "\"");
		assertEquals("0", change("changePower.do", "B-APP", "440000", "1"));
		// Each recorded entry is "path body", split at the first space only because the body
		// itself may hold spaces.
		String[] sent = toRegionB.get(0).split(" ", 2);
		assertEquals("/empower/appRoamController/changePower.do B-APP 1", sent[0] + " " + JSON.parseObject(sent[1]).getString("appId") + " "
				+ JSON.parseObject(sent[1]).getString("type"));
		// The request is kept here with state 1 after the change there succeeded.
		assertEquals("{\"flag\":\"0\",\"limits\":[{\"appId\":\"B-APP\",\"state\":\"1\"}]}", states(P2, "440000"));
		// refused there: nothing changes here
		regionB.put("/empower/appRoamController/applyPowerStatus.do", new String[] { "0", "{\"flag\":\"1\",\"message\":\"no\"}" });
		assertEquals("1", change("applyPowerStatus.do", "B-APP", "440000", "3"));
		assertEquals("{\"flag\":\"0\",\"limits\":[{\"appId\":\"B-APP\",\"state\":\"1\"}]}", states(P2, "440000"));
		// No region is configured for 990000, so the change fails.
		assertEquals("1", change("changePower.do", "B-APP", "990000", "2"));
		// a person of 440000 and an app of 990000 (no address): the second region's success hides no failure
		String both = "{\"appId\":\"B-APP\",\"personId\":\"" + P2 + "\",\"personDivisionCode\":\"440000\",\"appDivisionCode\":\"990000\",\"type\":\"1\",\"sourceAreaCode\":\"330000\"}";
		// regionB is cleared before each op; the op name is the assertion message so a failure
		// shows which endpoint broke.
		for (String op : new String[] { "changePower.do", "applyPowerStatus.do" }) {
			regionB.clear();
			assertEquals(op, "1", JSON.parseObject(postJson(E + op, both)).getString("flag"));
			// missing fields are an error too
			assertEquals(op, "1", JSON.parseObject(postJson(E + op, "{\"personId\":\"" + P2 + "\"}")).getString("flag"));
		}
	}
}
