/*
 * Implements PersonDao over the injected BaseDao. Inserts stamp the timestamp, while updates keep
 * whatever the caller set. Lookups go by id, by caller HQL, or by identifier case-insensitively
 * among persons whose flag is "0". Native list queries map rows to Person or PersonExcel with
 * optional paging, and a native delete removes mobile rows whose person is missing.
 */
package com.ralvalor.uas.bims.dao.impl;

import com.ralvalor.uas.bims.dao.PersonDao;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.entity.PersonExcel;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonDaoImpl implements PersonDao {

	@Autowired
	private BaseDao baseDao;

	/**
	 * 新增人员。新人员带上当前时间戳，人员同步按时间戳增量取数；手机号随人员级联保存。
	 */
	@Override
	public String addPerson(Person person) {
		person.setTimestamp(System.currentTimeMillis());
		// Set before create, so the inserted row already carries the stamp.
		return (String) baseDao.create(person);
	}

	/**
	 * 时间戳由调用方决定是否刷新，这里不改动。
	 */
	@Override
	public void updatePerson(Person person) {
		baseDao.update(person);
	}

	@Override
	public Person queryPersonById(String id) {
		return baseDao.getObjectById(Person.class, id);
	}

	@Override
	public Person queryPersonByHql(String selectHql, String[] values) {
		return (Person) baseDao.getObjectByHQL(selectHql, values);
	}

	/**
	 * 身份证号按大写存储，查询时两边都转大写；只取未删除人员。
	 */
	@Override
	public Person getUserByIdentifer(String identifier) {
		// With upper on both sides, "ab1x" matches a stored "AB1X"; the second parameter pins flag
		// to "0".
		return (Person) baseDao.getObjectByHQL(
				"from Person as person where upper(person.identifier)=upper(?) and person.flag=?",
				new Object[] { identifier, "0" });
	}

	@Override
	public List<Person> queryPersonListBySql(String selectCount, String select,
			Object[] values, Page page) {
		// A null page returns every matching row.
		return (List<Person>) baseDao.getListBySQL(selectCount, select, values,
				page, Person.class);
	}

	@Override
	public List<PersonExcel> queryPersonExcelListBySql(String selectCount,
			String select, Object[] values, Page page) {
		return (List<PersonExcel>) baseDao.getListBySQL(selectCount, select,
				values, page, PersonExcel.class);
	}

	/**
	 * 人员解除手机号关联后 person_id 为空（或指向已不存在的人员），这些手机号在此删除。
	 */
	@Override
	public void deleteNoPersonMobile() {
		// The separate "is null" test is needed because a null person_id is never selected by NOT
		// IN, whose result for null is unknown; null parameters mean the statement has no
		// placeholders.
		baseDao.updateBySql(
				"delete from t_bims_mobile where person_id is null or person_id not in (select id from t_person)",
				null);
	}
}
