/*
 * Builds the maps that tree widgets render, for departments, persons, groups, roles and common
 * codes. Department and person reads go through queryDeps and queryPersons, which join caller
 * conditions with paired named parameters and, for persons, the hierarchical scope query. node()
 * and its typed variants give every node the same key layout. The asynchronous loaders return one
 * level at a time and mark a node closed when a count query finds children. getParentDepJson
 * instead loads the whole scoped department set into memory and expands it along the ancestor
 * paths of the selected departments.
 */
package com.ralvalor.uas.common.service.impl;

import com.ralvalor.uas.bims.bean.QueryGroupBean;
import com.ralvalor.uas.bims.entity.BimsGroup;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.service.CommonTreeService;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.FlowUser;
import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.syms.service.CommonCodeService;
import com.ralvalor.uas.upms.entity.Role;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 树形组件服务实现。每个节点是一个 Map：id、text、state（open/closed，closed 表示有下级可异步展开）、
 * attributes（type 为 dep/person/code/group/role，及编码、所属部门等）、children、checked（复选树）。
 * 部门与人员的范围是操作员的管控部门（逗号分隔的部门id）及其全部下级部门；
 * 警种范围为 "all" 时不限警种。
 */
@Service
@Transactional(readOnly = true)
public class CommonTreeServiceImpl implements CommonTreeService {

	/** 管控部门及其全部下级部门（:deps 为管控部门id列表） */
	private static final String SCOPE_DEPS_SQL = "select id from t_department connect by prior id = parent_id start with id in (:deps)";
	/**
	 * Used by both queryDeps and queryPersons, so t_person is sorted by the same two columns as
	 * t_department.
	 */
	private static final String DEP_ORDER = " order by order_field,code asc";

	@Autowired
	private BaseDao baseDao;
	@Autowired
	private CommonCodeService commonCodeService;
	@Autowired
	private DepManageService depManageService;
	@Autowired
	private UserManageService userManageService;

	/**
	 * 某类型下启用的公共代码，平铺：id 为代码，attributes.pCode 为上级代码
	 */
	@Override
	public List<Map<String, Object>> getChild(String type) {
		// Only records whose status equals CODE_STATUS_ENABLE are kept, in the order queryByType
		// returns them. The node id is the code value, and the record id goes into
		// attributes.codeId.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (CommonCode code : commonCodeService.queryByType(type)) {
			if (PamsConst.CODE_STATUS_ENABLE.equals(code.getStatus())) {
				list.add(codeNode(code));
			}
		}
		return list;
	}

	/**
	 * 同 getChild，但按上级代码（P_CODE）把下级代码挂到上级节点的 children 下
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getChild2(String type) {
		// Example: codes A (no pCode), B (pCode A) and C (pCode Z, not present) give roots [A, C]
		// with A.children = [B]. If two codes share a value, the later one wins in byCode and
		// receives the children. A pCode equal to the code itself makes that node a root.
		List<Map<String, Object>> nodes = getChild(type);
		Map<Object, Map<String, Object>> byCode = new HashMap<Object, Map<String, Object>>();
		for (Map<String, Object> node : nodes) {
			byCode.put(node.get(PamsConst.TREE_ID), node);
		}
		List<Map<String, Object>> roots = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> node : nodes) {
			Object pCode = ((Map<String, Object>) node.get(PamsConst.TREE_ATTRIBUTES)).get("pCode");
			Map<String, Object> parent = pCode == null ? null : byCode.get(pCode);
			if (parent == null || parent == node) {
				roots.add(node);
				continue;
			}
			// The children list is created lazily, so leaf nodes carry no children key at all.
			List<Map<String, Object>> children = (List<Map<String, Object>>) parent.get(PamsConst.TREE_CHILDREN);
			if (children == null) {
				children = new ArrayList<Map<String, Object>>();
				parent.put(PamsConst.TREE_CHILDREN, children);
			}
			children.add(node);
		}
		return roots;
	}

	/**
	 * 部门树异步加载：depId 为空时是管控部门本身，否则是该部门（须在管控范围内）的直属下级部门
	 */
	@Override
	public List<Map<String, Object>> getDepJson(String depId, String controlDeps) {
		// A blank depId lists the control departments themselves. A depId outside the control
		// scope returns an empty list without querying. Each returned department costs one extra
		// count query to decide whether it is open or closed.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Department> deps;
		if (StringUtils.isBlank(depId)) {
			deps = queryDeps("where flag='0' and id in (:ids)", null, "ids", ids(controlDeps));
		} else if (depManageService.judgeDepIsControlDep(controlDeps, depId)) {
			deps = queryDeps("where flag='0' and parent_id=:pid", null, "pid", depId);
		} else {
			return list;
		}
		for (Department dep : deps) {
			list.add(depNode(dep, countChildDeps(dep.getId()) > 0));
		}
		return list;
	}

	/**
	 * 以管控部门为根的部门树，展开到 depIdsArr 中各部门所在的位置，这些部门标为选中
	 */
	@Override
	public List<Map<String, Object>> getParentDepJson(String[] depIdsArr, String controlDeps) {
		// The LinkedHashMap keeps first-seen order and collapses a department reached from two
		// overlapping control departments into one entry. Only departments with flag "0" are kept.
		Map<String, Department> depMap = new LinkedHashMap<String, Department>();
		for (String controlDep : ids(controlDeps)) {
			for (Department dep : depManageService.getAllDepartments(controlDep)) {
				if ("0".equals(dep.getFlag())) {
					depMap.put(dep.getId(), dep);
				}
			}
		}
		Set<String> selected = new HashSet<String>();
		Set<String> open = new HashSet<String>();
		// For each selected id, walks up the parent chain inside depMap and marks every ancestor
		// as open. For example, control department R with path R → B → C and C selected gives open
		// = {B, R}. The walk stops at the first parent that is not in depMap, so nothing above the
		// control scope is opened.
		if (depIdsArr != null) {
			for (String id : depIdsArr) {
				selected.add(id);
				Department dep = depMap.get(id);
				while (dep != null && dep.getParentDep() != null) {
					open.add(dep.getParentDep().getId());
					dep = depMap.get(dep.getParentDep().getId());
				}
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String controlDep : ids(controlDeps)) {
			Department dep = depMap.get(controlDep);
			// A control id with no valid department in depMap produces no root. Nodes stay closed
			// unless expand finds them in open.
			if (dep != null) {
				Map<String, Object> node = depNode(dep, hasChild(dep.getId(), depMap));
				expand(node, depMap, open, selected);
				list.add(node);
			}
		}
		return list;
	}

	/**
	 * checked is set before the open test, so a selected leaf or collapsed node is still marked.
	 * Only open nodes load their children and switch to the open state, and recursion follows just
	 * the opened paths.
	 */
	private void expand(Map<String, Object> node, Map<String, Department> depMap, Set<String> open, Set<String> selected) {
		if (selected.contains(node.get(PamsConst.TREE_ID))) {
			node.put("checked", true);
		}
		if (!open.contains(node.get(PamsConst.TREE_ID))) {
			return;
		}
		List<Map<String, Object>> children = getChildDep(node, depMap);
		node.put(PamsConst.TREE_STATE, PamsConst.COMMON_TREE_STATE_OPEN);
		node.put(PamsConst.TREE_CHILDREN, children);
		for (Map<String, Object> child : children) {
			expand(child, depMap, open, selected);
		}
	}

	/**
	 * 节点 parentNode 在部门集合 depMap（id→部门）中的直属下级部门节点
	 */
	@Override
	public List<Map<String, Object>> getChildDep(Map<String, Object> parentNode, Map<String, Department> depMap) {
		// Scans all of depMap for each parent, and each child's hasChild call scans it again, so
		// expanding a large scope is quadratic in the number of departments. Children appear in
		// depMap insertion order.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Object parentId = parentNode.get(PamsConst.TREE_ID);
		for (Department dep : depMap.values()) {
			if (dep.getParentDep() != null && dep.getParentDep().getId().equals(parentId)) {
				list.add(depNode(dep, hasChild(dep.getId(), depMap)));
			}
		}
		return list;
	}

	/**
	 * Returns on the first department whose parent id equals depId. Departments with no parent are
	 * skipped.
	 */
	private static boolean hasChild(String depId, Map<String, Department> depMap) {
		for (Department dep : depMap.values()) {
			if (dep.getParentDep() != null && depId.equals(dep.getParentDep().getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 群组复选树：全部群组，personId（人员id）所在的群组标为选中
	 */
	@Override
	public List<Map<String, Object>> queryGroupListForSelect(String personId, QueryGroupBean queryGroupBean, String controlDeps) {
		// Every group is listed in name order. checked is always set, true or false, based on the
		// groups that the person loaded by personId belongs to. A blank personId or an unknown
		// person leaves every node unchecked.
		Set<String> memberOf = new HashSet<String>();
		if (StringUtils.isNotBlank(personId)) {
			Person person = userManageService.queryPersonById(personId);
			if (person != null && person.getGroupList() != null) {
				for (BimsGroup group : person.getGroupList()) {
					memberOf.add(group.getId());
				}
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (BimsGroup group : queryGroups()) {
			Map<String, Object> node = node(group.getId(), group.getName(), false, attributes("group"));
			node.put("checked", memberOf.contains(group.getId()));
			list.add(node);
		}
		return list;
	}

	/**
	 * 群组树异步加载：groupId 为空时是全部群组，否则是该群组中管控范围（controlDeps）内的人员
	 */
	@Override
	public List<Map<String, Object>> getGroupList(String groupId, QueryGroupBean queryGroupBean, String controlDeps) {
		// With a groupId, returns the group's members limited to the control scope, with no police
		// filter ("all"). Without one, every group comes back closed so the widget asks for its
		// members when a group is expanded.
		if (StringUtils.isNotBlank(groupId)) {
			return personNodes(queryPersons("id in (select person_id from t_bims_group_person where group_id=:gid)",
					controlDeps, "all", null, "gid", groupId));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (BimsGroup group : queryGroups()) {
			list.add(node(group.getId(), group.getName(), true, attributes("group")));
		}
		return list;
	}

	/**
	 * 管控范围内名称含 name 的部门，最多 limit 条（limit 为空或非正数时不限）
	 */
	@Override
	public List<Map<String, Object>> getDepsJsonByName(String name, String limit, String controlDeps) {
		// Unlike getDepJson, this search covers every descendant of the control departments
		// through SCOPE_DEPS_SQL. The name is trimmed and wrapped in % for a contains match.
		// Results are flat, so each node is built as not closed.
		List<Department> deps = queryDeps("where flag='0' and name like :name and id in (" + SCOPE_DEPS_SQL + ")",
				limitPage(limit), "name", "%" + StringUtils.trim(name) + "%", "deps", ids(controlDeps));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Department dep : deps) {
			list.add(depNode(dep, false));
		}
		return list;
	}

	/**
	 * 部门与人员树异步加载：depId 为空时是根部门 rootId（为空时为管控部门）；否则是该部门的直属下级部门及人员。
	 * 部门须在管控范围 controlDeps 内，人员须在警种范围 controlPolices 内。
	 */
	@Override
	public List<Map<String, Object>> getDepAndPersonJson(String depId, String rootId, String controlDeps, String controlPolices) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		boolean root = StringUtils.isBlank(depId);
		List<Department> deps;
		// There are three cases. A root call with a blank rootId lists the control departments. A
		// root call whose rootId is in scope lists just that department. A non-root call whose
		// depId is in scope lists its direct child departments. Anything else returns an empty
		// list.
		if (root && (StringUtils.isBlank(rootId) || depManageService.judgeDepIsControlDep(controlDeps, rootId))) {
			deps = queryDeps("where flag='0' and id in (:ids)", null, "ids", ids(StringUtils.isNotBlank(rootId) ? rootId : controlDeps));
		} else if (!root && depManageService.judgeDepIsControlDep(controlDeps, depId)) {
			deps = queryDeps("where flag='0' and parent_id=:pid", null, "pid", depId);
		} else {
			return list;
		}
		for (Department dep : deps) {
			// The closed flag costs two count queries per department. countPersons has no police
			// or scope filter, so a node can show as closed and still expand to no persons under a
			// police restriction.
			list.add(depNode(dep, countChildDeps(dep.getId()) + countPersons(dep.getId()) > 0));
		}
		if (!root) {
			// Persons are appended after the departments and only when a level below the root is
			// expanded. Root calls never return persons.
			list.addAll(personNodes(queryPersons("dep_id=:pid", controlDeps, controlPolices, null, "pid", depId)));
		}
		return list;
	}

	/**
	 * 待流转人员树：根节点“全部待选人员”，其下为可处理该权限的人员；没有人员时为空列表
	 */
	@Override
	public List<Map<String, Object>> showWorkflowUserPage(FlowUser flowUser) {
		// Returns an empty list, with no root node, when the workflow service finds nobody.
		// Otherwise it returns one open root holding every candidate as a person node.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Person> persons = userManageService.getWorkFlowUserList(flowUser.getGroupId(), flowUser.getPersonId(),
				flowUser.getPowerId());
		if (persons == null || persons.isEmpty()) {
			return list;
		}
		Map<String, Object> root = node(PamsConst.SCMS_TREE_ROOT_ID, PamsConst.SCMS_TREE_ROOT_NAME, false, attributes("root"));
		root.put(PamsConst.TREE_CHILDREN, personNodes(persons));
		list.add(root);
		return list;
	}

	/**
	 * 管控范围 controlDeps、警种范围 controlPolices 内姓名含 name 的人员，最多 limit 条
	 */
	@Override
	public List<Map<String, Object>> getPersonsJsonByName(String name, String limit, String controlDeps, String controlPolices) {
		return personNodes(queryPersons("name like :q", controlDeps, controlPolices, limitPage(limit), "q", like(name)));
	}

	/**
	 * 管控范围 controlDeps、警种范围 controlPolices 内警号含 code 的人员，最多 limit 条
	 */
	@Override
	public List<Map<String, Object>> getPersonsJsonByCode(String code, String limit, String controlDeps, String controlPolices) {
		return personNodes(queryPersons("code like :q", controlDeps, controlPolices, limitPage(limit), "q", like(code)));
	}

	/**
	 * 管控范围 controlDeps、警种范围 controlPolices 内警号或姓名含 codeOrName 的人员，最多 limit 条
	 */
	@Override
	public List<Map<String, Object>> getPersonsJsonByCodeOrName(String codeOrName, String limit, String controlDeps, String controlPolices) {
		// One named parameter :q appears twice in the condition, so a single binding of the
		// wrapped text serves both the code match and the name match.
		return personNodes(queryPersons("(code like :q or name like :q)", controlDeps, controlPolices, limitPage(limit), "q",
				like(codeOrName)));
	}

	/**
	 * 同 getPersonsJsonByName，limit 为最多条数（maxNum）
	 */
	@Override
	public List<Map<String, Object>> getPersonJson(String name, String limit, String controlDeps, String controlPolices) {
		return getPersonsJsonByName(name, limit, controlDeps, controlPolices);
	}

	/**
	 * 角色复选列表：操作员（operatorId）可分配的角色——超级管理员（人员id为0或持有超级管理员角色）
	 * 为全部角色，其他操作员为自己持有的角色；人员 personId 持有的角色标为选中
	 */
	@Override
	public List<Map<String, Object>> getSysRoleList(String personId, String operatorId) {
		// held comes from personId and decides checked. The candidate roles come from the
		// operator's own roles, in the order the operator's role list gives them.
		Set<String> held = new HashSet<String>();
		if (StringUtils.isNotBlank(personId)) {
			Person person = userManageService.queryPersonById(personId);
			if (person != null && person.getRoleList() != null) {
				for (Role role : person.getRoleList()) {
					held.add(role.getId());
				}
			}
		}
		Map<String, Role> roles = new LinkedHashMap<String, Role>();
		Person operator = userManageService.queryPersonById(operatorId);
		if (operator != null && operator.getRoleList() != null) {
			for (Role role : operator.getRoleList()) {
				roles.put(role.getId(), role);
			}
		}
		// A super operator, identified either by the id constant or by holding the super admin
		// role, has the candidate list replaced by every role ordered by name.
		if (PamsConst.SUPER_USER_ID.equals(operatorId) || roles.containsKey(PamsConst.SUPER_ADMINROLE_ID)) {
			roles.clear();
			for (Object role : baseDao.getListByHQL("from Role order by name", null)) {
				roles.put(((Role) role).getId(), (Role) role);
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Role role : roles.values()) {
			Map<String, Object> roleNode = node(role.getId(), role.getName(), false, attributes("role"));
			roleNode.put("checked", held.contains(role.getId()));
			list.add(roleNode);
		}
		return list;
	}

	/**
	 * 角色不分系统角色与终端角色（角色只有id与名称），与 getSysRoleList 相同
	 */
	@Override
	public List<Map<String, Object>> getTerminalRoleList(String personId, String operatorId) {
		return getSysRoleList(personId, operatorId);
	}

	/**
	 * 部门直属下级部门及人员，不限警种；depId 为空时是 controlDeps 中的部门本身
	 */
	@Override
	public List<Map<String, Object>> getDepJsonZT(String depId, String controlDeps) {
		// Passes a null rootId and "all", so this is the department and person loader without any
		// police filter.
		return getDepAndPersonJson(depId, null, controlDeps, "all");
	}

	// ---------- 查询 ----------

	@SuppressWarnings("unchecked")
	private List<BimsGroup> queryGroups() {
		return (List<BimsGroup>) baseDao.getListByHQL("from BimsGroup order by name", null);
	}

	/**
	 * t_department 中满足条件 where（命名参数）的部门，namesAndValues 为参数名、值交替
	 */
	@SuppressWarnings("unchecked")
	private List<Department> queryDeps(String where, Page page, Object... namesAndValues) {
		// namesAndValues alternates parameter name and value. For example, ("ids", list) binds the
		// list to :ids. where must begin with the keyword, because it is appended straight after
		// the table name, and the count and row queries share the same from clause.
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		split(namesAndValues, names, values);
		String from = "from t_department " + where;
		return (List<Department>) baseDao.getListBySQL("select count(*) " + from, "select * " + from + DEP_ORDER,
				values.toArray(), page, Department.class, names);
	}

	/**
	 * 管控范围 controlDeps、警种范围 controlPolices 内满足条件 where 的有效人员
	 */
	@SuppressWarnings("unchecked")
	private List<Person> queryPersons(String where, String controlDeps, String controlPolices, Page page,
			Object... namesAndValues) {
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		split(namesAndValues, names, values);
		// Every person query is limited to valid rows (flag '0') whose department lies in the
		// control departments or any of their descendants. The caller's condition is inserted
		// between these two restrictions.
		StringBuilder from = new StringBuilder("from t_person where flag='0' and ").append(where)
				.append(" and dep_id in (").append(SCOPE_DEPS_SQL).append(")");
		names.add("deps");
		values.add(ids(controlDeps));
		// Only the exact text "all" skips the police filter. Any other value, for example "a,b",
		// is split into the :polices list.
		if (!"all".equals(controlPolices)) {
			from.append(" and police in (:polices)");
			names.add("polices");
			values.add(ids(controlPolices));
		}
		return (List<Person>) baseDao.getListBySQL("select count(*) " + from, "select * " + from + DEP_ORDER,
				values.toArray(), page, Person.class, names);
	}

	private int countChildDeps(String depId) {
		return count("select count(*) from t_department where flag='0' and parent_id=?", depId);
	}

	private int countPersons(String depId) {
		return count("select count(*) from t_person where flag='0' and dep_id=?", depId);
	}

	private int count(String sql, String value) {
		List<?> list = baseDao.getListBySQL(sql, new Object[] { value }, null);
		// The first cell is read as a Number so that any numeric type the driver returns works. An
		// empty result counts as 0.
		return list.isEmpty() ? 0 : ((Number) list.get(0)).intValue();
	}

	private static void split(Object[] namesAndValues, List<String> names, List<Object> values) {
		// The loop reads pairs while i + 1 is still in bounds, so a trailing name without a value
		// is dropped.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			names.add((String) namesAndValues[i]);
			values.add(namesAndValues[i + 1]);
		}
	}

	private static List<String> ids(String commaList) {
		// Null is treated as empty. Pieces are not trimmed, so "a, b" yields "a" and " b", and the
		// returned list has a fixed size.
		return Arrays.asList(StringUtils.defaultString(commaList).split(","));
	}

	private static String like(String value) {
		return "%" + StringUtils.trim(value) + "%";
	}

	/**
	 * 最多条数：非正数或非数字时不限
	 */
	private static Page limitPage(String limit) {
		try {
			// For example, "20" gives Page(1, 20). "0" or "-5" gives null, and so does non-numeric
			// or null text, because parseInt throws NumberFormatException. A null page means no
			// limit.
			int rp = Integer.parseInt(StringUtils.trim(limit));
			return rp > 0 ? new Page(1, rp) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// ---------- 节点 ----------

	private static Map<String, Object> node(String id, String text, boolean closed, Map<String, Object> attributes) {
		// The insertion order fixes the key order id, text, state, attributes in the serialized
		// node.
		Map<String, Object> node = new LinkedHashMap<String, Object>();
		node.put(PamsConst.TREE_ID, id);
		node.put(PamsConst.TREE_TEXT, text);
		node.put(PamsConst.TREE_STATE, closed ? "closed" : PamsConst.COMMON_TREE_STATE_OPEN);
		node.put(PamsConst.TREE_ATTRIBUTES, attributes);
		return node;
	}

	private static Map<String, Object> attributes(String type) {
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		attributes.put("type", type);
		return attributes;
	}

	private static Map<String, Object> codeNode(CommonCode code) {
		Map<String, Object> attributes = attributes("code");
		attributes.put("codeId", code.getId());
		// A blank pCode becomes null, so getChild2 treats that code as a root instead of looking
		// up an empty parent code.
		attributes.put("pCode", StringUtils.trimToNull(code.getpCode()));
		return node(code.getCode(), code.getName(), false, attributes);
	}

	private static Map<String, Object> depNode(Department dep, boolean hasChildren) {
		Map<String, Object> attributes = attributes("dep");
		attributes.put("code", dep.getCode());
		attributes.put("level", dep.getLevel());
		// Top-level departments carry a null parentId. Search results still report the parent so
		// the widget can place the node.
		attributes.put("parentId", dep.getParentDep() == null ? null : dep.getParentDep().getId());
		return node(dep.getId(), dep.getName(), hasChildren, attributes);
	}

	private static Map<String, Object> personNode(Person person) {
		Map<String, Object> attributes = attributes("person");
		attributes.put("code", person.getCode());
		// Department id and name come from the linked Department and are null when the person has
		// none. The person's own depId fields are not used here.
		attributes.put("depId", person.getDepartment() == null ? null : person.getDepartment().getId());
		attributes.put("depName", person.getDepartment() == null ? null : person.getDepartment().getName());
		return node(person.getId(), person.getName(), false, attributes);
	}

	private static List<Map<String, Object>> personNodes(List<Person> persons) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Person person : persons) {
			list.add(personNode(person));
		}
		return list;
	}
}
