/*
 * Contract for person persistence, lookups and paged native queries, plus the cleanup of mobile
 * rows left without a person; PersonDaoImpl implements it over BaseDao.
 */
package com.ralvalor.uas.bims.dao;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.entity.PersonExcel;
import com.ralvalor.uas.common.util.Page;

import java.util.List;

/**
 * 人员数据访问接口
 */
public interface PersonDao {

	/**
	 * 保存人员，返回新人员id
	 */
	String addPerson(Person person);

	/**
	 * Keeps the timestamp unchanged; callers refresh it when the change should be picked up.
	 */
	void updatePerson(Person person);

	Person queryPersonById(String id);

	/**
	 * 按HQL及参数取唯一人员，无记录时返回null
	 */
	Person queryPersonByHql(String selectHql, String[] values);

	/**
	 * 按身份号码取有效人员（忽略大小写）
	 */
	Person getUserByIdentifer(String identifier);

	/**
	 * 原生SQL分页查询人员，page为null时不分页
	 */
	List<Person> queryPersonListBySql(String selectCount, String select,
			Object[] values, Page page);

	/**
	 * Same as queryPersonListBySql, but rows are mapped to PersonExcel; a null page means unpaged.
	 */
	List<PersonExcel> queryPersonExcelListBySql(String selectCount,
			String select, Object[] values, Page page);

	/**
	 * 删除无人员关联的手机号
	 */
	void deleteNoPersonMobile();
}
