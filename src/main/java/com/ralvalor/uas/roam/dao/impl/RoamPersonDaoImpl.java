/*
 * Finds, saves and lists RoamPerson records through BaseDao. queryAppPersonList selects the people
 * whose person_id appears as a 'person' grant for an app in the roaming use-area table.
 */
package com.ralvalor.uas.roam.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.roam.dao.RoamPersonDao;
import com.ralvalor.uas.roam.entity.RoamPerson;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class RoamPersonDaoImpl implements RoamPersonDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public RoamPerson getByPersonIdAndRegionalismCode(String personId, String regionalismCode) {
        String hql = "from RoamPerson where personId = ? and regionalismCode = ?";
        // Returns the person registered under that id in that regionalism code.
        return (RoamPerson) baseDao.getObjectByHQL(hql, new Object[]{personId, regionalismCode});
    }

    @Override
    public void saveRoamPerson(RoamPerson roamPerson) {
        // A non-blank id means the record is updated; a null or blank id makes BaseDao create it
        // instead.
        if (StringUtils.hasText(roamPerson.getId())) {
            baseDao.update(roamPerson);
        } else {
            baseDao.create(roamPerson);
        }
    }

    @Override
    public List<RoamPerson> queryAppPersonList(String appId, String appRegionalismCode, String appNetworkCode) {
        // The "1=1" lets every later filter start with "and".
        StringBuilder sql = new StringBuilder("select * from t_roam_person p where 1=1 ");
        // Only the grant's app and app region are matched here; the person's region is not
        // compared, so any person whose person_id equals a granted area_id is returned.
        sql.append(" and p.person_id in(select area_id from t_roam_app_use_area where app_id = ? and APP_REGIONALISM_CODE = ? ");
        // The network filter and its value are added only when appNetworkCode is non-empty.
        String[] values = new String[]{appId, appRegionalismCode};
        if (null != appNetworkCode && org.apache.commons.lang3.StringUtils.isNotEmpty(appNetworkCode)) {
            sql.append("and APP_NETWORK_CODE = ? ");
            values = new String[]{appId, appRegionalismCode, appNetworkCode};
        }
        // The closing parenthesis ends the subquery, so the type filter applies to the use-area
        // rows and not to t_roam_person.
        sql.append("and type = 'person') ");


        return baseDao.getListBySQL(sql.toString(), values, RoamPerson.class);
    }
}
