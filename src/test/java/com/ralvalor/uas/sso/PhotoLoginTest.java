/*
 * Checks photo login (login type 2) against an HTTP server from OutsideServers, started once per
 * class on a free port. The recognition and RBSP API addresses reach the application as system
 * properties pointing at that port. Three persons share one department: 770001 (person type 1),
 * F770002 (person type 2) and PHL003 (no person type). photoA and photoB are the Base64 files for
 * the first two. Each login goes through SingleSignOnService, and the outcome is read from the
 * result flag or from the decrypted bill.
 */
package com.ralvalor.uas.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.stubs.outside.OutsideServers;
import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.util.EncryptDeciphering;
import com.ralvalor.uas.sso.bean.LoginParam;
import com.ralvalor.uas.sso.bean.LoginRst;
import com.ralvalor.uas.sso.service.PersonPortraitService;
import com.ralvalor.uas.sso.service.SingleSignOnService;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * Photo login (login type 2): the official photo comes from the RBSP stand-in (stubs/data/photos,
 * by JH, or FJH for auxiliary police) or the local store, and is compared by the photo comparison
 * stand-in; both run in-process on a free port.
 */
public class PhotoLoginTest extends WebTestBase {

	private static final String DEP = "PHL100000000";
	private static HttpServer server;
	private static String photoA, photoB;

	@Before
	public void start() throws Exception {
		// The static server doubles as the "already set up" mark, so ports, photos and
		// registrations are made only by the first test of the class.
		if (server == null) {
			server = OutsideServers.start(0);
			int port = server.getAddress().getPort();
			System.setProperty("recognition.api.url", "http://127.0.0.1:" + port + "/recognition");
			System.setProperty("dragon.api.url", "http://127.0.0.1:" + port + "/rbsp");
			// Both photos are read relative to the working directory, so the tests must run from
			// the project root.
			photoA = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/data/photos/770001.jpg")));
			photoB = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/data/photos/F770002.jpg")));
			department(DEP, "人像测试", "8888888888");
			persons(person("PHL00000000000001", "770001", "人像", DEP, "19907730001", ",\"personType\":\"1\""),
					person("PHL00000000000002", "F770002", "人像", DEP, "19907730002", ",\"personType\":\"2\""),
					person("PHL00000000000003", "PHL003", "人像", DEP, "19907730003", ""));
		}
	}

	@After
	public void queryType() {
		// Clears any query type a test set, so the default choice of official photo holds again
		// for the next test.
		System.clearProperty("dragon.photo.query.type");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
		System.clearProperty("recognition.api.url");
		System.clearProperty("dragon.api.url");
	}

	private LoginRst login(String type, String code, String password, String photo) {
		LoginParam param = new LoginParam();
		param.setLoginType(type);
		param.setUserName(code);
		param.setPassWord(password);
		param.setUserPhoto(photo);
		return wac.getBean(SingleSignOnService.class).login(param);
	}

	private static boolean hasPortrait(LoginRst rst) {
		// The bill decrypts to JSON. getBooleanValue yields false when userInfo has no hasPortrait
		// key, so a bill without the field counts as having no portrait.
		return JSONObject.parseObject(EncryptDeciphering.getInstance().decrypt(rst.getBillStr())).getJSONObject("userInfo")
				.getBooleanValue("hasPortrait");
	}

	@Test
	public void photoLoginComparesWithRbspPhoto() throws Exception {
		LoginRst rst = login("2", "770001", null, photoA);
		assertEquals("0", rst.getResult().getFlag());
		assertTrue(hasPortrait(rst));
		// 770001 offering F770002's photo gets a mismatch (flag 15). F770002 offering its own
		// photo passes, because its official photo is found as well.
		assertEquals("15", login("2", "770001", null, photoB).getResult().getFlag());
		assertEquals("0", login("2", "F770002", null, photoB).getResult().getFlag());
		// 无人员类型者按民警（JH）查巨龙；巨龙与本地都无人像：人像登录无官方人像，口令登录的票据不带人像
		assertEquals("17", login("2", "PHL003", null, photoA).getResult().getFlag());
		assertEquals(false, hasPortrait(login("1", "PHL003", "123456", null)));
	}

	/** Type 3 tries the local portrait first; type 2 compares with the RBSP photo only. */
	@Test
	public void queryTypeChoosesOfficialPhoto() throws Exception {
		// Stores photoB as 770001's local portrait, while its RBSP photo is photoA. Each
		// official-photo choice then gives a different outcome for the same offered picture.
		String personId = wac.getBean(UserManageService.class).getUserByCode("770001").getId();
		wac.getBean(PersonPortraitService.class).saveOrUpdatePersonPortrait(personId, photoB);
		try {
			// With the query type unset, the local portrait (photoB) is used and the login passes.
			assertEquals("0", login("2", "770001", null, photoB).getResult().getFlag());
			System.setProperty("dragon.photo.query.type", "2");
			// Query type 2 compares with the RBSP photo (photoA) alone, so the same photoB now
			// fails with flag 15.
			assertEquals("15", login("2", "770001", null, photoB).getResult().getFlag());
			// Valid Base64 whose bytes are not an image yields flag 16, with a message naming bad
			// picture data.
			LoginRst broken = login("2", "770001", null, Base64.getEncoder().encodeToString("no picture".getBytes()));
			assertEquals("16", broken.getResult().getFlag());
			assertTrue(broken.getResult().getMessage(), broken.getResult().getMessage().contains("图片数据错误"));
		} finally {
			// Removes the local portrait so later tests see 770001 with its RBSP photo only.
			jdbc().update("delete from t_sso_person_portrait where person_id = ?", personId);
		}
	}
}
