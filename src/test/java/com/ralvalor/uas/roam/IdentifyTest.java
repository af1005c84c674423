/*
 * Tests identifyController, where credentials travel in request headers and results in the code
 * header plus the body. A user credential can return person details or an empty body, and an app
 * credential returns the app's name and package. Person look-ups for the other region are
 * forwarded there, and a credential issued by the other region is checked with a certificate
 * fetched from that region. An altered payload and missing fields are refused with their own
 * codes.
 */
package com.ralvalor.uas.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Identification with the credentials in the request headers, answered in the code/message headers;
 * person look-ups and certificates go to the region the person or credential belongs to.
 */
public class IdentifyTest extends RoamTestBase {

	private static final String I = "/v1/identifyController/";

	/**
	 * Joins the code header and body, so an empty body reads as "10003 " with a trailing space.
	 */
	private static String answer(MvcResult r) throws Exception {
		return r.getResponse().getHeader("code") + " " + body(r);
	}

	@Test
	public void identifyCredentialsAndLookUpPersons() throws Exception {
		JSONObject uc = userCredential("ROAMT01");
		JSONObject ac = appCredential(uc, APP, "1.0").getJSONObject("credential");
		// backInfo 0 asks for the person's details in the body.
		JSONObject person = JSON.parseObject(body(postWith(I + "indentifyUserCredential.do", "{\"backInfo\":\"0\"}", "userCredential", enc(uc), "messageId", "i1")));
		assertEquals("漫游甲 漫游局 男", person.getString("personName") + " " + person.getString("depName") + " " + person.getString("sex"));
		MvcResult app = postWith(I + "indentifyAppCredential.do", "{\"backInfo\":\"0\"}", "userCredential", enc(uc), "appCredential", enc(ac), "messageId", "i2");
		assertEquals("0 漫游一 " + PKG, app.getResponse().getHeader("code") + " " + JSON.parseObject(body(app)).getString("appName") + " "
				+ JSON.parseObject(body(app)).getString("appPackage"));
		// backInfo 1 returns code 0 with an empty body.
		assertEquals("0 ", answer(postWith(I + "indentifyUserCredential.do", "{\"backInfo\":\"1\"}", "userCredential", enc(uc), "messageId", "i3")));

		// The other region asks for this region's certificate; only the start of the answer is
		// checked.
		assertTrue(answer(postWith(I + "getCertificate.do", "{\"fromRegionalismCode\":\"" + OTHER + "\"}", "messageId", "c1")).startsWith("0 {\"certificate\":"));
		String local = "{\"personId\":\"" + P1 + "\",\"personRegionalismCode\":\"" + LOCAL + "\"}";
		assertEquals("ROAMT01", JSON.parseObject(body(postWith(I + "getPersonInfo.do", local, "appCredential", enc(ac), "messageId", "p1"))).getString("personCode"));
		// A local person is answered here without any call to the other region.
		assertEquals(0, toRegionB.size());

		// a person of the other region is asked of that region's UAS
		regionB.put("/v1/identifyController/getPersonInfo.do", new String[] { "0", "{\"personId\":\"B-1\",\"personName\":\"乙地人\"}" });
		String other = "{\"personId\":\"B-1\",\"personRegionalismCode\":\"" + OTHER + "\"}";
		assertEquals("乙地人", JSON.parseObject(body(postWith(I + "getPersonInfo.do", other, "appCredential", enc(ac), "messageId", "p2"))).getString("personName"));
		// The forwarded call is recorded as "path body"; its body still names B-1.
		String[] sent = toRegionB.get(0).split(" ", 2);
		assertEquals("/v1/identifyController/getPersonInfo.do B-1", sent[0] + " " + JSON.parseObject(sent[1]).getString("personId"));

		// an issued token whose payload names another person
		JSONObject altered = userCredential("ROAMT02");
		// The payload's userId is changed to P1 while the token stays ROAMT02's, and the check
		// answers 10003.
		altered.getJSONObject("load").getJSONObject("userInfo").put("userId", P1);
		assertEquals("10003 ", answer(postWith(I + "indentifyUserCredential.do", "{\"backInfo\":\"0\"}", "userCredential", enc(altered), "messageId", "i6")));

		// missing fields
		assertEquals("10006 ", answer(postWith(I + "getPersonInfo.do", "{\"personId\":\"" + P1 + "\"}", "appCredential", enc(ac), "messageId", "p3")));
		assertEquals("10006 ", answer(postWith(I + "getCertificate.do", "{}", "messageId", "c2")));
	}

	/** A credential of the other region is identified with that region's certificate. */
	@Test
	public void otherRegionsCredentialUsesItsCertificate() throws Exception {
		JSONObject uc = userCredential("ROAMT01");
		// Setting orgId to the other region makes identification fetch that region's certificate.
		uc.getJSONObject("head").getJSONObject("token").put("orgId", OTHER);
		regionB.put("/v1/identifyController/getCertificate.do", new String[] { "0", "{\"certificate\":\"Qg==\"}" });
		assertEquals("0 ", answer(postWith(I + "indentifyUserCredential.do", "{\"backInfo\":\"1\"}", "userCredential", enc(uc), "messageId", "i4")));
		// The request names this region as the one asking.
		assertEquals("/v1/identifyController/getCertificate.do {\"fromRegionalismCode\":\"" + LOCAL + "\"}", toRegionB.get(0));

		// The other region's failure code is passed back as the answer.
		regionB.put("/v1/identifyController/getCertificate.do", new String[] { "10004", "" });
		assertEquals("10004 ", answer(postWith(I + "indentifyUserCredential.do", "{\"backInfo\":\"1\"}", "userCredential", enc(uc), "messageId", "i5")));
	}
}
