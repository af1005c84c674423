/*
 * Contract for the three paged sync runs that AppSynJob calls in turn.
 */
package com.ralvalor.uas.app.service;

public interface AppSynService {

    /**
     * 应用信息同步
     */
    void appSyn();

    /**
     * 应用包信息同步
     */
    void appPackageSyn();

    /**
     * 应用类型信息同步
     */
    void appTypeSyn();
}
