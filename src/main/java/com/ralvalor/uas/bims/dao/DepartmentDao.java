/*
 * Contract for department persistence and for the workflow control links between departments and
 * persons, implemented by DepartmentDaoImpl over BaseDao. Adding a department stamps its timestamp
 * while updating does not, so callers decide when an update counts as a change.
 */
package com.ralvalor.uas.bims.dao;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.entity.WorkFlowControlDept;

import java.util.List;

/**
 * 部门数据访问接口
 */
public interface DepartmentDao {

	/**
	 * 保存部门，返回新部门id
	 */
	String addDepartment(Department dep);

	/**
	 * Leaves timestamp as the caller set it.
	 */
	void updateDepartment(Department dep);

	Department queryDepartmentById(String id);

	/**
	 * 按HQL及参数取唯一部门，无记录时返回null
	 */
	Department queryDepartmentByHql(String selectHql, String[] values);

	/**
	 * 原生SQL分页查询部门，page为null时不分页
	 */
	List<Department> queryDepartmentListBySql(String selectCount,
			String select, Object[] values, Page page);

	/**
	 * 工作流管控部门：按部门和人员查询，为null的条件不参与过滤
	 */
	List<WorkFlowControlDept> getWorkFlowControlDept(String depId,
			String personId);

	/**
	 * Creates one link without checking for an existing one with the same department and person.
	 */
	void addWorkFlowControlDept(WorkFlowControlDept wfcd);

	/**
	 * 删除该人员的全部工作流管控部门
	 */
	void deleteWorkFlowControlDept(String personId);

	/**
	 * 删除该部门的全部工作流管控记录
	 */
	void deleteWorkFlowControlDeptByDepId(String depId);
}
