package com.ralvalor.uas.roam;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.stubs.outside.OutsideServers;
import com.ralvalor.uas.WebTestBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.Before;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.StreamUtils;

/**
 * Ground of the roaming tests. The outside stand-ins run in-process on a free port, on a copy of
 * stubs/data whose addresses point back at them: this region's (330000000000 / 330000) own
 * interfaces at /region-a, handed to the program through MockMvc, and the other region's
 * (440000000000 / 440000) at /region-b, a fake UAS that records what it is sent and answers from
 * {@link #regionB}. Registered once: person P1 (card ROAMT-CARD1, granted APP) and P2 (no grants)
 * in department 330100770000, apps APP and APP2 (both in the app data of the stand-ins).
 */
public abstract class RoamTestBase extends WebTestBase {

	protected static final String LOCAL = "330000000000", OTHER = "440000000000";
	protected static final String P1 = "ROAMT-P1", P2 = "ROAMT-P2", APP = "ROAMT-APP1", APP2 = "ROAMT-APP2";
	protected static final String PKG = "com.roamt.app1";

	/** What the other region was sent, "path body" per request. */
	protected static final List<String> toRegionB = new CopyOnWriteArrayList<>();
	/** The other region's answer by path: {code header, body}; unset paths answer code 0 and a success body. */
	protected static final Map<String, String[]> regionB = new ConcurrentHashMap<>();

	private static HttpServer server, regions;
	private static File data;
	private static volatile MockMvc self;
	private static boolean registered;

	@Before
	public void roamGround() throws Exception {
		self = mvc;
		toRegionB.clear();
		regionB.clear();
		if (server == null) {
			startStandIns();
		}
		System.setProperty("stubs.data", data.getPath());
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		String sql = "update t_syms_systemconfigpb set config_value = ? where code = ?";
		jdbc().update(sql, base + "/sod", "sodUrl");
		jdbc().update(sql, base + "/roam-center", "APP_ROAM_CENTER_URL");
		jdbc().update(sql, base + "/mdp", "MDP_SERVER_URL");
		if (!registered) {
			register();
			registered = true;
		}
	}

	@AfterClass
	public static void stopStandIns() {
		server.stop(0);
		regions.stop(0);
		server = null;
		System.clearProperty("stubs.data");
	}

	private static void startStandIns() throws Exception {
		server = OutsideServers.start(0);
		// the UAS of both regions on their own server, whose threads may call the stand-ins back
		regions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		regions.setExecutor(Executors.newCachedThreadPool());
		regions.createContext("/region-a", RoamTestBase::toThisRegion);
		regions.createContext("/region-b", RoamTestBase::asRegionB);
		regions.start();
		data = Files.createTempDirectory("roam").toFile();
		String here = "http://127.0.0.1:" + server.getAddress().getPort(), uas = "http://127.0.0.1:" + regions.getAddress().getPort();
		for (String name : new String[] { "sod-interfaces.json", "roam-center-interfaces.json", "check-credential-persons.json" }) {
			String text = new String(Files.readAllBytes(new File("stubs/data", name).toPath()), StandardCharsets.UTF_8)
					.replace("http://127.0.0.1:18090", here).replace("http://127.0.0.1:8080", uas + "/region-a")
					.replace("http://127.0.0.1:8081", uas + "/region-b");
			Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		String apps = "{\"apps\":[{\"appId\":\"" + APP + "\",\"appName\":\"漫游一\",\"appPackage\":\"" + PKG + "\",\"appFrameworkType\":\"1\"},"
				+ "{\"appId\":\"" + APP2 + "\",\"appName\":\"漫游二\",\"appPackage\":\"com.roamt.app2\",\"appFrameworkType\":\"1\"}]}";
		Files.write(new File(data, "mdp-apps.json").toPath(), apps.getBytes(StandardCharsets.UTF_8));
	}

	/** This region's own interface, called over HTTP by the program: handed to it through MockMvc. */
	private static void toThisRegion(HttpExchange ex) throws IOException {
		try {
			MockHttpServletRequestBuilder b = post(ex.getRequestURI().getPath().substring("/region-a".length()))
					.contentType(MediaType.APPLICATION_JSON).content(StreamUtils.copyToByteArray(ex.getRequestBody()));
			for (String h : new String[] { "messageId", "userCredential", "appCredential" }) {
				if (ex.getRequestHeaders().getFirst(h) != null) {
					b.header(h, ex.getRequestHeaders().getFirst(h));
				}
			}
			MockHttpServletResponse r = self.perform(b).andReturn().getResponse();
			for (String h : new String[] { "messageId", "code", "message" }) {
				if (r.getHeader(h) != null) {
					ex.getResponseHeaders().set(h, r.getHeader(h));
				}
			}
			OutsideServers.reply(ex, r.getStatus(), "application/json", r.getContentAsString());
		} catch (Exception e) {
			OutsideServers.reply(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static void asRegionB(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/region-b".length());
		toRegionB.add(path + " " + StreamUtils.copyToString(ex.getRequestBody(), StandardCharsets.UTF_8));
		String[] a = regionB.getOrDefault(path, new String[] { "0", "{\"code\":\"200\",\"flag\":\"0\",\"data\":{\"code\":\"1\"}}" });
		ex.getResponseHeaders().set("code", a[0]);
		OutsideServers.reply(ex, 200, "application/json", a[1]);
	}

	private void register() throws Exception {
		department("330100770000", "漫游局", "8888888888");
		String more = ",\"isIdReserved\":\"1\",\"flag\":\"0\",\"id\":\"";
		persons(person("ROAMT0000000000001", "ROAMT01", "漫游甲", "330100770000", "19900770001", more + P1 + "\",\"sex\":\"1\""),
				person("ROAMT0000000000002", "ROAMT02", "漫游乙", "330100770000", "19900770002", more + P2 + "\",\"sex\":\"2\""));
		postJson("/sso/basicInfoRegisteControl/deviceInfoRegister.do", "[{\"hardNo\":\"ROAMT-CARD1\",\"identifier\":\"ROAMT0000000000001\",\"mobileNum\":\"19900770001\",\"state\":\"1\"}]");
		for (String[] a : new String[][] { { APP, "漫游一", PKG }, { APP2, "漫游二", "com.roamt.app2" } }) {
			jdbc().update("insert into t_app (app_id, app_name, app_package, app_framework_type, app_status) values (?, ?, ?, '1', '1')", (Object[]) a);
		}
		grant(APP, P1);
	}

	/** Grants the app to these local persons only (the empower page's save by app). */
	protected void grant(String appId, String... personIds) throws Exception {
		MockHttpServletRequestBuilder b = post("/empower/empowercontroller/saveAppEmpower.do").param("type", "app").param("appId", appId);
		for (int i = 0; i < personIds.length; i++) {
			b.param("appUseArea[" + i + "].appId", appId).param("appUseArea[" + i + "].type", "person").param("appUseArea[" + i + "].areaId", personIds[i]);
		}
		mvc.perform(b);
	}

	/** The person's roaming credential (getUserCredential, version 1.0). */
	protected JSONObject userCredential(String code) throws Exception {
		return JSON.parseObject(postJson("/roamController/getUserCredential.do",
				"{\"messageId\":\"m\",\"version\":\"1.0\",\"parameter\":{\"code\":\"" + code + "\",\"cardId\":\"ROAMT-CARD1\"}}"))
				.getJSONObject("data").getJSONObject("credential");
	}

	/** getAppCredential's data (code, message, credential). */
	protected JSONObject appCredential(JSONObject userCredential, String appId, String version) throws Exception {
		return JSON.parseObject(postJson("/roamController/getAppCredential.do", "{\"messageId\":\"m\",\"version\":\"" + version
				+ "\",\"parameter\":{\"userCredential\":\"" + enc(userCredential) + "\",\"appId\":\"" + appId + "\",\"appRegionalismCode\":\""
				+ LOCAL + "\",\"appNetworkCode\":\"3\",\"appPackage\":\"" + PKG + "\"}}")).getJSONObject("data");
	}

	protected static String enc(JSONObject credential) throws Exception {
		return URLEncoder.encode(credential.toJSONString(), "UTF-8");
	}
}
