/*
 * Tests authUserAppController: a person-app check driven by the user credential header, grant
 * lists for persons of any region, and paged persons of an app. Grants are posted as arrays of
 * entries, and the result is read from the code response header. An entry whose app belongs to the
 * other region is also sent there and is kept here only if that region accepts it. The stubbed
 * region, its record of sent calls and the fixtures P1, P2, APP, APP2, PKG come from RoamTestBase.
 */
package com.ralvalor.uas.roam;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.TreeSet;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Person-app checks, the persons of an app (paged), grants for persons of any region (entries for
 * another region's apps are also sent to that region) and a person's apps.
 */
public class AuthUserAppTest extends RoamTestBase {

	private static final String U = "/v1/authUserAppController/";

	/**
	 * An app credential for APP built from ROAMT01's user credential, encoded with enc as the
	 * header value.
	 */
	private String ac() throws Exception {
		return enc(appCredential(userCredential("ROAMT01"), APP, "1.0").getJSONObject("credential"));
	}

	/**
	 * Type "1" adds a grant and "3" removes it in these tests; "9" is refused with 20004.
	 */
	private static String power(String appId, String appRegion, String personId, String personRegion, String type) {
		return "{\"appId\":\"" + appId + "\",\"appRegionalismCode\":\"" + appRegion + "\",\"personId\":\"" + personId
				+ "\",\"personRegionalismCode\":\"" + personRegion + "\",\"type\":\"" + type + "\"}";
	}

	/**
	 * Returns only the code header, the endpoint's result.
	 */
	private String apply(String ac, String... powers) throws Exception {
		return postWith(U + "applyUserPower.do", "[" + String.join(",", powers) + "]", "appCredential", ac, "messageId", "u")
				.getResponse().getHeader("code");
	}

	/**
	 * Returns the body, a JSON array of the person's apps with their regions.
	 */
	private String appsOf(String ac, String personId) throws Exception {
		return body(postWith(U + "getUserAppPower.do", "{\"personId\":\"" + personId + "\"}", "appCredential", ac, "userCredential", "u", "messageId", "g"));
	}

	@Test
	public void authUserApp() throws Exception {
		String uc = enc(userCredential("ROAMT01"));
		// %s slots take the person id and the package checked against the app.
		String bean = "{\"personId\":\"%s\",\"personRegionalismCode\":\"" + LOCAL + "\",\"appId\":\"" + APP + "\",\"appRegionalismCode\":\"" + LOCAL
				+ "\",\"networkAreaCode\":\"3\",\"appPackage\":\"%s\"}";
		// Each case is person, package, expected code: P1 with the right package passes; P2
		// without a grant and P1 with another package both get 20001.
		String[][] cases = { { P1, PKG, "0" }, { P2, PKG, "20001" }, { P1, "com.other", "20001" } };
		for (String[] c : cases) {
			MvcResult r = postWith(U + "authUserApp.do", String.format(bean, c[0], c[1]), "userCredential", uc, "messageId", "a");
			assertEquals(c[0] + " " + c[1], c[2], r.getResponse().getHeader("code"));
		}
		// Missing fields give 20006; with no userCredential header the answer is 20008.
		assertEquals("20006", postWith(U + "authUserApp.do", "{\"personId\":\"" + P1 + "\"}", "userCredential", uc, "messageId", "a").getResponse().getHeader("code"));
		assertEquals("20008", postWith(U + "authUserApp.do", String.format(bean, P1, PKG), "messageId", "a").getResponse().getHeader("code"));
	}

	@Test
	public void grantsAddAndDeleteOtherRegionsEntriesGoThere() throws Exception {
		String ac = ac();
		// local person A-9 gets an app of the other region, person B-7 of the other region gets APP2 here
		assertEquals("0", apply(ac, power("B-APP", OTHER, "A-9", LOCAL, "1"), power(APP2, LOCAL, "B-7", OTHER, "1")));
		assertEquals(1, toRegionB.size());
		assertEquals("/v1/authUserAppController/applyUserPower.do [" + power("B-APP", OTHER, "A-9", LOCAL, "1") + "]", toRegionB.get(0));
		assertEquals("[{\"appRegionalismCode\":\"" + OTHER + "\",\"appId\":\"B-APP\"}]", appsOf(ac, "A-9"));
		assertEquals("[{\"appRegionalismCode\":\"" + LOCAL + "\",\"appId\":\"" + APP2 + "\"}]", appsOf(ac, "B-7"));
		// the same grant again adds nothing
		assertEquals("0", apply(ac, power(APP2, LOCAL, "B-7", OTHER, "1")));
		assertEquals(1, JSON.parseArray(appsOf(ac, "B-7")).size());

		// Removals of another region's app are sent there as well, so a second call is recorded.
		assertEquals("0", apply(ac, power("B-APP", OTHER, "A-9", LOCAL, "3"), power(APP2, LOCAL, "B-7", OTHER, "3")));
		assertEquals("[] []", appsOf(ac, "A-9") + " " + appsOf(ac, "B-7"));
		assertEquals(2, toRegionB.size());

		// refused there: the grant is not kept here
		regionB.put("/v1/authUserAppController/applyUserPower.do", new String[] { "20001", "" });
		assertEquals("20001", apply(ac, power("B-APP", OTHER, "A-9", LOCAL, "1")));
		assertEquals("[]", appsOf(ac, "A-9"));
		assertEquals("20004", apply(ac, power(APP2, LOCAL, "B-7", OTHER, "9")));
		// Without an appCredential header the answer is 20009.
		assertEquals("20009", postWith(U + "applyUserPower.do", "[]", "messageId", "u").getResponse().getHeader("code"));
	}

	@Test
	public void usersOfAnAppPageByPage() throws Exception {
		String app = "ROAMT-APP-LIST";
		jdbc().update("insert into t_app (app_id, app_name, app_status) values (?, 'list', '1')", app);
		// P1 and P2 get local grants, and B-8 of the other region one through the endpoint: three
		// persons in all.
		grant(app, P1, P2);
		String ac = ac();
		apply(ac, power(app, LOCAL, "B-8", OTHER, "1"));
		String q = "{\"appId\":\"" + app + "\",\"appRegionalismCode\":\"" + LOCAL + "\",\"pageNo\":%d,\"pageSize\":2}";
		TreeSet<String> persons = new TreeSet<>();
		// Pages of 2 over 3 persons hold 2, 1 and 0 rows; page < 2 ? 2 : 3 - page gives exactly
		// those sizes.
		for (int page = 1; page <= 3; page++) {
			JSONObject list = JSON.parseObject(body(postWith(U + "getUserListOfApp.do", String.format(q, page), "appCredential", ac, "messageId", "l")));
			assertEquals(3, list.getLongValue("total"));
			assertEquals("page " + page, page < 2 ? 2 : 3 - page, list.getJSONArray("personList").size());
			for (Object o : list.getJSONArray("personList")) {
				persons.add(((JSONObject) o).getString("personId") + "@" + ((JSONObject) o).getString("personRegionalismCode"));
			}
		}
		// The sorted set shows each person came back once over the pages, each with its region.
		assertEquals("[B-8@" + OTHER + ", " + P1 + "@" + LOCAL + ", " + P2 + "@" + LOCAL + "]", persons.toString());
		assertEquals("20006", postWith(U + "getUserListOfApp.do", "{\"pageNo\":1}", "appCredential", ac, "messageId", "l").getResponse().getHeader("code"));
	}
}
