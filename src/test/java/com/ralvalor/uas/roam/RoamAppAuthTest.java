/*
 * Tests roamAppAuth, where each request sends a region's whole list of persons granted an app
 * inside a messageId/version/parameter envelope. Persons of another region are stored here as
 * roaming persons with their names. When the app belongs to the other region the list is sent
 * there, and the grants here change only if that region accepts it. Results come back in a code
 * field, with 200 for success and 400 or 500 for failures.
 */
package com.ralvalor.uas.roam;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * A region's persons granted an app, all at once (the new list replaces the old one): persons of
 * another region are kept here as roaming persons; grants to another region's app are sent there.
 */
public class RoamAppAuthTest extends RoamTestBase {

	/**
	 * Each person gets identifier "ID-" plus the id and name "名" plus the id; entries are joined
	 * with commas inside personInfos.
	 */
	private String applyPower(String appId, String appRegion, String personRegion, String... persons) throws Exception {
		StringBuilder list = new StringBuilder();
		for (String p : persons) {
			list.append(list.length() == 0 ? "" : ",").append("{\"personId\":\"").append(p).append("\",\"personIdentifier\":\"ID-").append(p)
					.append("\",\"personName\":\"名").append(p).append("\"}");
		}
		return postJson("/roamAppAuth/applyPower.do", "{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"appId\":\"" + appId
				+ "\",\"appRegionalismCode\":\"" + appRegion + "\",\"appNetworkCode\":\"3\",\"personRegionalismCode\":\"" + personRegion
				+ "\",\"personInfos\":[" + list + "]}}");
	}

	/**
	 * Returns the data field as a string, the JSON array of granted person ids.
	 */
	private String authed(String appId, String appRegion, String personRegion) throws Exception {
		return JSON.parseObject(postJson("/roamAppAuth/getAuthedPerson.do", "{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"appId\":\"" + appId
				+ "\",\"appRegionalismCode\":\"" + appRegion + "\",\"personRegionalismCode\":\"" + personRegion + "\"}}")).getString("data");
	}

	private String apps(String personId, String appRegion) throws Exception {
		return postJson("/roamAppAuth/getAppPowerByState.do", "{\"personId\":\"" + personId + "\",\"appDivisionCode\":\"" + appRegion + "\"}");
	}

	@Test
	public void otherRegionsPersonsOnALocalApp() throws Exception {
		// Two persons of the other region on a local app: code 200, and nothing is sent away.
		assertEquals("200", JSON.parseObject(applyPower(APP2, LOCAL, OTHER, "B-1", "B-2")).getString("code"));
		assertEquals("[\"B-1\",\"B-2\"]", authed(APP2, LOCAL, OTHER));
		// The roaming person is stored with the name from the request.
		assertEquals("名B-1", jdbc().queryForObject("select name from t_roam_person where person_id = ? and regionalism_code = ?", String.class, "B-1", OTHER));
		// the new list replaces the old
		applyPower(APP2, LOCAL, OTHER, "B-2");
		assertEquals("[\"B-2\"]", authed(APP2, LOCAL, OTHER));
		assertEquals(0, toRegionB.size());

		// A person without identifier and name gives 400, as does version 2.0 with an empty
		// parameter below.
		assertEquals("400", JSON.parseObject(postJson("/roamAppAuth/applyPower.do", "{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"appId\":\""
				+ APP2 + "\",\"appRegionalismCode\":\"" + LOCAL + "\",\"appNetworkCode\":\"3\",\"personRegionalismCode\":\"" + OTHER
				+ "\",\"personInfos\":[{\"personId\":\"B-3\"}]}}")).getString("code"));
		assertEquals("400", JSON.parseObject(postJson("/roamAppAuth/applyPower.do", "{\"messageId\":\"m\",\"version\":\"2.0\",\"parameter\":{}}")).getString("code"));
	}

	@Test
	public void localPersonsOnAnotherRegionsAppAreSentThere() throws Exception {
		// Local persons on the other region's app: the list is sent there once and also recorded
		// here.
		assertEquals("200", JSON.parseObject(applyPower("B-APP", OTHER, LOCAL, P1, P2)).getString("code"));
		assertEquals(1, toRegionB.size());
		assertEquals("/roamAppAuth/applyPower.do", toRegionB.get(0).split(" ")[0]);
		assertEquals("[\"" + P1 + "\",\"" + P2 + "\"]", authed("B-APP", OTHER, LOCAL));
		assertEquals("{\"flag\":\"0\",\"limits\":[{\"appId\":\"B-APP\",\"state\":\"1\"}]}", apps(P1, OTHER));

		// refused there: the grants here stay as they were
		regionB.put("/roamAppAuth/applyPower.do", new String[] { "0", "{\"code\":\"200\",\"data\":{\"code\":\"0\",\"message\":\"no\"}}" });
		assertEquals("500", JSON.parseObject(applyPower("B-APP", OTHER, LOCAL, P1)).getString("code"));
		assertEquals("[\"" + P1 + "\",\"" + P2 + "\"]", authed("B-APP", OTHER, LOCAL));
	}
}
