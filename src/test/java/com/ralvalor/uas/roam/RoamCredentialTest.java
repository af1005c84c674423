/*
 * Tests roamController credentials in the messageId/version/parameter envelope. A user credential
 * is issued for a person code, and app credentials are derived from it in versions 1.0 and 2.0.
 * Version 1.0 is checked against the end time stored at issue, version 2.0 against the time window
 * the credential itself carries. A credential naming the other region is checked with that region,
 * after which a local roaming grant decides.
 */
package com.ralvalor.uas.roam;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * Credentials: a person's credential from code and card, an app credential from it (versions 1.0
 * and 2.0), the person-app check; refused without the grant and outside the credential's window.
 */
public class RoamCredentialTest extends RoamTestBase {

	/**
	 * Person-app check for APP with package PKG; only personId varies.
	 */
	private JSONObject authUserApp(String personId) throws Exception {
		return JSON.parseObject(postJson("/roamController/authUserAPP.do", "{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"personId\":\""
				+ personId + "\",\"personRegionalismCode\":\"" + LOCAL + "\",\"appId\":\"" + APP + "\",\"appRegionalismCode\":\"" + LOCAL
				+ "\",\"appNetworkCode\":\"3\",\"appPackage\":\"" + PKG + "\"}}"));
	}

	@Test
	public void userCredentialThenAppCredentialThenAuth() throws Exception {
		JSONObject uc = userCredential("ROAMT01");
		assertEquals(LOCAL, uc.getJSONObject("head").getJSONObject("token").getString("orgId"));
		assertEquals(P1, uc.getJSONObject("load").getJSONObject("userInfo").getString("userId"));
		// Both versions return the app name and credType "2" for the same user credential.
		for (String version : new String[] { "1.0", "2.0" }) {
			JSONObject app = appCredential(uc, APP, version).getJSONObject("credential");
			assertEquals(version, "漫游一 2", app.getJSONObject("load").getJSONObject("appInfo").getString("name") + " "
					+ app.getJSONObject("head").getString("credType"));
		}
		assertEquals("0", authUserApp(P1).getJSONObject("data").getString("code"));
		// granted an app that is not Android: there is no package to check
		jdbc().update("update t_app set app_framework_type = '2' where app_id = ?", APP);
		assertEquals("0", authUserApp(P1).getJSONObject("data").getString("code"));
		jdbc().update("update t_app set app_framework_type = '1' where app_id = ?", APP);

		// P2 has no grant for the app
		JSONObject uc2 = userCredential("ROAMT02");
		// P2 has no grant: code 5 for both versions and code 1 from the person-app check.
		assertEquals("5", appCredential(uc2, APP, "1.0").getString("code"));
		assertEquals("5", appCredential(uc2, APP, "2.0").getString("code"));
		assertEquals("1", authUserApp(P2).getJSONObject("data").getString("code"));
		// an unknown code, and missing fields
		assertEquals("创建失败，警号不存在", JSON.parseObject(postJson("/roamController/getUserCredential.do",
				"{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"code\":\"ROAMT-NONE\"}}")).getString("message"));
		assertEquals("error parameter", JSON.parseObject(postJson("/roamController/getUserCredential.do",
				"{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"cardId\":\"ROAMT-CARD1\"}}")).getString("message"));
		assertEquals("error parameter", JSON.parseObject(postJson("/roamController/authUserAPP.do",
				"{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"personId\":\"" + P1 + "\"}}")).getString("message"));
	}

	/** 1.0 goes by the end time stored when the credential was issued, 2.0 by the window the credential carries. */
	@Test
	public void expiredOrForeignCredentialsAreRefused() throws Exception {
		JSONObject uc = userCredential("ROAMT01");
		String tokenId = uc.getJSONObject("head").getJSONObject("token").getString("tokenId");
		// Moves the stored end time into the past, which 1.0 answers with code 1.
		jdbc().update("update t_roam_person_credential set end_time = ? where token_id = ?", System.currentTimeMillis() - 1, tokenId);
		assertEquals("1", appCredential(uc, APP, "1.0").getString("code"));

		// The window is taken from another fresh credential; fastjson's put stores the same
		// object, so later changes to duration also change fresh.
		JSONObject duration = userCredential("ROAMT01").getJSONObject("head").getJSONObject("duration");
		String end = duration.getString("endTime");
		JSONObject fresh = userCredential("ROAMT01");
		fresh.getJSONObject("head").put("duration", duration.fluentPut("endTime", String.valueOf(System.currentTimeMillis() - 1)));
		assertEquals("10001", appCredential(fresh, APP, "2.0").getString("code"));
		// Restores the end but starts the window a minute ahead: still 10001.
		duration.fluentPut("endTime", end).put("startTime", String.valueOf(System.currentTimeMillis() + 60000));
		assertEquals("10001", appCredential(fresh, APP, "2.0").getString("code"));

		// a token this region never issued
		JSONObject forged = userCredential("ROAMT01");
		forged.getJSONObject("head").getJSONObject("token").put("tokenId", "ROAMT-FORGED");
		// An unknown tokenId gives code 9 under 1.0.
		assertEquals("9", appCredential(forged, APP, "1.0").getString("code"));
		// an issued token whose payload names another person
		JSONObject altered = userCredential("ROAMT02");
		altered.getJSONObject("load").getJSONObject("userInfo").put("userId", P1);
		// The altered payload gives 9 under 1.0 and 10003 under 2.0.
		assertEquals("9", appCredential(altered, APP, "1.0").getString("code"));
		assertEquals("10003", appCredential(altered, APP, "2.0").getString("code"));
	}

	/** A person's credential of the other region is checked there (CHECK_CREDENTIAL), then the roaming grant here counts. */
	@Test
	public void otherRegionsCredentialIsCheckedThere() throws Exception {
		// Grants APP to roam-b-0001 of the other region, the roaming grant the credential below
		// relies on.
		postJson("/roamAppAuth/applyPower.do", "{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"appId\":\"" + APP + "\",\"appRegionalismCode\":\""
				+ LOCAL + "\",\"appNetworkCode\":\"3\",\"personRegionalismCode\":\"" + OTHER + "\",\"personInfos\":[{\"personId\":\"roam-b-0001\",\"personIdentifier\":\"x\"}]}}");
		JSONObject uc = userCredential("ROAMT01");
		uc.getJSONObject("head").getJSONObject("token").put("orgId", OTHER);
		uc.getJSONObject("load").getJSONObject("userInfo").put("userId", "roam-b-0001");
		assertEquals("0", appCredential(uc, APP, "1.0").getString("code"));
		// A person of the other region without a grant here gets 7.
		uc.getJSONObject("load").getJSONObject("userInfo").put("userId", "roam-b-none");
		assertEquals("7", appCredential(uc, APP, "1.0").getString("code"));
		// An expired carried window gives code 1 and the roaming expiry message.
		uc.getJSONObject("head").getJSONObject("duration").put("endTime", String.valueOf(System.currentTimeMillis() - 1));
		JSONObject expired = appCredential(uc, APP, "1.0");
		assertEquals("1 [异地]用户凭证信息过期", expired.getString("code") + " " + expired.getString("message"));
	}
}
