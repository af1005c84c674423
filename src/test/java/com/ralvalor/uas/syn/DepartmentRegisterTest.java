/*
 * Checks departmentInfoRegister.do and the department service. It covers how a department is
 * placed under a parent, updated, moved and imported, and what this does to its tree fields. Each
 * department's tree_id is its parent's tree_id plus its own id and "-", tree_code is built the
 * same way from codes, and dep_level is one more than the parent's. A department right under root
 * 8888888888 gets level 2 and tree_code "8888888888-<code>-". Responses are compared as exact JSON
 * strings, so field order, the null id and message text all matter.
 */
package com.ralvalor.uas.syn;

import static org.junit.Assert.assertEquals;

import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.bims.bean.ImpDepExcelBean;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.service.DepManageService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * departmentInfoRegister.do: departments under the root 8888888888 and their tree fields.
 */
public class DepartmentRegisterTest extends WebTestBase {

	private static final String URL = "/sso/basicInfoRegisteControl/departmentInfoRegister.do";

	@Autowired
	private DepManageService depManageService;

	private String register(String code, String name, String parentCode, String basis) throws Exception {
		// Builds the register body by string concatenation, so names must not contain quotes.
		// Passing basis "0" lets an existing code be updated, while a null basis omits the field.
		return postJson(URL, "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"parentCode\":\"" + parentCode
				+ "\",\"flag\":\"0\"" + (basis == null ? "" : ",\"basis\":\"" + basis + "\"") + "}");
	}

	private Map<String, Object> row(String code) {
		// Returns one live (flag '0') department with its parent's code as PARENT. queryForMap
		// throws when the code matches no row or several.
		return jdbc().queryForMap(
				"select d.id, d.name, d.tree_id, d.tree_code, d.dep_level, p.code parent from t_department d"
						+ " join t_department p on p.id = d.parent_id where d.code = ? and d.flag = '0'", code);
	}

	/**
	 * The exact success body of the register endpoint.
	 */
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
		// Without basis, an existing code is refused with flag 1 and the code named in the
		// message.
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步部门失败-->部门信息已经存在不再同步:RGD101000000;\"}",
				register("RGD101000000", "x", "RGD100000000", null));
		// An empty body gives the empty-data message.
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"空数据\"}", postJson(URL, ""));
		// A parentCode that matches no department is refused, naming both codes.
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步部门失败-->部门编号RGD102000000不存在父级部门编号:RGDNOSUCH000;\"}",
				register("RGD102000000", "x", "RGDNOSUCH000", null));
	}

	/** Without a parentCode only the id 8888888888 puts the department under the root. */
	@Test
	public void rootByIdWithoutParentCode() throws Exception {
		// With no parentCode, the id 8888888888 alone places the department under the root.
		assertEquals(OK, postJson(URL, "{\"id\":\"8888888888\",\"code\":\"RGD300000000\",\"name\":\"根下\"}"));
		assertEquals("8888888888", row("RGD300000000").get("PARENT"));
		// A department with neither parentCode nor the root id is refused as a top-level
		// registration.
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步部门失败-->部门编号RGD400000000顶级部门不允许注册;\"}",
				postJson(URL, "{\"code\":\"RGD400000000\",\"name\":\"无父\"}"));
	}

	/** Moving a department rewrites its own tree fields and level and those of its subtree. */
	@Test
	public void moveRewritesTreeOfDepartmentAndSubtree() throws Exception {
		register("RGD210000000", "乙", "8888888888", null);
		register("RGD211000000", "丙", "RGD210000000", null);
		register("RGD211100000", "丁", "RGD211000000", null);
		// The move is a re-registration with basis "0" and a new parentCode. Here RGD211000000
		// goes from under RGD210000000 (level 3) to the root (level 2).
		assertEquals(OK, register("RGD211000000", "丙", "8888888888", "0"));
		Map<String, Object> moved = row("RGD211000000");
		Map<String, Object> below = row("RGD211100000");
		assertEquals("8888888888", moved.get("PARENT"));
		assertEquals("8888888888-" + moved.get("ID") + "-", moved.get("TREE_ID"));
		assertEquals("8888888888-RGD211000000-", moved.get("TREE_CODE"));
		assertEquals("2", moved.get("DEP_LEVEL"));
		// The grandchild's tree_id is rebuilt from the moved department's new tree_id plus its own
		// id, and its level drops from 4 to 3.
		assertEquals(moved.get("TREE_ID") + "" + below.get("ID") + "-", below.get("TREE_ID"));
		assertEquals("8888888888-RGD211000000-RGD211100000-", below.get("TREE_CODE"));
		assertEquals("3", below.get("DEP_LEVEL"));
	}

	private List<String> controllers(String code) {
		// Lists a department's workflow controller person ids in sorted order, so a single
		// controller prints as "[NEW]".
		return jdbc().queryForList("select w.person_id from t_workflow_person_controldep w join t_department d on d.id = w.dep_id"
				+ " where d.code = ? order by w.person_id", String.class, code);
	}

	/** Moving a department rebuilds its subtree's workflow controllers from the new parent, parents before children. */
	@Test
	public void moveRebuildsSubtreeControllersParentsFirst() throws Exception {
		register("RGD500000000", "旧上级", "8888888888", null);
		register("RGD600000000", "新上级", "8888888888", null);
		register("RGD510000000", "移", "RGD500000000", null);
		register("RGD511000000", "移下", "RGD510000000", null);
		register("RGD511100000", "移下下", "RGD511000000", null);
		// the grandchild sorts before its parent
		jdbc().update("update t_department set order_field = case code when 'RGD511100000' then 1 else 2 end where code like 'RGD51%'");
		// Controller OLD covers the old parent and the whole moving subtree, and NEW covers only
		// the new parent.
		String[][] rows = { { "RGD500000000", "OLD" }, { "RGD510000000", "OLD" }, { "RGD511000000", "OLD" }, { "RGD511100000", "OLD" },
				{ "RGD600000000", "NEW" } };
		for (String[] row : rows) {
			// Inserts by column position: a row key made from the code, the controller person, and
			// the department id looked up by code.
			jdbc().update("insert into t_workflow_person_controldep values (?, ?, (select id from t_department where code = ?))",
					"RGDW" + row[0], row[1], row[0]);
		}
		// Runs the lookup, edits and updateDep in one transaction.
		new TransactionTemplate(wac.getBean(PlatformTransactionManager.class)).execute(status -> {
			Department moved = depManageService.getDepartmentByCode("RGD510000000");
			Department parent = depManageService.getDepartmentByCode("RGD600000000");
			moved.setParentDep(parent);
			// The caller computes the new tree fields itself before updateDep, as the new parent's
			// tree_id and tree_code plus the moved department's own id or code and "-".
			moved.setTreeId(parent.getTreeId() + moved.getId() + "-");
			moved.setTreeCode(parent.getTreeCode() + moved.getCode() + "-");
			depManageService.updateDep(moved, true);
			return null;
		});
		// All three subtree departments end up with NEW alone, so OLD is dropped and even the
		// early-sorted grandchild takes its parent's rebuilt controllers.
		for (String code : new String[] { "RGD510000000", "RGD511000000", "RGD511100000" }) {
			assertEquals(code, "[NEW]", controllers(code).toString());
		}
	}

	/** Imported rows whose parent code is nowhere to be found all go under the one placeholder department. */
	@Test
	public void importPutsEveryRowWithoutParentUnderThePlaceholder() throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("dep", 0);
		// The first row is the header. Both data rows give only a code and a name, so neither
		// names a parent.
		String[][] cells = { { "机构代码", "机构名称", "机构简称", "联系人", "联系电话" }, { "RGI100000000", "导入甲", "", "", "" },
				{ "RGJ100000000", "导入乙", "", "", "" } };
		for (int r = 0; r < cells.length; r++) {
			for (int c = 0; c < cells[r].length; c++) {
				sheet.addCell(new Label(c, r, cells[r][c]));
			}
		}
		// The workbook must be written and closed before its bytes in xls are complete.
		book.write();
		book.close();
		List<ImpDepExcelBean> noParent = new ArrayList<ImpDepExcelBean>();
		// The empty collections and map are filled by importDep. The noParent list collects the
		// rows whose parent was not found.
		depManageService.importDep(new MockMultipartFile("file", xls.toByteArray()), new HashSet<ImpDepExcelBean>(), noParent,
				new ArrayList<ImpDepExcelBean>(), new ArrayList<ImpDepExcelBean>(), new HashMap<String, Object>(), "9999999999");
		assertEquals(2, noParent.size());
		Map<String, Object> first = row("RGI100000000");
		Map<String, Object> second = row("RGJ100000000");
		assertEquals(first.get("PARENT"), second.get("PARENT"));
		assertEquals("未找到上级机构的导入机构", jdbc().queryForObject("select name from t_department where code = ?", String.class,
				first.get("PARENT")));
		// Level 3 for an imported row means the shared department it lands under sits at level 2.
		assertEquals("3", second.get("DEP_LEVEL"));
	}
}
