/*
 * Implements PersonPortraitDao by sending HQL queries and create/update calls to the injected
 * BaseDao. Spring registers it as a repository bean.
 */
package com.ralvalor.uas.sso.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.sso.dao.PersonPortraitDao;
import com.ralvalor.uas.sso.entity.PersonPortrait;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonPortraitDaoImpl implements PersonPortraitDao {
    
    @Autowired
    private BaseDao baseDao;
    
    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public PersonPortrait getByPersonId(String personId) {
        // personId binds to the single positional placeholder, and the returned object is cast to
        // PersonPortrait.
        return (PersonPortrait) baseDao.getObjectByHQL("from PersonPortrait where personId=?", new String[]{personId});
    }

    @Override
    public void save(PersonPortrait p) {
        baseDao.create(p);
    }

    @Override
    public void update(PersonPortrait p) {
        baseDao.update(p);
    }

    @Override
    public int countByPersonId(String personId) {
        // Casting to Number rather than a specific numeric type accepts whatever type the count
        // query yields. intValue then narrows it to an int.
        Number n = (Number) baseDao.getObjectByHQL("select count(*) from PersonPortrait where personId=?", new String[]{personId});
        return n.intValue();
    }

}
