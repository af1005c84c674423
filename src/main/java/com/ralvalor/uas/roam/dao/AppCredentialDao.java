package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.roam.entity.AppCredential;

/**
 * Stores app credentials. Lookups go by tokenId, and delete takes the previously stored credential
 * object.
 */
public interface AppCredentialDao {
    /**
     * 新增应用凭证
     * @param appCredential
     */
    String insert(AppCredential appCredential);

    /**
     * 根据tokenId查询凭证
     * @param tokenId
     */
    AppCredential queryByTokenId(String tokenId);

    /**
     * 更新应用凭证
     * @param appCredential
     */
    void update(AppCredential appCredential);

    void delete(AppCredential lastAppCredential);
}
