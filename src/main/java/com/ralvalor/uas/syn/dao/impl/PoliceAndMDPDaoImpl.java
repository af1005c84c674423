/*
 * Builds HQL over the read-only MDPAndPolice view. The list query appends a filter only for each
 * non-blank parameter, keeps a bind list whose order matches the ? placeholders, and lets BaseDao
 * run both a count and a paged select. The two single lookups differ only in case handling, and
 * both skip rows marked deleted.
 */
package com.ralvalor.uas.syn.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.uas.syn.dao.PoliceAndMDPDao;
import com.ralvalor.uas.syn.entity.MDPAndPolice;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PoliceAndMDPDaoImpl implements PoliceAndMDPDao {

	@Autowired
	private BaseDao baseDao;

	/**
	 * 条件（为空的不参与过滤）：personId 按 id，identifier 按身份号码（忽略大小写），
	 * userName 按身份号码或编号（忽略大小写）。结果按最后更新时间升序，含已删除人员（ifDelete 为 1），
	 * 供调用方同步删除。
	 */
	@Override
	public List<MDPAndPolice> querySynMDPPersonList(QueryParamPoliceAndMDP param, Page page) {
		// The always-true "1=1" lets each optional filter start with " and" whatever filters come
		// before it. With no filters set, the query returns every row, including deleted ones.
		StringBuilder hql = new StringBuilder("from MDPAndPolice where 1=1");
		List<Object> values = new ArrayList<Object>();
		if (StringUtils.isNotBlank(param.getPersonId())) {
			hql.append(" and id=?");
			values.add(param.getPersonId());
		}
		if (StringUtils.isNotBlank(param.getIdentifier())) {
			hql.append(" and upper(identifier)=upper(?)");
			values.add(param.getIdentifier());
		}
		if (StringUtils.isNotBlank(param.getUserName())) {
			// userName is bound twice because it fills two placeholders. For example, "ab12"
			// matches a row whose code is "AB12" or whose identifier is "ab12".
			hql.append(" and (upper(identifier)=upper(?) or upper(code)=upper(?))");
			values.add(param.getUserName());
			values.add(param.getUserName());
		}
		// The count query is taken before ordering is appended, so it shares the filters without
		// an order by clause. The total written into page therefore counts the same rows.
		String countHql = "select count(*) " + hql.toString();
		hql.append(" order by lastUpdateTime asc");
		// values.toArray() must stay in the same order as the placeholders appended above. Adding
		// a filter means appending its value at the same point.
		return (List<MDPAndPolice>) baseDao.getListByHQL(countHql, hql.toString(),
				values.toArray(), page);
	}

	/**
	 * 未删除人员中身份号码或编号等于给定值的一个
	 */
	@Override
	public MDPAndPolice getByIdentifierOrCode(String identifierOrCode) {
		// Case-sensitive match on identifier or code. Getting a row needs ifDelete to equal the
		// not-deleted constant, so deleted persons are never returned here.
		return (MDPAndPolice) baseDao.getObjectByHQL(
				"from MDPAndPolice where (identifier=? or code=?) and ifDelete=?",
				new Object[] { identifierOrCode, identifierOrCode, PamsConst.MDP_PERSON_IFDELETE_FALSE });
	}

	@Override
	public MDPAndPolice getByIdentifierOrCodeIgnoreCase(String identifierOrCode) {
		// The same lookup with both sides upper-cased, so "x123" finds an identifier stored as
		// "X123".
		return (MDPAndPolice) baseDao.getObjectByHQL(
				"from MDPAndPolice where (upper(identifier)=upper(?) or upper(code)=upper(?)) and ifDelete=?",
				new Object[] { identifierOrCode, identifierOrCode, PamsConst.MDP_PERSON_IFDELETE_FALSE });
	}
}
