/*
 * Checks the sync endpoints, which hand out rows registered after a given lastTime, split by
 * pageNo and pageSize. One shared setup registers two departments, two persons and one card,
 * stamping the time before any insert. Each test then queries from that time and checks the
 * paging, the row fields, the boundary rule at lastTime for persons and cards, and the error
 * answers. readcard.do, which maps a card number to its holder, is checked too.
 */
package com.ralvalor.uas.syn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.common.util.Md5PwdEncoder;

import org.junit.Before;
import org.junit.Test;

/**
 * The sync endpoints hand out, page by page, the rows registered after lastTime.
 */
public class BasicInfoSynchronizeTest extends WebTestBase {

	private static final String SYN = "/sso/basicinfosynchronizecontrol/";
	/**
	 * Holds the time taken just before the shared registration. It is null until that registration
	 * has fully succeeded.
	 */
	private static String before;

	@Before
	public void registerOnce() throws Exception {
		// before is set only at the very end, so a registration that fails an assertion is tried
		// again by the next test.
		if (before != null) {
			return;
		}
		// Taken before the first insert, so every row registered below carries a time at or after
		// it.
		String t = Long.toString(System.currentTimeMillis());
		department("TRS100000000", "同步局", "8888888888");
		department("TRS110000000", "同步所", "TRS100000000");
		assertEquals("0", JSONObject.parseObject(persons(person("TRS000000000001", "TRS0001", "同步人1", "TRS110000000", "19900080001", ""),
				person("TRS000000000002", "TRS0002", "同步人2", "TRS110000000", "19900080002", ""))).getString("flag"));
		// Registers the one card TRSCARD1 for the first person, carrying a second certificate
		// serial sn2 that only one of the card endpoints exposes.
		postJson("/sso/basicInfoRegisteControl/deviceInfoRegister.do", "[{\"hardNo\":\"TRSCARD1\",\"identifier\":\"TRS000000000001\",\"mobileNum\":\"19900080001\",\"sn2\":\"TRSSN2\"}]");
		before = t;
	}

	private JSONObject syn(String endpoint, String lastTime, String pageNo, String pageSize) throws Exception {
		// Every sync call is a GET with the three paging parameters, and the body is parsed as a
		// JSON object with list, count and result.
		return JSONObject.parseObject(body(getResult(SYN + endpoint, "lastTime", lastTime, "pageNo", pageNo, "pageSize", pageSize)));
	}

	@Test
	public void personsAndPasswordsArePagedFromLastTimeOn() throws Exception {
		// pageNo 2 with pageSize 1 holds just the second person, TRS0002. count still reports 2,
		// the total matched rather than the page length.
		JSONObject page2 = syn("personinfosyn.do", before, "2", "1");
		assertEquals(2, page2.getIntValue("count"));
		JSONObject second = page2.getJSONArray("list").getJSONObject(0);
		assertEquals("TRS0002", second.getString("code"));
		// lastTime is inclusive: a consumer resuming from the last row's time gets that row again
		JSONObject resumed = syn("personinfosyn.do", second.getString("timestamp"), "1", "10");
		assertEquals("TRS0002", resumed.getJSONArray("list").getJSONObject(0).getString("code"));

		JSONArray pwds = syn("personpwdinfosyn.do", before, "1", "10").getJSONArray("list");
		// The password sync returns the MD5-encoded form of the registered password 123456, not
		// the plain text.
		assertEquals(Md5PwdEncoder.getInstance().encodePassword("123456"), pwds.getJSONObject(0).getString("password"));
	}

	@Test
	public void departmentsComeWithTheirParent() throws Exception {
		JSONArray deps = syn("departmentinfosyn.do", before, "1", "10").getJSONArray("list");
		// The parent department is listed first (index 0) and the child second, with the child's
		// parentId equal to the parent's id.
		assertEquals(2, deps.size());
		assertEquals("TRS110000000", deps.getJSONObject(1).getString("code"));
		assertEquals(deps.getJSONObject(0).getString("id"), deps.getJSONObject(1).getString("parentId"));
	}

	@Test
	public void cardsCarryHolderAndMobileAndSecondCertOnlyInDblCert() throws Exception {
		JSONObject card = syn("deviceinfosyn.do", before, "1", "10").getJSONArray("list").getJSONObject(0);
		assertEquals("TRS000000000001", card.getString("identifier"));
		assertEquals("19900080001", card.getString("mobileNum"));
		// The plain card endpoint leaves sn2 out entirely, while deviceinfosyn2.do carries it.
		assertFalse(card.containsKey("sn2"));
		assertEquals("TRSSN2", syn("deviceinfosyn2.do", before, "1", "10").getJSONArray("list").getJSONObject(0).getString("sn2"));
		// cards are strictly newer than lastTime
		assertEquals(0, syn("deviceinfosyn.do", card.getString("timestamp"), "1", "10").getIntValue("count"));
	}

	@Test
	public void badPageOrLastTimeAnswersError() throws Exception {
		// Page number 0, page size 0 and a non-numeric page each give their own message in
		// result.message.
		assertEquals("查询页数必须大于0", syn("personinfosyn.do", before, "0", "1").getJSONObject("result").getString("message"));
		assertEquals("每页数量必须大于0", syn("deviceinfosyn.do", before, "1", "0").getJSONObject("result").getString("message"));
		assertEquals("查询页数或每页数量格式错误", syn("departmentinfosyn.do", before, "a", "1").getJSONObject("result").getString("message"));
		for (String endpoint : new String[] { "personinfosyn.do", "deviceinfosyn.do", "deviceinfosyn2.do" }) {
			// Omitting lastTime gives result flag 1 on the person and both card endpoints.
			JSONObject noTime = JSONObject.parseObject(body(getResult(SYN + endpoint, "pageNo", "1", "pageSize", "1")));
			assertEquals(endpoint, "1", noTime.getJSONObject("result").getString("flag"));
		}
	}

	@Test
	public void readCardAnswersTheHolder() throws Exception {
		JSONObject known = JSONObject.parseObject(body(getResult(SYN + "readcard.do", "cardNo", "TRSCARD1")));
		assertEquals("TRS0001", known.getJSONArray("list").getJSONObject(0).getString("code"));
		JSONObject unknown = JSONObject.parseObject(body(getResult(SYN + "readcard.do", "cardNo", "TRSNOCARD")));
		// An unknown card number gives flag 1, with a message ending in the card-not-found text.
		assertEquals("1", unknown.getJSONObject("result").getString("flag"));
		assertTrue(unknown.getJSONObject("result").getString("message").endsWith("卡号不存在"));
	}
}
