/*
 * Tests the empower endpoints over MockMvc against the database that WebTestBase sets up. A
 * one-time fixture builds a small department tree, one person and a set of EMPT-* apps. The
 * helpers post grants as AppUseAreaForm parameters, read them back as "type code name" strings,
 * and reduce a limits answer to its sorted EMPT-* ids. The fixture's ids sit in static fields
 * because JUnit builds a fresh instance for each test method. Each test saves the grants it then
 * checks.
 */
package com.ralvalor.uas.empower;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.dao.EmpowerDao;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * App grants: saved by app or by person (live and tmp tables) and listed with names; a person's
 * limits through the department chain, person grants, police-type scoping and the default apps.
 */
public class EmpowerControllerTest extends WebTestBase {

	/**
	 * Path prefix shared by every empower endpoint called here.
	 */
	private static final String E = "/empower/empowercontroller/";
	/**
	 * Static so the ids outlive each per-test instance; p1 being set also tells later tests that
	 * the fixture already exists.
	 */
	private static String e1, e3, p1;

	/** E1 (330100660000) above E2 (330100660100, P1 police 01), E3 (330200660000) beside them; apps EMPT-*. */
	@Before
	public void registerOnce() throws Exception {
		// Registration runs only for the first test; without this guard every test would insert
		// the same department codes and person again.
		if (p1 != null) {
			return;
		}
		department("330100660000", "授权局", "8888888888");
		department("330100660100", "授权科", "330100660000");
		department("330200660000", "旁局", "8888888888");
		// The trailing fragment is spliced into the person's JSON and gives P1 police type 01,
		// which the police grants below are matched against.
		persons(person("EMPT00000000000001", "EMPT01", "授权甲", "330100660100", "19900660001", ",\"police\":\"01\""));
		// Grants need database ids rather than codes, so each id is read back by its unique code
		// or identifier.
		e1 = jdbc().queryForObject("select id from t_department where code = '330100660000'", String.class);
		e3 = jdbc().queryForObject("select id from t_department where code = '330200660000'", String.class);
		p1 = jdbc().queryForObject("select id from t_person where identifier = 'EMPT00000000000001'", String.class);
		// Each row holds the app id suffix, app_status and an optional package; A6 has status 0,
		// and N is expected among the limits with no grant at all.
		String[][] apps = { { "A1", "1" }, { "A2", "1" }, { "A3", "1" }, { "A4", "1" }, { "A5", "1" }, { "A6", "0" }, { "G", "1" }, { "U", "1" },
				{ "N", "1", "com.ralvalor.app.notice" }, { "C", "1", "com.ralvalor.app.contacts" } };
		for (String[] a : apps) {
			// Rows without a third element get "com.empt." plus the suffix, so U gets com.empt.U,
			// the package the DAO test expects.
			jdbc().update("insert into t_app (app_id, app_package, app_version, app_status) values (?, ?, '1.0', ?)",
					"EMPT-" + a[0], a.length > 2 ? a[2] : "com.empt." + a[0], a[1]);
		}
	}

	/** Posts an AppUseAreaForm; each grant is "appId type areaId". */
	private String save(String endpoint, String type, String appId, String personId, String... grants) throws Exception {
		// The type parameter goes with every save, whether the grants are saved by app or by
		// person.
		MockHttpServletRequestBuilder b = post(E + endpoint).param("type", type);
		// A non-null appId makes this a save by app; otherwise the grants are saved under
		// personId.
		b = appId == null ? b.param("personId", personId) : b.param("appId", appId);
		// Indexed names bind to the form's appUseArea list, e.g. "EMPT-G dep 12" gives
		// appUseArea[0].appId=EMPT-G, .type=dep, .areaId=12; ids must contain no spaces because of
		// the split.
		for (int i = 0; i < grants.length; i++) {
			String[] g = grants[i].split(" ");
			b.param("appUseArea[" + i + "].appId", g[0]).param("appUseArea[" + i + "].type", g[1]).param("appUseArea[" + i + "].areaId", g[2]);
		}
		return body(mvc.perform(b).andReturn());
	}

	/**
	 * Keeps the server's order, so assertions built on this list also check that order.
	 */
	private List<String> grants(String endpoint, String appId) throws Exception {
		List<String> list = new ArrayList<>();
		for (Object o : JSON.parseObject(body(getResult(E + endpoint, "appId", appId))).getJSONArray("appUseArea")) {
			JSONObject g = (JSONObject) o;
			list.add(g.getString("type") + " " + g.getString("code") + " " + g.getString("name"));
		}
		return list;
	}

	/** The EMPT-* app ids among the limits. */
	private static String limits(String answer) {
		// A TreeSet sorts the ids and drops repeats, so results don't depend on server order; the
		// prefix filter ignores apps that other tests or data add.
		TreeSet<String> ids = new TreeSet<>();
		for (Object id : JSON.parseObject(answer).getJSONArray("limits")) {
			if (id.toString().startsWith("EMPT-")) {
				ids.add(id.toString());
			}
		}
		return ids.toString();
	}

	@Test
	public void grantsSavedByAppAndByPersonComeBackWithNames() throws Exception {
		// Compared as an exact string, so the field order of the answer matters too.
		String ok = "{\"flag\":\"0\",\"message\":\"\"}";
		assertEquals(ok, save("saveAppEmpower.do", "dep", "EMPT-G", null, "EMPT-G dep " + e1));
		// A save by person leaves the app's department grant in place, which is why both rows come
		// back below.
		assertEquals(ok, save("saveAppEmpower.do", "person", null, p1, "EMPT-G person " + p1));
		assertEquals("[person EMPT01 授权甲, dep 330100660000 授权局]", grants("queryAppEmpower.do", "EMPT-G").toString());

		// saving by app replaces all the app's grants, whatever their type; other types name their code
		save("saveAppEmpower.do", "dep", "EMPT-G", null, "EMPT-G police 01");
		assertEquals("[police 01 治安警察]", grants("queryAppEmpower.do", "EMPT-G").toString());

		// The tmp save writes only the tmp table; the next two assertions show each table keeps
		// its own grants.
		assertEquals(ok, save("saveAppEmpowerTmp.do", "dep", "EMPT-G", null, "EMPT-G dep " + e1, "EMPT-G person " + p1));
		assertEquals("[person EMPT01 授权甲, dep 330100660000 授权局]", grants("queryAppEmpowerTmp.do", "EMPT-G").toString());
		assertEquals("[police 01 治安警察]", grants("queryAppEmpower.do", "EMPT-G").toString());
	}

	@Test
	public void limitsComeThroughDepartmentChainPersonPoliceAndDefaults() throws Exception {
		save("saveAppEmpower.do", "dep", "EMPT-A1", null, "EMPT-A1 dep " + e1);
		// A3 goes to the sibling department E3, which is not on P1's chain, and its person grant
		// is replaced two lines down, so A3 never shows.
		save("saveAppEmpower.do", "dep", "EMPT-A3", null, "EMPT-A3 dep " + e3);
		save("saveAppEmpower.do", "dep", "EMPT-A4", null, "EMPT-A4 dep " + e1, "EMPT-A4 police 01");
		// A5 matches P1's department but its police grant is 02 while P1 has 01, so A5 is left
		// out; A4 with police 01 stays in.
		save("saveAppEmpower.do", "dep", "EMPT-A5", null, "EMPT-A5 dep " + e1, "EMPT-A5 police 02");
		save("saveAppEmpower.do", "person", null, p1, "EMPT-A3 person " + p1);
		// saving by person replaces that person's person grants only
		save("saveAppEmpower.do", "person", null, p1, "EMPT-A2 person " + p1, "EMPT-A6 person " + p1);

		// A1 by the parent department, A2 in person, A4 by department and police, N by default; A6's app is off
		String all = "[EMPT-A1, EMPT-A2, EMPT-A4, EMPT-N]";
		assertEquals(all, limits(body(getResult(E + "getPersonLimits.do", "id", p1))));
		// The JSON body gives the same set as the query parameters when the division is 330000.
		assertEquals(all, limits(postJson(E + "getPersonLimits.do", "{\"id\":\"" + p1 + "\",\"divisionCode\":\"330000\"}")));
		// For division 110000 the whole answer is compared: flag 0 with an empty limits list.
		assertEquals("{\"flag\":\"0\",\"message\":\"\",\"limits\":[]}",
				body(getResult(E + "getPersonLimits.do", "id", p1, "divisionCode", "110000")));

		// Only the department-based apps come back here; A2 (person grant) and N (default) do not.
		assertEquals("[EMPT-A1, EMPT-A4]", limits(body(getResult(E + "getPersonUnEditLimits.do", "id", p1))));
		// A4 has two rows, one dep and one police, so the set holds appId plus type to keep both.
		TreeSet<String> areas = new TreeSet<>();
		JSONArray rows = JSON.parseObject(body(getResult(E + "getPersonAppUseArea.do", "id", p1))).getJSONArray("appUseArea");
		for (Object o : rows) {
			areas.add(((JSONObject) o).getString("appId") + " " + ((JSONObject) o).getString("type"));
		}
		assertEquals("[EMPT-A1 dep, EMPT-A2 person, EMPT-A4 dep, EMPT-A4 police]", areas.toString());
	}

	/** With no grant types the person's own grants are listed; a person's superior departments are listed. */
	@Test
	public void userAppInfoWithoutTypesAndSuperiorDepartments() throws Exception {
		// The DAO is taken from the web context and called directly, without the controller.
		EmpowerDao dao = wac.getBean(EmpowerDao.class);
		// Saved by app, yet the entry itself is a person grant for P1.
		save("saveAppEmpower.do", "dep", "EMPT-U", null, "EMPT-U person " + p1);
		List<String> packages = new ArrayList<>();
		for (SimpleAppInfo app : dao.queryUserAppInfo(p1, new String[0])) {
			packages.add(app.getPackageName());
		}
		assertEquals("[com.empt.U]", packages.toString());
		// A null type array is accepted and gives an empty tmp list.
		assertEquals(0, dao.queryUserTmpAppInfo(p1, null).size());
		// A save with no grants clears EMPT-U's grants again.
		save("saveAppEmpower.do", "dep", "EMPT-U", null);

		// Builds a two-level chain 660001 above 660002 with the person in 660002, so two superior
		// departments are expected.
		jdbc().update("insert into t_department (id, parent_id, flag) values ('660001', null, '0'), ('660002', '660001', '0')");
		jdbc().update("insert into t_mam_department (n_id, n_parent_id, n_delete_flag) values (660001, null, 0), (660002, 660001, 0)");
		jdbc().update("insert into t_mam_person (n_id, dep_id, n_delete_flag) values (660009, '660002', 0)");
		assertEquals(2, dao.querySupDepartMent(660009L).size());
		// Removes only the t_department rows added above.
		jdbc().update("delete from t_department where id in ('660001', '660002')");
	}
}
