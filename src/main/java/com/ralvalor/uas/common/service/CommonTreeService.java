package com.ralvalor.uas.common.service;

import com.ralvalor.uas.bims.bean.QueryGroupBean;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.scms.bean.FlowUser;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: CommonTreeService</p>
 * <p>Description: CommonTreeService</p>
 */
public interface CommonTreeService {
	 /**
	  * 获取指定部門机构树
	  */
	 List<Map<String,Object>> getChild(String type);
	 
	 /**
	  * 获取指定部門机构树(该方法生成的树有关联关系)
	  */
	 List<Map<String,Object>> getChild2(String type);
	 /**
	  * 获取指定部門机构树的json
	  */
	 List<Map<String,Object>> getDepJson(String depId, String controlDeps);
	 
	 /**
	  * 获取在指定机构列表下的所有部門机构树的json
	  */
	 List<Map<String,Object>> getParentDepJson(String[] depIdsArr, String controlDeps);
	 
	 /**
	  * 获取部門机构列表下的各个子部門机构json
	  */
	 List<Map<String,Object>> getChildDep(Map<String, Object> parentNode, Map<String, Department> depMap) ;
	 
	 /**
	  * 根据group生成树json，默认checkbox类型
	  */
	 List<Map<String, Object>> queryGroupListForSelect(String personId, QueryGroupBean queryGroupBean, String controlDeps);

	 /**
	  * 根据group生成树json,默认tree类型
	  */
	List<Map<String, Object>> getGroupList(String groupId, QueryGroupBean queryGroupBean, String controlDeps);

	 /**
	  * 根据列出符合密集名称的部门列表
	  * @param name
	  */
	 List<Map<String, Object>> getDepsJsonByName(String name, String limit,String controlDeps);

	 /**
	  * 根据名字列出部门及其直属下级部门和人
	  * @param depId
	  * @param rootId
	  * @param controlDeps
	  */
	 List<Map<String, Object>> getDepAndPersonJson(String nodeKey, String key, String node, String lastSelfNode);
	/**
	  * 显示聚合单节点
	  */
	public List<Map<String, Object>> showWorkflowUserPage(FlowUser flowUser);
	 /**
	  * 根据名字列出部门下的所有人
	  * @param name
	  * @param limit
	  * @param controlDeps
	  */
	 List<Map<String, Object>> getPersonsJsonByName(String name, String limit, String controlDeps, String controlPolices);

	 /**
	  * 根据人员编码列出部门下的所有人
	  * @param code
	  * @param limit
	  * @param controlDeps
	  */
	 List<Map<String, Object>> getPersonsJsonByCode(String code, String limit, String controlDeps, String controlPolices);

	 /**
	  * 根据编码名字列出部门或人
	  * @param codeOrName
	  * @param limit
	  * @param controlDeps
	  */
	 List<Map<String, Object>> getPersonsJsonByCodeOrName(String codeOrName, String limit, String controlDeps, String controlPolices);

	 /**
	  * 根据名字列出人
	  * @param name
	  * @param limit
	  * @param controlDeps
	  */
	 List<Map<String, Object>> getPersonJson(String name, String limit, String controlDeps, String controlPolices);
	/**
	 * Role list for one person, returned as a list of maps like the other tree builders in this
	 * interface. operatorId is the person assigning the roles; it decides which roles are listed.
	 */
	List<Map<String, Object>> getSysRoleList(String personId, String operatorId);
	/**
	 * Counterpart of getSysRoleList with the same parameters and return shape, so callers can
	 * switch between the two lists without reshaping the result.
	 */
	List<Map<String, Object>> getTerminalRoleList(String personId, String operatorId);
	
	/**
	 * <p>Description: 获取部门直属子部门及人员</p>
	 * @param depId
	 * @param controlDeps
	 */
	List<Map<String, Object>> getDepJsonZT(String depId, String controlDeps);
}
