/*
 * Reads and changes person-to-app permission rows (PersonAppPower, table T_PERSON_APP_POWER)
 * through BaseDao, mixing HQL on the entity with native SQL on its table. The state column drives
 * most filters. query hides state '3', both checkAuth forms accept only '1', checkIsExist accepts
 * '0' or '1', changePower leaves '2' and '3' rows untouched, and deleteAppUseAreaNotExist moves
 * '1' rows to '3'. A row marked by deleteAppUseAreaNotExist therefore drops out of query and of
 * every check. No method keeps state between calls, and each one binds its positional parameters
 * in the order the placeholders appear.
 */
package com.ralvalor.uas.roam.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.dao.AppPowerApproveDao;
import com.ralvalor.uas.sso.bean.PersonAppPowerBean;
import com.ralvalor.uas.sso.entity.PersonAppPower;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository
public class AppPowerApproveDaoImpl implements AppPowerApproveDao{

    @Autowired
    private BaseDao baseDao;
    private static final Logger log = LoggerFactory.getLogger(AppPowerApproveDaoImpl.class);

    @Override
    public List<PersonAppPower> query(PersonAppPowerBean personAppPowerBean, Page page) {
        StringBuilder hql = new StringBuilder();
        hql.append("from PersonAppPower where state <>'3'");
        List<String> param = new ArrayList<>();

        // Each non-blank field adds one "and x = ?" clause and pushes its value in the same step,
        // so placeholders and parameters stay aligned. For example, with only appId and state set,
        // the parameters are [appId, state].
        if (StringUtils.isNotBlank(personAppPowerBean.getId())) {
            hql.append(" and id = ? ");
            param.add(personAppPowerBean.getId());
        }
        if (StringUtils.isNotBlank(personAppPowerBean.getAppId())) {
            hql.append(" and appId = ? ");
            param.add(personAppPowerBean.getAppId());
        }
        if(StringUtils.isNotBlank(personAppPowerBean.getPersonId())){
            hql.append(" and personId = ? ");
            param.add(personAppPowerBean.getPersonId());
        }
        if(StringUtils.isNotBlank(personAppPowerBean.getPersonDivisionCode())){
            hql.append(" and personDivisionCode = ? ");
            param.add(personAppPowerBean.getPersonDivisionCode());
        }
        if(StringUtils.isNotBlank(personAppPowerBean.getAppDivisionCode())){
            hql.append(" and appDivisionCode = ? ");
            param.add(personAppPowerBean.getAppDivisionCode());
        }
        if(StringUtils.isNotBlank(personAppPowerBean.getState())){
            hql.append(" and state = ? ");
            param.add(personAppPowerBean.getState());
        }
        String orderBy = "order by createTime desc,id desc";
        // The count query reuses the same where text, so the total and the page rows apply
        // identical filters. Only the row query is ordered: newest createTime first, with id
        // breaking ties so that page boundaries stay stable.
        return baseDao.getListByHQL("select count(*) "+hql,hql.toString()+orderBy,param.toArray(),page);
    }

    @Override
    public boolean checkAuth(String personId,String personAreaCode,String packageName,String appAreaCode){
        String hql = "from PersonAppPower where personId = ? and personDivisionCode = ? and appPackageName = ? and appDivisionCode  = ? and state = '1'";
        // This form pins all four keys including the app division, and returns true as soon as one
        // row in state '1' is found.
        return baseDao.getObjectByHQL(hql,new Object[]{personId,personAreaCode,packageName,appAreaCode}) != null;
    }

    @Override
    public List<PersonAppPower> list(String personId, String personAreaCode, String appAreaCode, String state) {
        // When Util.varCheckEmp(state) is true, rows of every state are returned; otherwise the
        // state must match exactly.
        if(Util.varCheckEmp(state)){
            String hql =  "from PersonAppPower where personId = ? and personDivisionCode = ? and appDivisionCode  = ?";
            return baseDao.getListByHQL(hql,new Object[]{personId,personAreaCode,appAreaCode});
        }

        String hql =  "from PersonAppPower where personId = ? and personDivisionCode = ? and appDivisionCode  = ? and state = ?";
        return baseDao.getListByHQL(hql,new Object[]{personId,personAreaCode,appAreaCode,state});
    }

    @Override
    public void changePower(String personId, String personAreaCode, String appId, String appAreaCode, String state) {
        // Rows in state '2' or '3' are never changed by this update. Parameters follow the SQL
        // placeholder order (state, appId, personId, appAreaCode, personAreaCode), which differs
        // from the method's argument order.
        String sql = "update T_PERSON_APP_POWER set state = ? where app_id = ? and person_id = ? and app_division_code = ? and person_division_code = ? and state <> '3' and state <> '2' ";
        baseDao.updateBySql(sql,new Object[]{state,appId,personId,appAreaCode,personAreaCode});
    }

    @Override
    public boolean checkIsExist(PersonAppPower power) {
        // A row in state '0' or '1' with the same person, person division, app and app division
        // counts as existing.
        String hql =  "from PersonAppPower where personId = ? and personDivisionCode = ? and appId = ? and appDivisionCode  = ? and (state = '0' or state = '1') ";
        return baseDao.getObjectByHQL(hql,new Object[]{power.getPersonId(),power.getPersonDivisionCode(),power.getAppId(),power.getAppDivisionCode()}) != null;
    }

    @Override
    public boolean checkAuth(String personId, String personAreaCode, String packageName) {
        String hql = "from PersonAppPower where personId = ? and personDivisionCode = ? and appPackageName = ? and state = '1'";
        // This form ignores the app division, so several rows can match; any non-empty result
        // returns true.
        List<PersonAppPower> personAppPowerList = baseDao.getListByHQL(hql,new Object[]{personId,personAreaCode,packageName});
        return !CollectionUtils.isEmpty(personAppPowerList);
    }


    @Override
    public List<String> queryAppFlag(String packageName) {
        String sql = "select app_flag from T_PERSON_APP_POWER where app_package_name = ? and state = '1' ";
        // Returns one app_flag per active row with that package name, so the same flag can repeat.
        // The page argument is passed as null.
        return baseDao.getListBySQL(sql,new Object[]{packageName},null);
    }

    @Override
    public void deleteAppUseAreaNotExist(String localDivisionCode, String personId, String appId, String type) {
        List<String> paramList = new ArrayList<>();
        // The first two placeholders are the app and person division codes, and both take the
        // local division code.
        paramList.add(localDivisionCode);
        paramList.add(localDivisionCode);
        String sql;
        // Only the exact string "person" selects the per-person branch; null or any other type
        // runs the per-app branch.
        if("person".equals(type)){
            // Marks as '3' the active rows of one person in the local division whose app_id has no
            // 'person' entry for that person in t_app_use_area. personId is bound twice: once for
            // t.person_id and once for a.area_id.
            sql = "update T_PERSON_APP_POWER set state = '3' where id in (select t.id from T_PERSON_APP_POWER t where t.app_division_code = ?  and t.person_division_code = ? and t.person_id = ? and t.state = '1' and  t.app_id not in(select a.app_id from t_app_use_area a where a.type = 'person' and a.area_id = ?))";
            paramList.add(personId);
            paramList.add(personId);
        }else{
            // Marks as '3' the active rows of one app in the local division whose person has no
            // 'person' entry for that app in t_app_use_area. appId is bound twice: once for
            // t.app_id and once for a.app_id.
            sql = "update t_person_app_power set state = '3' where  id in ( select t.id from t_person_app_power t where t.app_division_code = ?  and t.person_division_code = ? and t.state = '1'  and t.app_id = ?  and t.person_id not in (select a.area_id from t_app_use_area a where a.app_id = ? and a.type = 'person'))";
            paramList.add(appId);
            paramList.add(appId);
        }
        baseDao.updateBySql(sql,paramList.toArray());
    }

    @Override
    public void save(PersonAppPower appPower) {
        // The identifier returned by create is discarded.
        baseDao.create(appPower);
    }
}
