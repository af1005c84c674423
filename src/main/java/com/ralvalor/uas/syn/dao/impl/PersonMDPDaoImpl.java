/*
 * Implements PersonMDPDao by passing each call straight to the shared BaseDao with the MDPPerson
 * entity class.
 */
package com.ralvalor.uas.syn.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.syn.dao.PersonMDPDao;
import com.ralvalor.uas.syn.entity.MDPPerson;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonMDPDaoImpl implements PersonMDPDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public MDPPerson get(String id) {
		return baseDao.getObjectById(MDPPerson.class, id);
	}

	@Override
	public MDPPerson save(MDPPerson person) {
		// The same instance passed in is returned, not a reloaded copy, so the caller keeps
		// working on the object it handed over.
		baseDao.create(person);
		return person;
	}

	@Override
	public void update(MDPPerson person) {
		baseDao.update(person);
	}

	@Override
	public void delete(MDPPerson person) {
		baseDao.delete(person);
	}
}
