/*
 * Saves authentication log entries by passing them unchanged to the shared BaseDao, either one at
 * a time or as a whole list.
 */
package com.ralvalor.uas.rzsj.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.rzsj.dao.RzsjDao;
import com.ralvalor.uas.rzsj.entity.RzsjLog;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RzsjDaoImpl implements RzsjDao{
	
	@Autowired
	private BaseDao baseDao;


	@Override
	public void add(RzsjLog rzsj) {
		baseDao.create(rzsj);
	}


	@Override
	public void addBatch(List<RzsjLog> rzsjlist) {
		// The whole list goes to BaseDao in a single createBatch call.
		baseDao.createBatch(rzsjlist);
	}

}
