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
	 List<Map<String,Object>> getChild(String DepCode);
	 
	 /**
	  * 获取指定部門机构树(该方法生成的树有关联关系)
	  */
	 List<Map<String,Object>> getChild2(String DepCode);
	 /**
	  * 获取指定部門机构树的json
	  */
	 List<Map<String,Object>> getDepJson(String depId, String type);
	 
	 /**
	  * 获取在指定机构列表下的所有部門机构树的json
	  */
	 List<Map<String,Object>> getParentDepJson(String[] depIdsArr, String type);
	 
	 /**
	  * 获取部門机构列表下的各个子部門机构json
	  */
	 List<Map<String,Object>> getChildDep(Map<String, Object> maplastSelfTree, Map<String, Department> depUpdateMap) ;
	 
	 /**
	  * 根据group生成树json，默认checkbox类型
	  */
	 List<Map<String, Object>> queryGroupListForSelect(String lastSelfNode, QueryGroupBean queryGroupBean, String key);

	 /**
	  * 根据group生成树json,默认tree类型
	  */
	List<Map<String, Object>> getGroupList(String lastSelfNode, QueryGroupBean queryGroupBean, String key);

	 /**
	  * 根据列出符合密集名称的部门列表
	  * @param name
	  */
	 List<Map<String, Object>> getDepsJsonByName(String name, String key,String lastSelfNode);

	 /**
	  * 根据名字列出部门及其直属下级部门和人
	  * @param nodeKey
	  * @param key
	  * @param node
	  */
	 List<Map<String, Object>> getDepAndPersonJson(String nodeKey, String key, String node, String lastSelfNode);
	/**
	  * 显示聚合单节点
	  */
	public List<Map<String, Object>> showWorkflowUserPage(FlowUser flowUser);
	 /**
	  * 根据名字列出部门下的所有人
	  * @param nodeKey
	  * @param key
	  * @param node
	  */
	 List<Map<String, Object>> getPersonsJsonByName(String nodeKey, String key, String node, String lastSelfNode);

	 /**
	  * 根据人员编码列出部门下的所有人
	  * @param nodeKey
	  * @param key
	  * @param node
	  */
	 List<Map<String, Object>> getPersonsJsonByCode(String nodeKey, String key, String node, String lastSelfNode);

	 /**
	  * 根据编码名字列出部门或人
	  * @param nodeKey
	  * @param key
	  * @param node
	  */
	 List<Map<String, Object>> getPersonsJsonByCodeOrName(String nodeKey, String key, String node, String lastSelfNode);

	 /**
	  * 根据名字列出人
	  * @param nodeKey
	  * @param key
	  * @param node
	  */
	 List<Map<String, Object>> getPersonJson(String nodeKey, String key, String node, String lastSelfNode);
	/**
	 * Role list for one system code, returned as a list of maps like the other tree builders in
	 * this interface. The lastSelfNode argument is taken the same way as in the name and code
	 * searches above.
	 */
	List<Map<String, Object>> getSysRoleList(String sysCode, String lastSelfNode);
	/**
	 * Counterpart of getSysRoleList keyed by client code instead of system code, with the same
	 * return shape and the same lastSelfNode parameter, so callers can switch between the two
	 * lists without reshaping the result.
	 */
	List<Map<String, Object>> getTerminalRoleList(String clientCode, String lastSelfNode);
	
	/**
	 * <p>Description: 获取部门直属子部门及人员</p>
	 * @param depId
	 * @param type
	 */
	List<Map<String, Object>> getDepJsonZT(String depId, String type);
}
