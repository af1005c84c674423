/*
 * Stores and reads roaming app grants (RoamAppUseArea, table T_ROAM_APP_USE_AREA) whose type is
 * 'person'. In these rows, areaId holds a person id and areaRegionalismCode holds that person's
 * region. queryAppPersonList also keeps a per-app snapshot in T_ROAM_TMP_APP_USE_AREA. It merges
 * local grants from t_app_use_area, resolved through t_person and t_department, with the roaming
 * rows from getAppPersons. It rebuilds that snapshot only when the newest snapshot row is at least
 * five minutes old, then pages from it. SystemConfigDao supplies the local regionalism code
 * written on the local snapshot rows.
 */
package com.ralvalor.uas.roam.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.empower.entity.RoamTmpAppUseArea;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.dao.RoamAppAuthDao;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;
import com.ralvalor.uas.syms.dao.SystemConfigDao;
import com.ralvalor.uas.syms.entity.SystemConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Repository
public class RoamAppAuthDaoImpl implements RoamAppAuthDao {

    @Autowired
    private BaseDao baseDao;

    @Autowired
    private SystemConfigDao systemConfigDao;

    @Override
    public void addRoamAppUserAreaEntity(RoamAppUseArea entity) {
        baseDao.create(entity);
    }

    @Override
    public void deleteRoamAppUserArea(String appId, String appRegionalismCode, String appNetworkCode, String areaRegionalismCode, String areaType) {
        // All five keys must match, so only the grant for that exact app, network, region and area
        // type is removed.
        String sql = "delete from T_ROAM_APP_USE_AREA where APP_ID = ? and APP_REGIONALISM_CODE = ? and APP_NETWORK_CODE = ? and AREA_REGIONALISM_CODE = ? and TYPE = ?";
        baseDao.updateBySql(sql, new Object[]{appId, appRegionalismCode, appNetworkCode, areaRegionalismCode, areaType});
        // The delete runs as native SQL, and the session is flushed straight after it.
        baseDao.flushSession();
    }

    @Override
    public List<String> getAuthedPerson(String appId, String appRegionalismCode, String appNetWorkCode, String personRegionalismCode) {
        // Matches only on app, app region and person region, and returns the person ids stored in
        // AREA_ID.
        String sql = "select AREA_ID from T_ROAM_APP_USE_AREA where APP_ID = ? and APP_REGIONALISM_CODE = ?  and AREA_REGIONALISM_CODE = ? and TYPE = 'person'";
        return baseDao.getListBySQL(sql, new Object[]{appId, appRegionalismCode, personRegionalismCode}, null);
    }

    @Override
    public RoamAppUseArea checkAuth(String personId, String personRegionalismCode, String appId, String appRegionalismCode, String appNetworkCode) {
        // areaId is compared with personId, and areaRegionalismCode with the person's region. This
        // form also requires the app network code to match.
        String sql = " from RoamAppUseArea  where areaId = ? and areaRegionalismCode = ? and appId = ? and appRegionalismCode = ? and appNetworkCode = ? and type = 'person'";
        return (RoamAppUseArea) baseDao.getObjectByHQL(sql, new String[]{personId, personRegionalismCode, appId, appRegionalismCode, appNetworkCode});
    }

    @Override
    public RoamAppUseArea checkAuth(String personId, String personRegionalismCode, String appId, String appRegionalismCode) {
        // Same as the five-argument form but without the network code, so a grant on any network
        // matches.
        String sql = " from RoamAppUseArea  where areaId = ? and areaRegionalismCode = ? and appId = ? and appRegionalismCode = ? and type = 'person'";
        return (RoamAppUseArea) baseDao.getObjectByHQL(sql, new String[]{personId, personRegionalismCode, appId, appRegionalismCode});
    }

    @Override
    public List<RoamAppUseArea> getPersonApp(String personId, String appRegionalism) {
        // The person's own region is not filtered, so grants under any area regionalism code are
        // returned for that app region.
        String hql = "from RoamAppUseArea where areaId = ? and appRegionalismCode = ? and type = 'person'";
        return baseDao.getListByHQL(hql, new Object[]{personId, appRegionalism});
    }

    @Override
    public RoamAppUseArea query(String appId, String appRegionalismCode, String personId, String personRegionalismCode) {
        // Same query as the four-argument checkAuth. The parameters are reordered to the
        // placeholder order personId, personRegionalismCode, appId, appRegionalismCode, although
        // the method takes appId first.
        String sql = " from RoamAppUseArea  where areaId = ? and areaRegionalismCode = ? and appId = ? and appRegionalismCode = ? and type = 'person'";
        return (RoamAppUseArea) baseDao.getObjectByHQL(sql, new String[]{personId, personRegionalismCode, appId, appRegionalismCode});
    }

    @Override
    public void delete(RoamAppUseArea roamAppUseArea) {
        baseDao.delete(roamAppUseArea);
    }

    @Override
    public List<RoamAppUseArea> getAppPersons(String appId, String appRegionalismCode) {
        // Used by queryAppPersonList as the source of the roaming rows in the snapshot.
        String hql = "from RoamAppUseArea where appId = ? and appRegionalismCode = ? and type = 'person'";
        return baseDao.getListByHQL(hql, new Object[]{appId, appRegionalismCode});
    }

    @Override
    public List<RoamAppUseArea> getPersonAllApps(String personId) {
        // Filters by person id only, across every app and region.
        String hql = "from RoamAppUseArea where areaId = ? and type = 'person'";
        return baseDao.getListByHQL(hql, new Object[]{personId });

    }

    @Override
    public List<RoamTmpAppUseArea> queryAppPersonList(String appId, String appRegionalismCode, String appNetworkCode, Page page) {
        // This timestamp both decides staleness and is written on every rebuilt row, so the next
        // call measures age from this build.
        Long currentTimestamp = System.currentTimeMillis();
        Set<String> ids = new HashSet<>();
        // quotes are doubled so the id stays inside the SQL literal
        String maxTimestampStr = baseDao.getSingleValue("select nvl(max(N_LAST_UPDATE_TIME) ,0)from T_ROAM_TMP_APP_USE_AREA where app_id='" + String.valueOf(appId).replace("'", "''") + "'");
        // If the lookup returns no text, the rebuild is skipped and the method only reads whatever
        // rows the snapshot already holds.
        if (StringUtils.hasText(maxTimestampStr)) {
            Long maxTimestamp = Long.parseLong(maxTimestampStr);
            // The age threshold is 300000 ms, or five minutes. Because nvl turns an empty snapshot
            // into 0, the first call always rebuilds. For example, max 1000000 with now 1200000
            // gives 200000, so the old rows are reused; with now 1300000 the difference is 300000,
            // so the rows are rebuilt.
            if (currentTimestamp - maxTimestamp >= 300000) {
                String deleteSql = " delete from T_ROAM_TMP_APP_USE_AREA where app_id = ?";
                // The staleness check and this delete filter by app_id alone, so snapshot rows of
                // every app regionalism code for the app are dropped together.
                baseDao.updateBySql(deleteSql, new Object[]{appId});
                //获得应用授权人, 个人授权的
                String personSql = "select t.area_id as person_id from t_app_use_area t where t.type='person' and t.app_id= ? ";
                // The HashSet removes duplicates across every local source below, so a person
                // granted several ways gets one local row.
                List<String> personIds = baseDao.getListBySQL(personSql, new Object[]{appId}, null);
                ids.addAll(personIds);
                personIds.clear();
                //单位授权的
                String depSql = "select id as person_id from t_person " +
                        "where dep_Id in ( select id from t_department dep connect by prior id = parent_id start with id in ( " +
                        "select d.area_id  from (select * from t_app_use_area where type = 'dep') d  " +
                        "left join  " +
                        "(select * from t_app_use_area where type <> 'dep' and type <> 'person') p  " +
                        "on d.app_id = p.app_id  " +
                        "where p.id is null and d.app_id = ? " +
                        ") and dep.flag = '0' ) " +
                        "and flag='0' ";
                // Department grants count only when the app has no other entry type besides 'dep'
                // and 'person'. Every person with flag '0' in a listed department or its flag '0'
                // subdepartments is then included; the connect by walks down from parent to child.
                List<String> depIds = baseDao.getListBySQL(depSql, new Object[]{appId}, null);
                ids.addAll(depIds);
                depIds.clear();
                //差分警种
                String policeSql = "select id as person_id from t_person where flag='0' and dep_id in (  " +
                        "select id from t_department dep connect by prior id = parent_id start with id in (   " +
                        " SELECT distinct d.area_id as depId   " +
                        " FROM t_app_use_area d, t_app_use_area p   " +
                        " WHERE d.app_id = p.app_id   " +
                        " and d.type = 'dep'   " +
                        " and p.type = 'police'   " +
                        " and d.app_id=? " +
                        " )  ) " +
                        " and police in ( " +
                        "  SELECT distinct p.area_id as prop  " +
                        "  FROM t_app_use_area d, t_app_use_area p " +
                        " WHERE d.app_id = p.app_id   " +
                        " and d.type = 'dep'   " +
                        " and p.type = 'police'   " +
                        " and d.app_id=?" +
                        ") ";
                // A person qualifies when they are under one of the app's 'dep' entries and their
                // police value is among the app's 'police' entries; appId fills both placeholders.
                // The sex and PERSON_TYPE queries below apply the same rule to their own columns.
                List<String> policeIds = baseDao.getListBySQL(policeSql, new Object[]{appId, appId}, null);
                ids.addAll(policeIds);
                policeIds.clear();
                //差分性别授权
                String sexSql = "select id as person_id from t_person where flag='0' and dep_id in (  " +
                        "select id from t_department dep connect by prior id = parent_id start with id in (   " +
                        " SELECT distinct d.area_id as depId   " +
                        " FROM t_app_use_area d, t_app_use_area p   " +
                        " WHERE d.app_id = p.app_id   " +
                        " and d.type = 'dep'   " +
                        " and p.type = 'sex'   " +
                        " and d.app_id=? " +
                        " )  ) " +
                        " and sex in ( " +
                        "  SELECT distinct p.area_id as prop  " +
                        "  FROM t_app_use_area d, t_app_use_area p " +
                        " WHERE d.app_id = p.app_id   " +
                        " and d.type = 'dep'   " +
                        " and p.type = 'sex'   " +
                        " and d.app_id=?" +
                        ") ";
                List<String> sexIds = baseDao.getListBySQL(sexSql, new Object[]{appId, appId}, null);
                ids.addAll(sexIds);
                sexIds.clear();
                //差分人员类型授权
                String personTypeSql = "select id as person_id from t_person where flag='0' and dep_id in (  " +
                        "select id from t_department dep connect by prior id = parent_id start with id in (   " +
                        " SELECT distinct d.area_id as depId   " +
                        " FROM t_app_use_area d, t_app_use_area p   " +
                        " WHERE d.app_id = p.app_id   " +
                        " and d.type = 'dep'  " +
                        " and p.type = 'PERSON_TYPE'   " +
                        " and d.app_id=? " +
                        " )  ) " +
                        " and person_type in ( " +
                        "  SELECT distinct p.area_id as prop  " +
                        "  FROM t_app_use_area d, t_app_use_area p " +
                        " WHERE d.app_id = p.app_id   " +
                        " and d.type = 'dep'   " +
                        " and p.type = 'PERSON_TYPE'   " +
                        " and d.app_id=?" +
                        ") ";
                List<String> personTypeIds = baseDao.getListBySQL(personTypeSql, new Object[]{appId, appId}, null);
                ids.addAll(personTypeIds);
                personTypeIds.clear();
                //将获取到的数据存入临时表

                //存入授权人
                List<RoamTmpAppUseArea> list = new ArrayList<>();
                RoamTmpAppUseArea tmpAppUseArea = null;
                // The check for the regionalism setting runs only after the old snapshot rows are
                // deleted and the ids are gathered.
                SystemConfig sys = systemConfigDao.getByCode(RoamConstans.REGIONALISM_KEY);
                String regCode = "";
                if(sys == null){
                    throw new RuntimeException("未配置行政区划");
                }else {
                    regCode = sys.getValue();
                }

                // Each local row carries the configured code as both the app and the person
                // regionalism code. The final select therefore returns these rows only when
                // appRegionalismCode equals that configured code.
                for (String id : ids) {
                    tmpAppUseArea = new RoamTmpAppUseArea();
                    tmpAppUseArea.setPersonId(id);
                    tmpAppUseArea.setAppId(appId);
                    tmpAppUseArea.setAppRegionalismCode(regCode);
                    tmpAppUseArea.setnLastUpdateTime(currentTimestamp);
                    tmpAppUseArea.setRegionalismCode(regCode);
                    list.add(tmpAppUseArea);
                }
                //存入被授权人
                List<RoamAppUseArea> roamAppUseAreas = getAppPersons(appId,appRegionalismCode);
                // Roaming rows keep their own app and person codes. They are appended without
                // checking against the local ids, so a person present in both sources gets two
                // rows.
                if (!CollectionUtils.isEmpty(roamAppUseAreas)) {
                    for (RoamAppUseArea roamAppUseArea : roamAppUseAreas) {
                        tmpAppUseArea = new RoamTmpAppUseArea();
                        tmpAppUseArea.setPersonId(roamAppUseArea.getAreaId());
                        tmpAppUseArea.setAppId(roamAppUseArea.getAppId());
                        tmpAppUseArea.setAppRegionalismCode(roamAppUseArea.getAppRegionalismCode());
                        tmpAppUseArea.setRegionalismCode(roamAppUseArea.getAreaRegionalismCode());
                        tmpAppUseArea.setnLastUpdateTime(currentTimestamp);
                        list.add(tmpAppUseArea);
                    }
                }
                // All rows share currentTimestamp, which makes them the new max for the staleness
                // check.
                baseDao.createBatch(list);
            }
        }
        String selectSql = "select  *  from T_ROAM_TMP_APP_USE_AREA  where app_id= ? and app_regionalism_code = ? ";
        String countSql = "select count(1) from T_ROAM_TMP_APP_USE_AREA where app_id= ? and app_regionalism_code = ? ";
        // The select reads the table even when no rebuild happened. It filters on both app_id and
        // app_regionalism_code, and maps each row to RoamTmpAppUseArea.
        return baseDao.getListBySQL(countSql,selectSql, new Object[]{appId, appRegionalismCode}, page, RoamTmpAppUseArea.class);
    }


}
