/*
 * Reads, writes and checks a portrait string by person id through PersonPortraitDao. Every method
 * runs in a class-wide transaction that rolls back on any exception. saveOrUpdatePersonPortrait
 * updates the row found for the id or inserts a new one, and stamps updateTime in epoch
 * milliseconds either way.
 */
package com.ralvalor.uas.sso.service.impl;

import com.ralvalor.uas.sso.dao.PersonPortraitDao;
import com.ralvalor.uas.sso.entity.PersonPortrait;
import com.ralvalor.uas.sso.service.PersonPortraitService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员人像信息业务层
 * 
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PersonPortraitServiceImpl implements PersonPortraitService {

    @Autowired
    private PersonPortraitDao personPortraitDao;

    @Override
    public String getPersonPortraitByPersonId(String personId) {
        PersonPortrait one = this.personPortraitDao.getByPersonId(personId);
        // When no row is stored, the result is null rather than an empty string, so callers must
        // check for null.
        if (one != null) {
            return one.getPortrait();
        }

        return null;
    }

    @Override
    public void saveOrUpdatePersonPortrait(String personId, String portrait) {
        PersonPortrait one = null;
        one = this.personPortraitDao.getByPersonId(personId);
        // An existing row is changed in place and passed to update; only when the lookup finds
        // nothing is a new row built and saved.
        if (one != null) {
            one.setUpdateTime(System.currentTimeMillis());
            one.setPortrait(portrait);
            this.personPortraitDao.update(one);
        } else {
            one = new PersonPortrait();
            one.setUpdateTime(System.currentTimeMillis());
            one.setPersonId(personId);
            one.setPortrait(portrait);
            this.personPortraitDao.save(one);
        }
    }

    @Override
    public boolean hasPortraitByPersonId(String personId) {
        // A count is used, so any number of matching rows above zero gives true.
        return this.personPortraitDao.countByPersonId(personId) > 0;
    }

}
