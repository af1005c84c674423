/*
 * Declares the department operations: adding, updating and deleting departments, lookups by id and
 * code, a department tree, paged lists, lists changed since a given time for sync, spreadsheet
 * import, and checks on control rights and parent-child links.
 */
package com.ralvalor.uas.bims.service;

import com.ralvalor.uas.bims.bean.ImpDepExcelBean;
import com.ralvalor.uas.bims.bean.QueryDepBean;
import com.ralvalor.uas.bims.bean.TreeDep;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.entity.WorkFlowControlDept;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.web.multipart.MultipartFile;

/**
 * 部门管理服务接口
 */
public interface DepManageService {

	public String addDep(Department dep, boolean editWorkFlow);

	public void deleteDepById(String id);

	public void updateDep(Department dep, boolean parentDepEditFlag);

	public void changeChildDepsLevel(Department dep);

	public List<TreeDep> getTreeDep(String depId);

	/**
	 * Sync overload that also takes a root department id; the overload at the end of the interface
	 * takes only the time and page.
	 */
	public List<Department> querySynDepList(long lastTime, String rootDepId,
			Page page);

	public Department queryDepById(String depId);

	/**
	 * 根据部门代码获取部门
	 */
	public Department getDepartmentByCode(String code);

	public List<Department> queryDepList(QueryDepBean queryDepBean,
			String controlDepIds, Page page);

	/**
	 * Returns nothing, so results come back only through the set, lists and map the caller passes
	 * in. Failures surface as a checked Exception.
	 */
	public void importDep(MultipartFile file, Set<ImpDepExcelBean> wellList,
			List<ImpDepExcelBean> noParentList, List<ImpDepExcelBean> errorList,
			List<ImpDepExcelBean> codeExitList, Map totalCount, String depId)
			throws Exception;

	public boolean isCanDelete(String depId);

	public boolean checkDepCode(String code);

	public List<Department> getAllDepartments(String depId);

	public boolean queryControlDeptByPerson(String deptid, String personid);

	public boolean judgeDepIsControlDep(String controlDeps, String depIds);

	public boolean judgeDepIsChildDep(String parentDepId, String childDepId);

	public void deleteWorkFlowControlDept(String personId);

	public void addWorkFlowControlDept(WorkFlowControlDept wfcd);

	public List<Department> querySynDepList(long lastTime, Page page);
}
