/*
 * Persistence contract for person credentials: insert returns a String, lookup is by tokenId, and
 * update and delete take a whole PersonCredential.
 */
package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.roam.entity.PersonCredential;

public interface PersonCredentialDao {
    /**
     * 新增用户凭证
     * @param personCredential
     */
    String insert(PersonCredential personCredential);

    /**
     * 根据tokenId查询用户凭证
     * @param tokenId
     */
    PersonCredential queryByTokenId(String tokenId);

    /**
     * 更新用户凭证
     * @param personCredential
     */
    void update(PersonCredential personCredential);

    void delete(PersonCredential personCredential);
}
