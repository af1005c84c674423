package com.ralvalor.uas.syn;

import static org.junit.Assert.assertEquals;

import com.ralvalor.uas.WebTestBase;

import java.util.Map;

import org.junit.Test;

/**
 * departmentInfoRegister.do: departments under the root 8888888888 and their tree fields.
 */
public class DepartmentRegisterTest extends WebTestBase {

	private static final String URL = "/sso/basicInfoRegisteControl/departmentInfoRegister.do";

	private String register(String code, String name, String parentCode, String basis) throws Exception {
		return postJson(URL, "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"parentCode\":\"" + parentCode
				+ "\",\"flag\":\"0\"" + (basis == null ? "" : ",\"basis\":\"" + basis + "\"") + "}");
	}

	private Map<String, Object> row(String code) {
		return jdbc().queryForMap(
				"select d.id, d.name, d.tree_id, d.tree_code, d.dep_level, p.code parent from t_department d"
						+ " join t_department p on p.id = d.parent_id where d.code = ? and d.flag = '0'", code);
	}

	private static final String OK = "{\"flag\":\"0\",\"id\":null,\"message\":\"\"}";

	@Test
	public void addUnderRootAddChildAndUpdate() throws Exception {
		assertEquals(OK, register("RGD100000000", "注册局", "8888888888", null));
		assertEquals(OK, register("RGD101000000", "注册所", "RGD100000000", null));
		assertEquals(OK, register("RGD101000000", "注册所改", "RGD100000000", "0"));
		Map<String, Object> top = row("RGD100000000");
		Map<String, Object> child = row("RGD101000000");
		assertEquals("8888888888-" + top.get("ID") + "-", top.get("TREE_ID"));
		assertEquals("8888888888-RGD100000000-", top.get("TREE_CODE"));
		assertEquals("2", top.get("DEP_LEVEL"));
		assertEquals("8888888888-RGD100000000-RGD101000000-", child.get("TREE_CODE"));
		assertEquals("3", child.get("DEP_LEVEL"));
		assertEquals("注册所改", child.get("NAME"));
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步部门失败-->部门信息已经存在不再同步:RGD101000000;\"}",
				register("RGD101000000", "x", "RGD100000000", null));
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"空数据\"}", postJson(URL, ""));
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步部门失败-->部门编号RGD102000000不存在父级部门编号:RGDNOSUCH000;\"}",
				register("RGD102000000", "x", "RGDNOSUCH000", null));
	}

	/** Without a parentCode only the id 8888888888 puts the department under the root. */
	@Test
	public void rootByIdWithoutParentCode() throws Exception {
		assertEquals(OK, postJson(URL, "{\"id\":\"8888888888\",\"code\":\"RGD300000000\",\"name\":\"根下\"}"));
		assertEquals("8888888888", row("RGD300000000").get("PARENT"));
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步部门失败-->部门编号RGD400000000顶级部门不允许注册;\"}",
				postJson(URL, "{\"code\":\"RGD400000000\",\"name\":\"无父\"}"));
	}

	/** Moving a department rewrites its own tree fields and level and those of its subtree. */
	@Test
	public void moveRewritesTreeOfDepartmentAndSubtree() throws Exception {
		register("RGD210000000", "乙", "8888888888", null);
		register("RGD211000000", "丙", "RGD210000000", null);
		register("RGD211100000", "丁", "RGD211000000", null);
		assertEquals(OK, register("RGD211000000", "丙", "8888888888", "0"));
		Map<String, Object> moved = row("RGD211000000");
		Map<String, Object> below = row("RGD211100000");
		assertEquals("8888888888", moved.get("PARENT"));
		assertEquals("8888888888-" + moved.get("ID") + "-", moved.get("TREE_ID"));
		assertEquals("8888888888-RGD211000000-", moved.get("TREE_CODE"));
		assertEquals("2", moved.get("DEP_LEVEL"));
		assertEquals(moved.get("TREE_ID") + "" + below.get("ID") + "-", below.get("TREE_ID"));
		assertEquals("8888888888-RGD211000000-RGD211100000-", below.get("TREE_CODE"));
		assertEquals("3", below.get("DEP_LEVEL"));
	}
}
