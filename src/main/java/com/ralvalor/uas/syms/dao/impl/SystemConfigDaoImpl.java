/*
 * Looks up one SystemConfig row by its code with a single HQL query through BaseDao.
 */
package com.ralvalor.uas.syms.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.syms.dao.SystemConfigDao;
import com.ralvalor.uas.syms.entity.SystemConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SystemConfigDaoImpl implements SystemConfigDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public SystemConfig getByCode(String code) {
		// The code is bound as a positional parameter, not concatenated into the query text.
		return (SystemConfig) baseDao.getObjectByHQL("from SystemConfig where code = ?", new Object[] { code });
	}
}
