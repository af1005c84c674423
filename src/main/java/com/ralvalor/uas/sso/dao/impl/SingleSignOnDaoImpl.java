/*
 * Implements SingleSignOnDao on top of the injected BaseDao. Single lookups and saves of UserBill
 * and PersonTerminal go through HQL or entity create/update/delete, while bulk deletes and the
 * code query run native SQL against table t_pams_userbill.
 */
package com.ralvalor.uas.sso.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.sso.dao.SingleSignOnDao;
import com.ralvalor.uas.sso.entity.PersonTerminal;
import com.ralvalor.uas.sso.entity.UserBill;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 统一登录凭证接口服务 实现
 */
@Repository
public  class SingleSignOnDaoImpl    implements
		SingleSignOnDao {
	
	@Autowired
	private BaseDao baseDao;
	
	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
	@Override
	public UserBill save(UserBill userBill) {
		baseDao.create(userBill);
		// Returns the same instance that was passed in, after create has run on it.
		return userBill;
	}

	@Override
	public UserBill getBySign(String sign) {
		return (UserBill)baseDao.getObjectByHQL("from UserBill where sign=?", new String[]{sign});
	}
	
	@Override
	public void delete(UserBill userBill) {
		baseDao.delete(userBill);
	}
	
	@Override
	public void deleteByEffectivedate(String effectivedate) {
		// Removes every bill whose effectivedate is strictly less than the argument, so a row
		// whose date equals the argument is kept.
		String sql="delete from t_pams_userbill where effectivedate<?";
		baseDao.updateBySql(sql, new String[]{effectivedate});
	}

	@Override
	public void update(UserBill userBill) {
		baseDao.update(userBill);
		
	}
	

    @Override
    public void update(PersonTerminal pt) {
        baseDao.update(pt);
    }

	@Override
	public void save(PersonTerminal pt) {
		baseDao.create(pt);
		
	}

	@Override
	public PersonTerminal queryPT(String personId, String imei) {
		// A record matches only when both personId and imei match. The values bind to the
		// placeholders in array order.
		return (PersonTerminal) baseDao.getObjectByHQL("from PersonTerminal where personId = ? and  imei = ?",new String[]{personId,imei});
	}
	

	@Override
	public void deleteByCode(String code) {
		// Deletes all rows with this code in one statement, rather than removing loaded entities
		// one at a time as delete(UserBill) does.
		String sql = "delete from t_pams_userbill where code = ? ";
		baseDao.updateBySql(sql, new String[]{code});
	}

	@Override
	public List<UserBill> queryByCode(String code) {
		// Native select * maps each row onto UserBill and returns every bill that has the given
		// code.
		return baseDao.getListBySQL("select * from t_pams_userbill where code = ?  ", new String[]{code},UserBill.class);
	}

}
