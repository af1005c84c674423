/*
 * Registers a small department tree and four people once through the program's own registration
 * endpoints, then signs them in over the login endpoint and checks the tree, search and role
 * endpoints against what each operator may see. The MockHttpSession from signIn carries the
 * operator between requests, and texts reduces a JSON node array to its text values for
 * comparison. The last test writes power, workflow control department and group membership rows
 * directly, then checks which members the workflow user page lists.
 */
package com.ralvalor.uas.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.login.entity.Operator;
import com.ralvalor.uas.upms.entity.Role;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Sign-in keeps the operator in the session; the tree endpoints answer within the operator's
 * departments (the person's own department when no control department is set).
 */
public class CommonTreeTest extends WebTestBase {

	private static final String T = "/common/CommonTreeController/";
	/**
	 * This is static because JUnit makes a new instance per test; it is set only after every
	 * registration call has returned, so it holds the first role's id and also marks that the
	 * shared data exists.
	 */
	private static String role1;

	@Autowired
	private BaseDao baseDao;
	@Autowired
	private DepManageService depManageService;

	@Before
	public void registerOnce() throws Exception {
		if (role1 != null) {
			return;
		}
		Role r1 = new Role();
		r1.setName("树角色一");
		Role r2 = new Role();
		r2.setName("树角色二");
		// The roles are created directly through the DAO to get their generated ids, which the
		// person entries then name in roleIds.
		String id1 = (String) baseDao.create(r1);
		String id2 = (String) baseDao.create(r2);
		// Two top-level departments share one parent code, and two stations sit under the first:
		// TRT0001 is placed at the top, TRT0002 and TRT0003 in the stations, and TRT0004 in the
		// outside department.
		department("TRT100000000", "树测试局", "8888888888");
		department("TRT200000000", "树外局", "8888888888");
		department("TRT110000000", "树测试一所", "TRT100000000");
		department("TRT120000000", "树测试二所", "TRT100000000");
		// Only TRT0001 and TRT0002 get roles: the first holds role one and the second holds both,
		// which codeTreesAndOperatorsRoles relies on.
		persons(person("TRT000000000001", "TRT0001", "树管理", "TRT100000000", "19900090001", ",\"roleIds\":\"" + id1 + "\""),
				person("TRT000000000002", "TRT0002", "赵树一", "TRT110000000", "19900090002", ",\"roleIds\":\"" + id1 + "," + id2 + "\""),
				person("TRT000000000003", "TRT0003", "钱树二", "TRT120000000", "19900090003", ""),
				person("TRT000000000004", "TRT0004", "赵树外", "TRT200000000", "19900090004", ""));
		role1 = id1;
	}

	private String login(MockHttpSession session, String code, String password) throws Exception {
		return JSONObject.parseObject(body(mvc.perform(post("/login/loginControler/login.do").session(session)
				.param("code", code).param("password", password)).andReturn())).getString("flag");
	}

	private MockHttpSession signIn(String code) throws Exception {
		MockHttpSession session = new MockHttpSession();
		assertEquals("0", login(session, code, "123456"));
		return session;
	}

	/** GETs a tree URL (query already URL-encoded) in the session and answers the node texts. */
	private List<String> texts(MockHttpSession session, String query) throws Exception {
		// Built from a URI so that the already-encoded query reaches the controller as it is,
		// instead of being encoded again as a URL template.
		JSONArray nodes = JSONArray.parseArray(body(mvc.perform(get(new URI(T + query)).session(session)).andReturn()));
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < nodes.size(); i++) {
			texts.add(nodes.getJSONObject(i).getString("text"));
		}
		return texts;
	}

	private String dep(String code) {
		return depManageService.getDepartmentByCode(code).getId();
	}

	@Test
	public void signInKeepsOperatorAndRefusesWrongPasswordAndLockedPerson() throws Exception {
		// Without a signed-in operator, the department tree answers an empty body.
		assertEquals("", body(mvc.perform(get(T + "getDepJson.do").session(new MockHttpSession())).andReturn()));

		MockHttpSession session = new MockHttpSession();
		assertEquals("1", login(session, "TRT0001", "wrong"));
		assertNull(session.getAttribute("operator"));
		assertEquals("0", login(session, "TRT0001", "123456"));
		assertEquals("TRT0001", ((Operator) session.getAttribute("operator")).getPerson().getCode());

		// maxLoginErrorTimes is 5: after five wrong tries even the right password is refused
		MockHttpSession locked = new MockHttpSession();
		// TRT0003 is used for the lockout so that TRT0001 stays able to sign in for the other
		// tests, which use the same database.
		for (int i = 0; i < 5; i++) {
			login(locked, "TRT0003", "wrong");
		}
		assertEquals("1", login(locked, "TRT0003", "123456"));
		assertNull(locked.getAttribute("operator"));
	}

	@Test
	public void treesAnswerOnlyWithinTheOperatorsDepartments() throws Exception {
		MockHttpSession admin = signIn("TRT0001");
		// TRT0001's own department is the root of its tree, and that department's id then opens
		// the two stations under it.
		assertEquals(asList("树测试局"), texts(admin, "getDepJson.do"));
		assertEquals(asList("树测试一所", "树测试二所"), texts(admin, "getDepJson.do?id=" + dep("TRT100000000")));
		assertEquals(asList("赵树一"), texts(admin, "getDepAndPersonJson.do?id=" + dep("TRT110000000")));
		String zhao = URLEncoder.encode("赵树", "UTF-8");
		// The name 赵树 matches both 赵树一 and 赵树外, but only 赵树一 is inside the operator's departments;
		// in the same way, the search for 树 leaves out 树外局.
		assertEquals(asList("赵树一"), texts(admin, "getPersonsJsonByName.do?limit=10&q=" + zhao));
		assertEquals(asList("树测试局", "树测试一所", "树测试二所"),
				texts(admin, "getDepsJsonByName.do?limit=10&q=" + URLEncoder.encode("树", "UTF-8")));

		MockHttpSession member = signIn("TRT0002");
		// TRT0002's root is its own station, so asking for the children of the bureau above it, or
		// of the sibling station, answers nothing.
		assertEquals(asList("树测试一所"), texts(member, "getDepJson.do"));
		assertTrue(texts(member, "getDepJson.do?id=" + dep("TRT100000000")).isEmpty());
		assertTrue(texts(member, "getDepAndPersonJson.do?id=" + dep("TRT120000000")).isEmpty());
		// All four codes start with TRT000, yet only the person in the member's own station is
		// listed.
		assertEquals(asList("赵树一"), texts(member, "getPersonsJsonByCodeOrName.do?q=TRT000"));
	}

	@Test
	public void codeTreesAndOperatorsRoles() throws Exception {
		MockHttpSession admin = signIn("TRT0001");
		assertTrue(texts(admin, "getChild.do?type=2012").containsAll(asList("治安警察", "巡逻警察")));
		JSONObject first = JSONArray.parseArray(body(mvc.perform(get(T + "getChild2.do").param("type", "2012")).andReturn())).getJSONObject(0);
		assertEquals("巡逻警察", first.getJSONArray("children").getJSONObject(0).getString("text"));

		// the operator offers only the roles he holds; those the person holds are checked
		String personId = JSONArray.parseArray(body(mvc.perform(get(T + "getPersonsJsonByCode.do").param("q", "TRT0002")
				.session(admin)).andReturn())).getJSONObject(0).getString("id");
		JSONArray roles = JSONArray.parseArray(body(mvc.perform(get(T + "getSysRoleList.do").param("personId", personId).session(admin)).andReturn()));
		assertEquals(1, roles.size());
		assertEquals(role1, roles.getJSONObject(0).getString("id"));
		assertTrue(roles.getJSONObject(0).getBooleanValue("checked"));
	}

	private String personId(String code) {
		return jdbc().queryForObject("select id from t_person where code=?", String.class, code);
	}

	/** The page lists the group members with the power whose workflow control department is the requester's. */
	@Test
	public void workflowUserPageListsGroupMembersWithThePower() throws Exception {
		// Every row below uses this station as its control department, which is also the requester
		// TRT0002's own department.
		String dep = dep("TRT110000000");
		jdbc().update("insert into t_upms_sysrole_power values (?, 'SCMS02')", role1);
		// Each row gives a person code, a workflow row id and a group. TRT0001 is in another
		// group, and of the two people in FLOW1 only TRT0002 holds role one, now granted SCMS02,
		// so exactly one person is listed.
		String[][] rows = { { "TRT0001", "W1", "OTHER" }, { "TRT0002", "W2", "FLOW1" }, { "TRT0003", "W3", "FLOW1" } };
		for (String[] row : rows) {
			jdbc().update("insert into t_workflow_person_controldep values (?, ?, ?)", row[1], personId(row[0]), dep);
			jdbc().update("insert into act_id_membership values (?, ?)", personId(row[0]), row[2]);
		}
		String requester = personId("TRT0002");
		MvcResult page = getResult(T + "showWorkflowUserPage.do", "groupId", "FLOW1", "personId", requester, "powerId", "SCMS02");
		// A page with matches forwards to the full JSP path, whereas the cases below are checked
		// by their logical view name.
		assertEquals("/WEB-INF/views/scms/apply/default/selectFlowUser.jsp", page.getResponse().getForwardedUrl());
		JSONArray persons = JSONArray.parseArray((String) page.getModelAndView().getModel().get("mapsList"))
				.getJSONObject(0).getJSONArray("children");
		assertEquals(1, persons.size());
		assertEquals("赵树一", persons.getJSONObject(0).getString("text"));

		// No role holds SCMS99, so no member qualifies and mapsList is absent; an unknown personId
		// leads to the error view.
		page = getResult(T + "showWorkflowUserPage.do", "groupId", "FLOW1", "personId", requester, "powerId", "SCMS99");
		assertEquals("scms/apply/default/selectFlowUser", page.getModelAndView().getViewName());
		assertNull(page.getModelAndView().getModel().get("mapsList"));
		page = getResult(T + "showWorkflowUserPage.do", "groupId", "FLOW1", "personId", "NOSUCH", "powerId", "SCMS02");
		assertEquals("error/error", page.getModelAndView().getViewName());
	}
}
