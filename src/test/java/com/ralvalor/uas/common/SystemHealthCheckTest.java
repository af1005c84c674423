/*
 * Points the health check at throwaway datasource property files and checks its JSON answer: a
 * flag and a status per check, with tips when the connection fails.
 */
package com.ralvalor.uas.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.WebTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * /sys/health/check.do checks the database named by the file in -Ddatasource.properties.
 */
public class SystemHealthCheckTest extends WebTestBase {

	@After
	public void clearProperty() {
		// The property is global to the JVM, so clearing it keeps one test's file from being read
		// by another test.
		System.clearProperty("datasource.properties");
	}

	/**
	 * Writes the URL, a fixed user name and the given password to a temporary file deleted when
	 * the JVM exits, names that file in the system property, then calls the endpoint.
	 */
	private JSONObject check(String url, String password) throws Exception {
		Properties p = new Properties();
		p.setProperty("db.url", url);
		p.setProperty("db.username", "uas");
		p.setProperty("db.password", password);
		File f = File.createTempFile("datasource", ".properties");
		f.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(f)) {
			p.store(out, null);
		}
		System.setProperty("datasource.properties", f.getPath());
		return JSONObject.parseObject(body(getResult("/sys/health/check.do")));
	}

	@Test
	public void answeringDatabaseGivesFlagOne() throws Exception {
		JSONObject rst = check("jdbc:oracle:h2:mem:uas;DB_CLOSE_DELAY=-1", "uas");
		assertEquals("1", rst.getString("flag"));
		assertEquals(1, rst.getJSONArray("data").getJSONObject(0).getIntValue("checkStatus"));
	}

	@Test
	public void wrongUrlAndWrongPasswordGiveTips() throws Exception {
		JSONObject badUrl = check("jdbc:nosuch:db", "uas").getJSONArray("data").getJSONObject(0);
		// Status 2 marks a failed check; the first tip names the URL for a bad driver URL, and the
		// user name and password for a refused login.
		assertEquals(2, badUrl.getIntValue("checkStatus"));
		assertTrue(badUrl.getJSONArray("tips").getString(0).contains("URL"));
		JSONObject badPwd = check("jdbc:oracle:h2:mem:uas;DB_CLOSE_DELAY=-1", "wrong").getJSONArray("data").getJSONObject(0);
		assertEquals(2, badPwd.getIntValue("checkStatus"));
		assertTrue(badPwd.getJSONArray("tips").getString(0).contains("用户名、密码"));
	}

	@Test
	public void noCheckGivesNoBody() throws Exception {
		// With is_check=1, the endpoint answers an empty body instead of running the check.
		assertEquals("", body(getResult("/sys/health/check.do", "is_check", "1")));
	}
}
