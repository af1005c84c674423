package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.roam.entity.RoamPerson;

import java.util.List;

/**
 * Roaming persons are looked up by the pair of person id and person regionalism code.
 * queryAppPersonList selects persons by app id, app regionalism code and network code.
 */
public interface RoamPersonDao {
    /**
     * 查询人员
     *
     * @param personId
     * @param personRegionalismCode
     * @return
     */
    RoamPerson getByPersonIdAndRegionalismCode(String personId, String personRegionalismCode);

    /**
     * 插入人员
     *
     * @param roamPerson
     */
    void saveRoamPerson(RoamPerson roamPerson);

    /**
     * 查询app人员列表
     *
     * @param appId
     * @param appRegionalismCode
     * @param networkCode
     * @return
     */
    List<RoamPerson> queryAppPersonList(String appId, String appRegionalismCode, String networkCode);
}
