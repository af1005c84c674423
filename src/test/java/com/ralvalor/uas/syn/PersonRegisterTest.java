/*
 * Checks the person register job: batches of persons are posted and the resulting t_person rows
 * and t_bims_mobile numbers are read back by SQL. A department is created before each test, and
 * every person is placed in it. The last field of person() is a raw JSON fragment appended to the
 * entry; it carries basis and flag, which turn an entry into an update or a delete. Refusals are
 * reported per entry in one combined answer while the other entries of the batch still take
 * effect. Two tests also call the MDP person service and the user service directly.
 */
package com.ralvalor.uas.syn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.uas.syn.service.PersonMDPService;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * personInfoRegister.do: add, update and delete persons in a batch; duplicates are refused per entry.
 */
public class PersonRegisterTest extends WebTestBase {

	private static final String DEP = "RGP100000000";

	private static final String OK = "{\"flag\":\"0\",\"id\":null,\"message\":\"\"}";

	@Autowired
	private UserManageService userManageService;
	@Autowired
	private DepManageService depManageService;
	@Autowired
	private PersonMDPService mdp;

	@Before
	public void department() throws Exception {
		department(DEP, "人员注册测试", "8888888888");
	}

	/**
	 * queryForMap needs exactly one matching row. A deleted person stays as a row with flag "1",
	 * so this still works after a delete.
	 */
	private Map<String, Object> row(String identifier) {
		return jdbc().queryForMap("select p.id, p.name, p.code, p.flag, p.mobile, d.code dep from t_person p"
				+ " join t_department d on d.id = p.dep_id where p.identifier = ?", identifier);
	}

	/**
	 * The numbers are sorted so that the list can be compared as a fixed string.
	 */
	private List<String> mobiles(Object personId) {
		return jdbc().queryForList("select mobile from t_bims_mobile where person_id = ? order by mobile", String.class, personId);
	}

	@Test
	public void addTwoUpdateOneDeleteOne() throws Exception {
		assertEquals(OK, persons(person("RGP00000000000001", "RGP001", "张一", DEP, "19900010001", ""),
				person("RGP00000000000002", "RGP002", "张二", DEP, "19900010002", "")));
		assertEquals("RGP001", row("RGP00000000000001").get("CODE"));
		assertEquals(DEP, row("RGP00000000000002").get("DEP"));

		// Basis "0" with flag "0" updates the existing person. The two numbers given replace the
		// earlier one rather than being added to it.
		assertEquals(OK, persons(person("RGP00000000000001", "RGP001", "张一改", DEP, "19900010011,19900010012",
				",\"basis\":\"0\",\"flag\":\"0\"")));
		Map<String, Object> updated = row("RGP00000000000001");
		assertEquals("张一改", updated.get("NAME"));
		assertEquals("0", updated.get("FLAG"));
		assertEquals("[19900010011, 19900010012]", mobiles(updated.get("ID")).toString());

		// Flag "1" deletes the person: the row is kept and marked, and every mobile number is
		// removed.
		assertEquals(OK, persons(person("RGP00000000000002", "RGP002", "张二", DEP, "19900010002",
				",\"basis\":\"0\",\"flag\":\"1\"")));
		Map<String, Object> deleted = row("RGP00000000000002");
		assertEquals("1", deleted.get("FLAG"));
		assertTrue(mobiles(deleted.get("ID")).isEmpty());
	}

	/** A repeated identifier or code (case ignored) fails that entry only; an update may not take another's code. */
	@Test
	public void duplicateIdentifierAndCodeAreRefusedPerEntry() throws Exception {
		persons(person("RGP00000000000011", "RGP011", "李一", DEP, "19900010021", ""),
				person("RGP00000000000012", "RGP012", "李二", DEP, "19900010022", ""));
		// Three entries: the first repeats an existing identifier, the second uses a new
		// identifier with an existing code in lower case, and the third is new in both.
		String answer = persons(person("RGP00000000000011", "RGP019", "李一", DEP, "19900010029", ""),
				person("RGP00000000000013", "rgp011", "李三", DEP, "19900010023", ""),
				person("RGP00000000000014", "RGP014", "李四", DEP, "19900010024", ""));
		assertTrue(answer, answer.startsWith("{\"flag\":\"1\""));
		assertTrue(answer, answer.contains("人员信息已经存在不再同步:ientifier=RGP00000000000011,code=RGP019;"));
		assertTrue(answer, answer.contains("警号已经存在:ientifier=RGP00000000000013,code=rgp011;"));
		assertEquals("RGP014", row("RGP00000000000014").get("CODE"));
		// Neither refused entry left a trace: there is no row for the new identifier, and the
		// existing person was not renamed to the rejected code.
		assertEquals(0, jdbc().queryForObject("select count(*) from t_person where identifier = 'RGP00000000000013'"
				+ " or code = 'RGP019'", Integer.class).intValue());

		answer = persons(person("RGP00000000000012", "RGP011", "李二", DEP, "19900010022", ",\"basis\":\"0\",\"flag\":\"0\""));
		assertTrue(answer, answer.contains("警号已经存在:ientifier=RGP00000000000012,code=RGP011;"));
		assertEquals("RGP012", row("RGP00000000000012").get("CODE"));
	}

	/** The MDP person service answers for an id or a name that matches no one. */
	@Test
	public void mdpPersonUpdateAndQueryOfNoOne() throws Exception {
		QueryParamPoliceAndMDP param = new QueryParamPoliceAndMDP();
		param.setPersons("[{\"id\":\"RGP-NO-SUCH-MDP\",\"mobile\":\"19900019999\"}]");
		// An unknown MDP id is answered with flag "1" rather than an exception.
		assertEquals("1", mdp.updateMDPPerson(param).getFlag());
		assertEquals(0, mdp.queryMDPAndPoliceByUserName("RGP-NO-SUCH-NAME").getCount());
		assertTrue(mdp.queryMDPAndPoliceByUserName("RGP-NO-SUCH-NAME").getList().isEmpty());
	}

	private Long order(String identifier) {
		return jdbc().queryForObject("select order_field from t_person where identifier = ?", Long.class, identifier);
	}

	/** A person added without an order gets the default order 999, by the register job and by the person service. */
	@Test
	public void personWithoutOrderGetsTheDefault() throws Exception {
		// This entry carries no order field.
		assertEquals(OK, persons(person("RGP00000000000021", "RGP021", "周一", DEP, "19900010031", "")));
		assertEquals(Long.valueOf(999), order("RGP00000000000021"));

		// The service path: a Person built without any order value.
		Person p = new Person();
		p.setIdentifier("RGP00000000000022");
		p.setCode("RGP022");
		p.setName("周二");
		p.setDepartment(depManageService.getDepartmentByCode(DEP));
		userManageService.addUser(p);
		assertEquals(Long.valueOf(999), order("RGP00000000000022"));
	}
}
