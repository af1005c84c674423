package com.ralvalor.uas;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * Runs the program's own wiring as web.xml joins it: the root context, the MVC context and the
 * UTF-8 filter, on the stand-in database; requests go through the DispatcherServlet.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
	@ContextConfiguration(name = "root", locations = "classpath:spring/applicationContext.xml"),
	@ContextConfiguration(name = "mvc", locations = "classpath:spring/spring-mvc.xml") })
public abstract class WebTestBase {

	@Autowired
	protected WebApplicationContext wac;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		CharacterEncodingFilter utf8 = new CharacterEncodingFilter("UTF-8", true);
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(utf8).build();
	}

	/** POSTs a JSON body and answers the response body. */
	protected String postJson(String url, String json) throws Exception {
		return body(postWith(url, json));
	}

	/** POSTs a JSON body with request headers (name, value, …). */
	protected MvcResult postWith(String url, String json, String... headers) throws Exception {
		MockHttpServletRequestBuilder b = post(url).contentType(MediaType.APPLICATION_JSON).content(json.getBytes("UTF-8"));
		for (int i = 0; i + 1 < headers.length; i += 2) {
			b.header(headers[i], headers[i + 1]);
		}
		return mvc.perform(b).andReturn();
	}

	/** GETs a URL with query parameters (name, value, name, value …) and answers the response. */
	protected MvcResult getResult(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder b = get(url);
		for (int i = 0; i + 1 < params.length; i += 2) {
			b.param(params[i], params[i + 1]);
		}
		return mvc.perform(b).andReturn();
	}

	protected static String body(MvcResult result) throws Exception {
		return result.getResponse().getContentAsString();
	}

	protected JdbcTemplate jdbc() {
		return new JdbcTemplate(wac.getBean(DataSource.class));
	}

	/** Registers a department under its parent's code (departmentInfoRegister.do). */
	protected void department(String code, String name, String parentCode) throws Exception {
		postJson("/sso/basicInfoRegisteControl/departmentInfoRegister.do",
				"{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"parentCode\":\"" + parentCode + "\"}");
	}

	/** Registers the {@link #person} entries in one batch (personInfoRegister.do) and answers the response. */
	protected String persons(String... persons) throws Exception {
		return postJson("/sso/basicInfoRegisteControl/personInfoRegister.do", "[" + String.join(",", persons) + "]");
	}

	/** A person entry of personInfoRegister.do; more adds fields (",\"name\":\"value\"…"). */
	protected static String person(String identifier, String code, String name, String depCode, String mobile, String more) {
		return "{\"identifier\":\"" + identifier + "\",\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"depCode\":\""
				+ depCode + "\",\"mobile\":\"" + mobile + "\"" + more + "}";
	}
}
