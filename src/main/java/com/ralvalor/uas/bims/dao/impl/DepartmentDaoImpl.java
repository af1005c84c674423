/*
 * Implements DepartmentDao over the injected BaseDao. Only inserts stamp the timestamp; queries go
 * by id, by caller HQL, or by native SQL mapped to Department. Workflow control links are found
 * with HQL built from whichever of department id and person id is non-null, and both delete
 * methods reuse that lookup and then delete the loaded links one by one.
 */
package com.ralvalor.uas.bims.dao.impl;

import com.ralvalor.uas.bims.dao.DepartmentDao;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.entity.WorkFlowControlDept;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DepartmentDaoImpl implements DepartmentDao {

	@Autowired
	private BaseDao baseDao;

	/**
	 * 新增部门。新部门带上当前时间戳，部门同步按时间戳增量取数。
	 */
	@Override
	public String addDepartment(Department dep) {
		dep.setTimestamp(System.currentTimeMillis());
		// Stamped before create, so the insert carries it; the cast assumes create returns the
		// generated String id, which holds for Department's uuid id.
		return (String) baseDao.create(dep);
	}

	/**
	 * 时间戳由调用方设置，这里不改动。
	 */
	@Override
	public void updateDepartment(Department dep) {
		baseDao.update(dep);
	}

	@Override
	public Department queryDepartmentById(String id) {
		return baseDao.getObjectById(Department.class, id);
	}

	@Override
	public Department queryDepartmentByHql(String selectHql, String[] values) {
		return (Department) baseDao.getObjectByHQL(selectHql, values);
	}

	@Override
	public List<Department> queryDepartmentListBySql(String selectCount,
			String select, Object[] values, Page page) {
		// A null page means the whole result, per the DepartmentDao contract.
		return (List<Department>) baseDao.getListBySQL(selectCount, select,
				values, page, Department.class);
	}

	@Override
	public List<WorkFlowControlDept> getWorkFlowControlDept(String depId,
			String personId) {
		// "where 1=1" lets each filter be appended with " and" without tracking which one comes
		// first; values grow in the same order as the ? marks. With depId "d1" and personId null
		// the HQL ends "where 1=1 and depId=?" with values ["d1"].
		StringBuilder hql = new StringBuilder("from WorkFlowControlDept where 1=1");
		List<Object> values = new ArrayList<Object>();
		// If both are null the query has no filter and returns every link.
		if (depId != null) {
			hql.append(" and depId=?");
			values.add(depId);
		}
		if (personId != null) {
			hql.append(" and personId=?");
			values.add(personId);
		}
		return (List<WorkFlowControlDept>) baseDao.getListByHQL(hql.toString(),
				values.toArray());
	}

	@Override
	public void addWorkFlowControlDept(WorkFlowControlDept wfcd) {
		baseDao.create(wfcd);
	}

	@Override
	public void deleteWorkFlowControlDept(String personId) {
		// A null personId leaves both filters out, so every link would be loaded and deleted.
		deleteAll(getWorkFlowControlDept(null, personId));
	}

	@Override
	public void deleteWorkFlowControlDeptByDepId(String depId) {
		deleteAll(getWorkFlowControlDept(depId, null));
	}

	private void deleteAll(List<WorkFlowControlDept> list) {
		// One delete call per loaded entity, so n links take one query plus n deletes.
		for (WorkFlowControlDept wfcd : list) {
			baseDao.delete(wfcd);
		}
	}
}
