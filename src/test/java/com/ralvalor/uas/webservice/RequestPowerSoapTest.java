/*
 * Calls the SOAP services the way a client does, building envelopes by hand and sending them
 * through one CXFServlet. The servlet is initialised over the test's web application context with
 * the endpoint file, and the text of the first return element is taken as the answer. The first
 * setup registers a department, four persons and a card bound to the third person, then keeps the
 * servlet in a static field. Each later test reuses both the servlet and that data. Each test
 * works on its own person, so locking one account or changing a password does not affect the
 * others. Most answers are JSON read with fastjson; clientVerify answers a bare code.
 */
package com.ralvalor.uas.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.WebTestBase;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.cxf.transport.servlet.CXFServlet;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * The SOAP services as a client calls them: envelopes POSTed to the CXFServlet that web.xml
 * publishes on /services/*, with the same endpoint file, over the program's root context.
 */
public class RequestPowerSoapTest extends WebTestBase {

	private static final String NS = "http://service.webservice.uas.ralvalor.com/";
	/**
	 * Namespace of the RequestPowerB endpoint, whose parameters are qualified with the s prefix.
	 */
	private static final String NS_B = "http://service.webservices.ralvalor.com/";
	private static final String DEP = "WSR100000000";
	/**
	 * Shared by all tests of the class, and also marks that the data has been set up. The tests
	 * therefore rely on those rows staying in the database between tests.
	 */
	private static CXFServlet cxf;

	@Before
	public void publish() throws Exception {
		if (cxf != null) {
			return;
		}
		department(DEP, "服务测试", "8888888888");
		// Appended to every person entry below.
		String type = ",\"personType\":\"1\"";
		persons(person("WSR00000000000001", "WS771001", "服务测试人", DEP, "19907710001", type),
				person("WSR00000000000002", "WS771002", "服务测试人", DEP, "19907710002", type),
				person("WSR00000000000003", "WS771003", "服务测试人", DEP, "19907710003", type),
				person("WSR00000000000004", "WS771004", "服务测试人", DEP, "19907710004", type));
		// 卡 WSCARD1 属 WS771003，绑定人与 IMEI
		postJson("/sso/basicInfoRegisteControl/deviceInfoRegister.do", "[{\"hardNo\":\"WSCARD1\",\"identifier\":\"WSR00000000000003\","
				+ "\"mobileNum\":\"19907710003\",\"state\":\"3\",\"flag\":\"1\",\"lockState\":\"0\",\"bindingState\":\"1,3\","
				+ "\"imei\":\"860000000077101\"}]");
		MockServletConfig config = new MockServletConfig(wac.getServletContext(), "cxf");
		config.addInitParameter("config-location", "classpath:spring/cxf-services.xml");
		CXFServlet servlet = new CXFServlet();
		servlet.init(config);
		// Assigned only after init succeeds, so a failed init leaves it null and the next test
		// runs the setup again.
		cxf = servlet;
	}

	/** POSTs the operation's parameters in an envelope and answers the text of its return element. */
	private String call(String service, String ns, String op, String params) throws Exception {
		// The parameters are inserted unescaped, which is why callers wrap nested XML in CDATA.
		String envelope = "<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:s=\"" + ns + "\"><e:Body><s:"
				+ op + ">" + params + "</s:" + op + "></e:Body></e:Envelope>";
		MockHttpServletRequest request = new MockHttpServletRequest(wac.getServletContext(), "POST", "/services/" + service);
		// The mock request does not derive these from its URI, and CXF chooses the endpoint from
		// the path info.
		request.setServletPath("/services");
		request.setPathInfo("/" + service);
		request.setContentType("text/xml; charset=UTF-8");
		request.setContent(envelope.getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse response = new MockHttpServletResponse();
		cxf.service(request, response);
		byte[] answer = response.getContentAsByteArray();
		// The response body is the failure message, so a SOAP fault shows up in the report.
		assertEquals(new String(answer, StandardCharsets.UTF_8), 200, response.getStatus());
		// The factory is not namespace-aware, so this matches the literal tag name return; if no
		// such element exists, item(0) is null and the call throws.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(answer))
				.getElementsByTagName("return").item(0).getTextContent();
	}

	private JSONObject login(String code, String password) throws Exception {
		return JSONObject.parseObject(call("RequestPower", NS, "validateUser", "<loginXml><![CDATA[<login><loginType>1</loginType>"
				+ "<userName>" + code + "</userName><passWord>" + password + "</passWord></login>]]></loginXml>"));
	}

	@Test
	public void loginGivesBillThatValidatesAndIsAudited() throws Exception {
		JSONObject rst = login("WS771001", "123456");
		assertEquals("0", rst.getJSONObject("result").getString("flag"));
		String personId = rst.getJSONObject("result").getString("id");
		JSONObject check = JSONObject.parseObject(call("RequestPower", NS, "useBillValidateUser",
				"<loginXml>" + rst.getString("billStr") + "</loginXml>"));
		assertEquals("0", check.getString("flag"));
		assertEquals(personId, check.getString("id"));
		// 审计日志经队列由消费线程入库（空队列时每 5 秒取一次）
		String sql = "select count(*) from t_rzsj_log where person_id = ? and operate_result = '1' and operate_name = '登录'";
		// Polls at most 40 times at 500 ms each, about 20 seconds, and stops as soon as the row
		// appears.
		for (int i = 0; i < 40 && jdbc().queryForObject(sql, Integer.class, personId) == 0; i++) {
			Thread.sleep(500);
		}
		assertEquals(Integer.valueOf(1), jdbc().queryForObject(sql, Integer.class, personId));
	}

	/** maxLoginErrorTimes (5) wrong passwords lock the account: then even the right one is refused. */
	@Test
	public void wrongPasswordsLockAfterMaxErrorTimes() throws Exception {
		// Each of the five wrong passwords is answered with flag "2".
		for (int i = 0; i < 5; i++) {
			assertEquals("2", login("WS771002", "wrong").getJSONObject("result").getString("flag"));
		}
		// The lock holds even for the correct password, which is answered with flag "12".
		assertEquals("12", login("WS771002", "123456").getJSONObject("result").getString("flag"));
		// An unknown user gets the same flag "2" as a wrong password, and a loginXml that is not
		// XML gets flag "5".
		assertEquals("2", login("nobody", "123456").getJSONObject("result").getString("flag"));
		assertEquals("5", JSONObject.parseObject(call("RequestPower", NS, "validateUser", "<loginXml>not xml</loginXml>"))
				.getJSONObject("result").getString("flag"));
	}

	@Test
	public void passwordUpdateResetAndOnlineState() throws Exception {
		// The %s slot takes the old password; only the right one allows the change.
		String update = "<strName>WS771004</strName><strPass>newpass1</strPass><strType>1</strType><oldPwd>%s</oldPwd>";
		assertEquals("1", JSONObject.parseObject(call("RequestPower", NS, "pwdUpdate", String.format(update, "wrong"))).getString("flag"));
		assertEquals("0", JSONObject.parseObject(call("RequestPower", NS, "pwdUpdate", String.format(update, "123456"))).getString("flag"));
		assertEquals("0", login("WS771004", "newpass1").getJSONObject("result").getString("flag"));

		// changeUserPassword is keyed by the identifier, not by the code, and asks for no old
		// password.
		assertEquals("0", JSONObject.parseObject(call("RequestPower", NS, "changeUserPassword",
				"<strName>WSR00000000000004</strName><strPass>reset99</strPass><strType>1</strType>")).getString("flag"));
		assertEquals("2", login("WS771004", "newpass1").getJSONObject("result").getString("flag"));
		assertEquals("0", login("WS771004", "reset99").getJSONObject("result").getString("flag"));

		// onlineadd sets login_time and onlineremove sets it back to null; an unknown code is
		// answered with flag "1".
		String loginTime = "select login_time from t_person where code = 'WS771004'";
		assertEquals("0", JSONObject.parseObject(call("RequestPower", NS, "onlineadd", "<jh>WS771004</jh>")).getString("flag"));
		assertNotNull(jdbc().queryForObject(loginTime, Object.class));
		assertEquals("0", JSONObject.parseObject(call("RequestPower", NS, "onlineremove", "<jh>WS771004</jh>")).getString("flag"));
		assertNull(jdbc().queryForObject(loginTime, Object.class));
		assertEquals("1", JSONObject.parseObject(call("RequestPower", NS, "onlineadd", "<jh>nobody</jh>")).getString("flag"));
	}

	/** Both endpoints run the card's binding checks (person and IMEI here) and answer the login codes. */
	@Test
	public void clientVerifyOnBothEndpoints() throws Exception {
		// Each pair is the client XML and the expected answer. The card's own IMEI, alone or
		// together with its owner, gives 0. A different IMEI or a different person gives 4, an
		// unknown card gives 3, and an IMEI without a card gives 19.
		String[][] cases = { { "<cardNo>WSCARD1</cardNo><imei>860000000077101</imei>", "0" },
				{ "<userName>WS771003</userName><cardNo>WSCARD1</cardNo><imei>860000000077101</imei>", "0" },
				{ "<cardNo>WSCARD1</cardNo><imei>869999999999999</imei>", "4" },
				{ "<userName>WS771001</userName><cardNo>WSCARD1</cardNo><imei>860000000077101</imei>", "4" },
				{ "<cardNo>NOSUCHCARD</cardNo>", "3" }, { "<imei>860000000077101</imei>", "19" } };
		for (String[] c : cases) {
			String info = "<![CDATA[<client>" + c[0] + "</client>]]>";
			// The case's XML is the assertion message, so a failure names the case. Both endpoints
			// must answer the same code.
			assertEquals(c[0], c[1], call("RequestPower", NS, "clientVerify", "<in0>" + info + "</in0>"));
			assertEquals(c[0], c[1], call("RequestPowerB", NS_B, "clientVerify", "<s:in0>" + info + "</s:in0>"));
		}
	}
}
