/*
 * Implements BimsGroupDao by forwarding to the injected BaseDao: one id lookup and one batch
 * create.
 */
package com.ralvalor.uas.bims.dao.impl;

import com.ralvalor.uas.bims.dao.BimsGroupDao;
import com.ralvalor.uas.bims.entity.BimsGroup;
import com.ralvalor.uas.bims.entity.GroupMemberSyn;
import com.ralvalor.uas.common.basedao.BaseDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BimsGroupDaoImpl implements BimsGroupDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public BimsGroup queryGroupById(String id) {
		return baseDao.getObjectById(BimsGroup.class, id);
	}

	@Override
	public void addGroupMemberSyn(List<GroupMemberSyn> groupMemberSynList) {
		// Passes the whole list to createBatch in one call, rather than creating each record on
		// its own.
		baseDao.createBatch(groupMemberSynList);
	}
}
