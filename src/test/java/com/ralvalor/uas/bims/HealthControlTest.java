package com.ralvalor.uas.bims;

import static org.junit.Assert.assertEquals;

import com.ralvalor.uas.WebTestBase;

import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.web.servlet.MvcResult;

/**
 * /healthcontrol/check.do: empty 200 while the database answers, 512 when it does not.
 */
public class HealthControlTest extends WebTestBase {

	@Test
	public void answersByDatabaseState() throws Exception {
		MvcResult up = getResult("/healthcontrol/check.do");
		assertEquals(200, up.getResponse().getStatus());
		assertEquals("", body(up));

		// The program's data source opens a connection per use: point it at a port nobody answers on, then back.
		DriverManagerDataSource ds = wac.getBean(DriverManagerDataSource.class);
		String url = ds.getUrl();
		ds.setUrl("jdbc:oracle:h2:tcp://127.0.0.1:1/uas");
		try {
			MvcResult down = getResult("/healthcontrol/check.do");
			assertEquals(512, down.getResponse().getStatus());
			assertEquals("数据库异常", body(down));
		} finally {
			ds.setUrl(url);
		}
	}
}
