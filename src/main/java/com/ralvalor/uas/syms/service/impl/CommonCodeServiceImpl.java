/*
 * One Spring bean serving both CommonCodeService and CommonCodePbService. It answers each call
 * with a single BaseDao lookup on CommonCode, by type, by id, or by code and type.
 */
package com.ralvalor.uas.syms.service.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.syms.service.CommonCodePbService;
import com.ralvalor.uas.syms.service.CommonCodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonCodeServiceImpl implements CommonCodeService, CommonCodePbService {

	@Autowired
	private BaseDao baseDao;

	@SuppressWarnings("unchecked")
	@Override
	public List<CommonCode> queryByType(String type) {
		// Ordering by code and then by id keeps rows that share a code in a fixed order.
		return (List<CommonCode>) baseDao.getListByHQL("from CommonCode where type = ? order by code, id",
				new Object[] { type });
	}

	@Override
	public CommonCode get(String id) {
		return baseDao.getObjectById(CommonCode.class, id);
	}

	@Override
	public CommonCode getByCode(String code, String type) {
		return (CommonCode) baseDao.getObjectByHQL("from CommonCode where code = ? and type = ?",
				new Object[] { code, type });
	}

	@Override
	public String getCodeNameByCode(String code, String type) {
		Object name = baseDao.getObjectByHQL("select name from CommonCode where code = ? and type = ?",
				new Object[] { code, type });
		// A missing row gives "" instead of null; for example, code "9" with no match under the
		// type returns "".
		return name == null ? "" : name.toString();
	}
}
