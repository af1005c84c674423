package com.ralvalor.uas.sso.service;

/**
 * 人员人像信息业务类
 * 
 */
public interface PersonPortraitService {

    /**
     * 获取人员人像信息
     * 
     * @param personId
     * @return
     */
    String getPersonPortraitByPersonId(String personId);

    /**
     * 保存人员人像
     * 
     * @param personId
     * @param portrait
     */
    void saveOrUpdatePersonPortrait(String personId, String portrait);

    /**
     * 根据人员ID判断是否有头像
     * 
     * @param personId
     * @return
     */
    boolean hasPortraitByPersonId(String personId);

}
