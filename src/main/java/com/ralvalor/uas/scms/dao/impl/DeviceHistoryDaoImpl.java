/*
 * Stores device history rows and lists them in pages through BaseDao. save creates the entity
 * inside a transaction and returns the same object. query builds an HQL join of DeviceHistory,
 * Person and Department with optional filters whose values are kept in placeholder order. It then
 * runs a count query and a row query, and the row query selects only the history entity.
 */
package com.ralvalor.uas.scms.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.QueryForm;
import com.ralvalor.uas.scms.dao.DeviceHistoryDao;
import com.ralvalor.uas.scms.entity.DeviceHistory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class DeviceHistoryDaoImpl implements DeviceHistoryDao {
	
	@Autowired
	private BaseDao baseDao;

	@Override
	@Transactional
	public DeviceHistory save(DeviceHistory deviceHistory) {
		baseDao.create(deviceHistory);
		return deviceHistory;
	}

	/**
	 * 根据条件查询数据
	 * @see com.ralvalor.uas.scms.dao.DeviceHistoryDao#query(com.ralvalor.uas.scms.bean.QueryForm, com.ralvalor.uas.common.util.Page)
	 */
	@Override
	public List<DeviceHistory> query(QueryForm form,Page page) {
		// The three entities are joined by id in the WHERE clause, so history rows without a
		// matching person or department are left out.
		StringBuilder select = new StringBuilder(
				"from DeviceHistory d,Person p, Department dep where d.personId=p.id and p.depId=dep.id  ");

		List<String> list = new ArrayList<String>();
		if (form != null) {
			if (StringUtils.isNotBlank(form.getCode())) {
				select.append(" and p.code like ? ");
				list.add("%" + form.getCode() + "%");
			}
			if (StringUtils.isNotBlank(form.getName())) {
				select.append(" and p.name like ?");
				list.add("%" + form.getName() + "%");
			}
			if (StringUtils.isNotBlank(form.getMobile())) {
				select.append(" and d.mobile=?");
				list.add(form.getMobile());
			}
			if (StringUtils.isNotBlank(form.getCardType())) {
				select.append(" and d.type=?");
				list.add(form.getCardType());
			}
			// The depId field is matched as a substring of the department name, not compared with
			// an id.
			if (StringUtils.isNotBlank(form.getDepId())) {
				select.append(" and dep.name  like ?");
				list.add("%" + form.getDepId() + "%");
			}
		}
		String selectCount = "select count(*) " + select.toString();
		// values ends up an array in every case, and is empty when no filter applies.
		String[] values = null;
		if (list != null) {
			values = list.toArray(new String[0]);
		}
		return (List<DeviceHistory>) baseDao.getListByHQL(selectCount,
				"select d " + select.toString(),
				values, page);
	}
	

	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

}
