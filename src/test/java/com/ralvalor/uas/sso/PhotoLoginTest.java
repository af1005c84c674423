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

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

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
		if (server == null) {
			int port;
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			server = OutsideServers.start(port);
			System.setProperty("recognition.api.url", "http://127.0.0.1:" + port + "/recognition");
			System.setProperty("dragon.api.url", "http://127.0.0.1:" + port + "/rbsp");
			photoA = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/data/photos/770001.jpg")));
			photoB = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/data/photos/F770002.jpg")));
			postJson("/sso/basicInfoRegisteControl/departmentInfoRegister.do",
					"{\"code\":\"" + DEP + "\",\"name\":\"人像测试\",\"parentCode\":\"8888888888\"}");
			postJson("/sso/basicInfoRegisteControl/personInfoRegister.do", "[" + person("770001", "1", "PHL00000000000001")
					+ "," + person("F770002", "2", "PHL00000000000002") + "," + person("PHL003", null, "PHL00000000000003") + "]");
		}
	}

	private static String person(String code, String type, String identifier) {
		return "{\"code\":\"" + code + "\",\"name\":\"人像\",\"identifier\":\"" + identifier + "\",\"depCode\":\"" + DEP
				+ (type == null ? "" : "\",\"personType\":\"" + type) + "\",\"mobile\":\"1990773000" + identifier.charAt(16) + "\"}";
	}

	@After
	public void queryType() {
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
		return JSONObject.parseObject(EncryptDeciphering.getInstance().decrypt(rst.getBillStr())).getJSONObject("userInfo")
				.getBooleanValue("hasPortrait");
	}

	@Test
	public void photoLoginComparesWithRbspPhoto() throws Exception {
		LoginRst rst = login("2", "770001", null, photoA);
		assertEquals("0", rst.getResult().getFlag());
		assertTrue(hasPortrait(rst));
		assertEquals("15", login("2", "770001", null, photoB).getResult().getFlag());
		assertEquals("0", login("2", "F770002", null, photoB).getResult().getFlag());
		// 无人员类型者按民警（JH）查巨龙；巨龙与本地都无人像：人像登录无官方人像，口令登录的票据不带人像
		assertEquals("17", login("2", "PHL003", null, photoA).getResult().getFlag());
		assertEquals(false, hasPortrait(login("1", "PHL003", "123456", null)));
	}

	/** Type 3 tries the local portrait first; type 2 compares with the RBSP photo only. */
	@Test
	public void queryTypeChoosesOfficialPhoto() throws Exception {
		String personId = wac.getBean(UserManageService.class).getUserByCode("770001").getId();
		wac.getBean(PersonPortraitService.class).saveOrUpdatePersonPortrait(personId, photoB);
		try {
			assertEquals("0", login("2", "770001", null, photoB).getResult().getFlag());
			System.setProperty("dragon.photo.query.type", "2");
			assertEquals("15", login("2", "770001", null, photoB).getResult().getFlag());
			LoginRst viaRbsp = login("2", "770001", null, photoA);
			assertEquals("0", viaRbsp.getResult().getFlag());
			assertTrue(hasPortrait(viaRbsp));
			LoginRst broken = login("2", "770001", null, Base64.getEncoder().encodeToString("no picture".getBytes()));
			assertEquals("16", broken.getResult().getFlag());
			assertTrue(broken.getResult().getMessage(), broken.getResult().getMessage().contains("图片数据错误"));
		} finally {
			new JdbcTemplate(wac.getBean(DataSource.class)).update("delete from t_sso_person_portrait where person_id = ?", personId);
		}
	}
}
