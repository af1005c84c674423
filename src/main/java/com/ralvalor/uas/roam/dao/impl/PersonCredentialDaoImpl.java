/*
 * Each method hands a PersonCredential straight to one BaseDao call, with no checks of its own,
 * and the token id doubles as the entity's identifier for lookups.
 */
package com.ralvalor.uas.roam.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.roam.dao.PersonCredentialDao;
import com.ralvalor.uas.roam.entity.PersonCredential;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Persists PersonCredential records through BaseDao, looked up by token id.
 */
@Repository
public class PersonCredentialDaoImpl implements PersonCredentialDao {

    /**
     * Spring injects this field, so the methods work only on a container-managed instance.
     */
    @Autowired
    private BaseDao baseDao;

    @Override
    public String insert(PersonCredential personCredential) {
        // Returns the identifier that create hands back, cast to String.
        return (String) baseDao.create(personCredential);
    }

    @Override
    public PersonCredential queryByTokenId(String tokenId) {
        // The token id is passed as the primary key, not matched against another column.
        return baseDao.getObjectById(PersonCredential.class, tokenId);
    }

    @Override
    public void update(PersonCredential personCredential) {
        baseDao.update(personCredential);
    }

    @Override
    public void delete(PersonCredential personCredential) {
        baseDao.delete(personCredential);
    }
}
