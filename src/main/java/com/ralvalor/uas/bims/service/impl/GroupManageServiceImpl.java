/*
 * Spring service that answers a group lookup by passing the id straight to the group DAO, adding
 * no checks, caching or transaction settings of its own.
 */
package com.ralvalor.uas.bims.service.impl;

import com.ralvalor.uas.bims.dao.BimsGroupDao;
import com.ralvalor.uas.bims.entity.BimsGroup;
import com.ralvalor.uas.bims.service.GroupManageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupManageServiceImpl implements GroupManageService {

	@Autowired
	private BimsGroupDao groupDao;

	@Override
	public BimsGroup queryGroupByID(String id) {
		return groupDao.queryGroupById(id);
	}
}
