/*
 * Stores, finds, updates and deletes AppCredential entities through BaseDao, using the token id as
 * the entity key.
 */
package com.ralvalor.uas.roam.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.roam.dao.AppCredentialDao;
import com.ralvalor.uas.roam.entity.AppCredential;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AppCredentialDaoImpl implements AppCredentialDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public String insert(AppCredential appCredential) {
        // The cast requires BaseDao.create to return a String identifier for AppCredential; any
        // other identifier type would throw ClassCastException.
        return (String) baseDao.create(appCredential);
    }

    @Override
    public AppCredential queryByTokenId(String tokenId) {
        // Looks the entity up by primary key, so tokenId must hold that key.
        return baseDao.getObjectById(AppCredential.class, tokenId);
    }

    @Override
    public void update(AppCredential appCredential) {
        baseDao.update(appCredential);
    }

    @Override
    public void delete(AppCredential appCredential) {
        baseDao.delete(appCredential);
    }
}
