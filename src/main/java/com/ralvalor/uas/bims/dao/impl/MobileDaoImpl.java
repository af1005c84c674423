/*
 * Implements MobileDao by running the caller's HQL through BaseDao and casting the single result
 * to Mobile; the HQL must select Mobile entities, or the cast throws ClassCastException.
 */
package com.ralvalor.uas.bims.dao.impl;

import com.ralvalor.uas.bims.dao.MobileDao;
import com.ralvalor.uas.bims.entity.Mobile;
import com.ralvalor.uas.common.basedao.BaseDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MobileDaoImpl implements MobileDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public Mobile queryMobileByHql(String selectHql, String[] values) {
		return (Mobile) baseDao.getObjectByHQL(selectHql, values);
	}
}
