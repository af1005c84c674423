/*
 * Declares get, create, update and delete for MDPPerson rows, implemented over BaseDao.
 */
package com.ralvalor.uas.syn.dao;

import com.ralvalor.uas.syn.entity.MDPPerson;

/**
 * mdp人员数据访问接口
 */
public interface PersonMDPDao {

	MDPPerson get(String id);

	MDPPerson save(MDPPerson person);

	void update(MDPPerson person);

	void delete(MDPPerson person);
}
