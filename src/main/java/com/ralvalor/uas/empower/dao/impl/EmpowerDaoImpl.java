/*
 * Reads and writes the rows that link apps to the people, departments and other coded groups
 * allowed to use them, for both the published tables (t_app, t_app_use_area) and the temporary
 * ones (t_tmp_app, t_tmp_app_use_area). The person-based lookups first load the person through the
 * user service to get their department id. They then build a WHERE clause with one OR branch per
 * requested scope type and collect bind values in the same order as the placeholders. Department
 * rules climb the department tree with Oracle CONNECT BY, so a scope set on any ancestor
 * department also applies. Every query and write goes through the shared BaseDao.
 */
package com.ralvalor.uas.empower.dao.impl;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.empower.bean.AppUseAreaBean;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.dao.EmpowerDao;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.entity.AppUseAreaTmp;
import com.ralvalor.uas.syms.dao.SystemConfigDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EmpowerDaoImpl implements EmpowerDao {

    /**
     * Every SQL query, HQL query, insert and delete in this class goes through this object.
     */
    @Autowired
    private BaseDao baseDao;
    /**
     * Used to load the person whose department id the person-based queries bind.
     */
    @Autowired
    private UserManageService ums;
    @Autowired
    private SystemConfigDao systemConfigDao;
    @Autowired
    private UserManageService userManageService;

    @Override
    public List<SimpleAppInfo> queryUserAppInfo(String remotePersonId, String[] types) {
        List<Object> values = new ArrayList<Object>();
        Person person = ums.queryPersonById(remotePersonId);
        // An unknown person id returns an empty list without running any query.
        if(person == null){
            return new ArrayList<SimpleAppInfo>();
        }
        //当前人员id部门
        String depId = person.getDepartment().getId();
        // WHERE 1=1 lets the scope filter below be appended with a plain 'and'.
        String sql = "SELECT a.app_package \"packageName\",a.app_version \"appVersion\",a.app_type_id \"typeId\" ,a.app_flag \"appFlag\" " +
                "FROM t_app a WHERE 1=1 ";
        String sqlCondition = "";
        // Each type adds one OR branch with exactly one placeholder, so values grows in step with
        // the question marks and the order of types fixes the order of bind values.
        if(types != null && types.length>0){
            for (String type : types) {
                // Matches dep rows whose area is the person's department or one of its ancestors.
                // CONNECT BY PRIOR parent_id=id climbs toward the root and follows only parents
                // with flag=0. It matches them only for apps whose scope has no rows besides dep
                // and person: the (+) outer join pairs each dep row with the app's other-type
                // rows, and HAVING count(p.type)=0 keeps apps with none. Example: an app with a
                // dep row and a post row is dropped here, while one with only dep rows is kept.
                if("dep".equals(type)){
                    //通过部门查询
                    sqlCondition += new StringBuilder("OR (u.area_id IN " )
                            .append("(select id from t_department start with id = ? connect by prior parent_id=id AND flag=0 ) ")
                            .append("AND u.type='dep' ")
                            .append("AND u.app_id in ")
                            .append("(SELECT d.app_id FROM ")
                            .append("(select * from  t_app_use_area  where type = 'dep') d, ")
                            .append("(select * from  t_app_use_area  where type <> 'dep' and type <>'person') p ")
                            .append("WHERE d.app_id = p.app_id(+) ")
                            .append("group by d.app_id ") // 或条件： 当前部门，没有使用范围的条件
                            .append("having  count(p.type)=0)) ").toString();
                    // Binds the department id to the START WITH placeholder of the branch just
                    // added.
                    values.add(depId);
                }else if("person".equals(type)){
                    // Direct grant: a person-type row whose area id is this person's id.
                    sqlCondition += "OR (u.AREA_ID =? AND u.type='person') ";
                    values.add(remotePersonId);
                }else{
                    //通过opgc及其n+1级上的类型查询
                    // type 作为列名拼入SQL，只接受标识符
                    if(type != null && !type.matches("\\w+")){
                        // Skipping leaves values unchanged, so placeholders and bind values stay
                        // aligned.
                        continue;
                    }
                    // Any other type is used as the name of a t_person column. The branch pairs
                    // each app's dep rows with its rows of this type. It keeps the app when the
                    // dep area is the department, or an ancestor of the department, of an active
                    // (flag=0) person with this id whose column of that name equals the paired
                    // row's area id. Example: for type post, the person's post value must equal
                    // the area id of a post row of an app that also has a dep row on their
                    // department chain.
                    sqlCondition += "OR (u.app_id IN (SELECT a.app_id FROM (SELECT d.app_id, d.area_id as depId,p.area_id as prop,p.type "
                                        +  "FROM t_app_use_area d, t_app_use_area p "
                                        +  "WHERE d.app_id=p.app_id "
                                        +  "and d.type='dep' and p.type='" + type + "' ) a "
                                        + "WHERE a.depId IN (select id from t_department start with id " +
                                            "in (select dep_id  from t_person where flag=0  and id=? and " +type +" = a.prop) " +
                                        "connect by prior parent_id=id)) )";
                    // Binds the person id to the t_person lookup inside START WITH.
                    values.add(remotePersonId);
                }
            }
        }else{
            // As in queryAppUserAreaByPersonId: with no types, the scope rows whose area id is the
            // person id. The leading spaces are for the cut below.
            sqlCondition = "    u.AREA_ID = ?";
            values.add(remotePersonId);
        }
        // Cuts the two-character 'OR' in front of the first branch: 'OR (a) OR (b)' becomes ' (a)
        // OR (b)'.
        if(sqlCondition.length() > 2){
            sqlCondition = sqlCondition.substring(2);
        }
        // The condition sits inside the IN subquery, whose u rows are already limited to published
        // apps with a package, so the OR branches cannot match scope rows outside that filter.
        sql += " and a.app_id in (" +
                "SELECT distinct app_id " +
                "FROM (select area.area_id, area.app_id, area.type from t_app_use_area area, t_app app " +
                " where area.app_id = app.app_id and app.APP_STATUS = '1' and app.APP_PACKAGE is not null) u " +
                "WHERE "+ sqlCondition +" )";
        // Bind values are passed in the order they were collected, matching the placeholders left
        // to right.
        return (List<SimpleAppInfo>) baseDao.getListBySQL(sql,values.toArray(),SimpleAppInfo.class);

    }
    

    @Override
    public List<SimpleAppInfo> queryUserTmpAppInfo(String remotePersonId, String[] types) {
        List<Object> values = new ArrayList<Object>();
        Person person = ums.queryPersonById(remotePersonId);
        if(person == null){
            return new ArrayList<SimpleAppInfo>();
        }
        //当前人员id部门
        String depId = person.getDepartment().getId();
        String sql = "SELECT a.app_package \"packageName\",a.app_version \"appVersion\",a.app_type_id \"typeId\",a.app_flag \"appFlag\" " +
                "FROM t_tmp_app a WHERE  1=1 ";
        String sqlCondition = "";
        // Reused as the derived table for u, d and p. Unlike in the published variant, the dep and
        // other-type checks here see only scope rows of apps that pass these filters.
        String appUseArea = "select area.area_id,area.app_id,area.type from t_tmp_app_use_area area, t_tmp_app app " +
                "where area.app_id = app.app_id and app.PUBLISH_STATUS = '0' and app.apply_status = '1' and app.APP_PACKAGE is not null";
        if(types != null && types.length>0){
            for (String type : types) {
                if("dep".equals(type)){
                    sqlCondition += new StringBuilder("OR (u.area_id IN " )
                            .append("(select id from t_department start with id = ? connect by prior parent_id=id AND flag=0 ) ")
                            .append("AND u.type='dep' ")
                            .append("AND u.app_id in ")
                            .append("(SELECT d.app_id FROM ")
                            .append("( ").append(appUseArea).append(" and area.type = 'dep') d, ")
                            .append("( ").append(appUseArea).append("  and area.type <> 'dep' and area.type <>'person') p ")
                            .append("WHERE d.app_id = p.app_id(+) ")
                            .append("group by d.app_id ") // 或条件： 当前部门，没有使用范围的条件
                            .append("having  count(p.type)=0)) ").toString();
                    // Binds the department id to the START WITH placeholder.
                    values.add(depId);
                }else if("person".equals(type)){
                    // Unlike the published variant, the person must also exist in t_person with
                    // FLAG=0.
                    sqlCondition += "OR (u.AREA_ID IN (select id  from t_person WHERE FLAG=0  and id=?) AND u.type='person') ";
                    values.add(remotePersonId);
                }else{
                    // type 作为列名拼入SQL，只接受标识符
                    if(type != null && !type.matches("\\w+")){
                        continue;
                    }
                    // Same column-matching rule as in queryUserAppInfo, applied over the filtered
                    // temporary scope rows.
                    sqlCondition += "OR (u.app_id IN (SELECT a.app_id FROM (SELECT d.app_id, d.area_id as depId,p.area_id as prop,p.type "
                                    +  "FROM ("+appUseArea+") d, ("+appUseArea+") p "
                                    +  "WHERE d.app_id=p.app_id "
                                    +  "and d.type='dep' and p.type='" + type + "' ) a "
                                    + "WHERE a.depId IN (select id from t_department start with id " +
                                    "in (select dep_id  from t_person where flag=0  and id=? and " +type +" = a.prop) " +
                                    "connect by prior parent_id=id)) )";
                    values.add(remotePersonId);

                }
            }
        }else{
            // As in queryAppUserAreaTmpByPersonId: with no types, the scope rows whose area id is
            // the person id. The leading spaces are for the cut below.
            sqlCondition = "    u.AREA_ID = ?";
            values.add(remotePersonId);
        }

        // Same two-character cut of the leading 'OR' as in queryUserAppInfo.
        if(sqlCondition.length() > 2){
            sqlCondition = sqlCondition.substring(2);
        }
        // Because u already comes from appUseArea, the status and package filters are applied once
        // here rather than in a separate join.
        sql += " and a.app_id in (" +
               "SELECT distinct app_id " +
               "FROM ("+appUseArea+") u " +
               "WHERE "+ sqlCondition +" )";
        return (List<SimpleAppInfo>) baseDao.getListBySQL(sql,values.toArray(),SimpleAppInfo.class);
    }

    @SuppressWarnings("unchecked")
	@Override
    public List<String> queryAppIdByPackageName(String packageName) {

        String sql = "select app_id from t_app where app_package = ?";
        // Returns every app id with this package name, so the list can hold none or several. No
        // mapping class is passed and the result is cast to strings.
        return (List<String>) baseDao.getListBySQL(sql, new Object[]{packageName}, null);
    }

    @Override
    public List<String> queryTmpAppIdByPackageName(String packageName) {
        // Temporary-table counterpart of queryAppIdByPackageName.
        String sql = "select app_id from t_tmp_app where app_package = ?";
        return (List<String>) baseDao.getListBySQL(sql, new Object[]{packageName}, null);
    }

    @Override
    public List<String> getAppFlagByPackName(String packageName) {
        // Returns the app_flag of every published-table app with this package name.
        String sql = "select app_flag from t_app where app_package = ?";
        return (List<String>) baseDao.getListBySQL(sql, new Object[]{packageName}, null);
    }

    @Override
    public List<String> querySupDepartMent(Long personId) {
        // Returns the non-deleted t_mam_department rows (id and parent id) whose id lies on the
        // chain in t_department from the department of the t_mam_person with this id up to the
        // root.
        String sql = "SELECT n_id\t\"id\",n_parent_id\t\"parent_id\" " +
                "FROM t_mam_department t ";
        StringBuilder sqlQuery = new StringBuilder(sql);

        sqlQuery.append("WHERE t.n_delete_flag=0");

        sqlQuery.append(" AND n_id in (select id from t_department start with id in (select dep_id  from t_mam_person where n_delete_flag=0  and n_id=?) connect by prior parent_id=id)");
        // The single placeholder takes the Long person id.
        return (List<String>) baseDao.getListBySQL(sqlQuery.toString(),new Object[]{personId},String.class);
    }

    @Override
    public AppUseArea saveAppUseArea(final AppUseArea appUserArea) {
        // Returns the same instance it was given, after the create call.
        baseDao.create(appUserArea);
        return appUserArea;
    }

    @Override
    public void deleteAppUseArea(AppUseArea appUserArea) {
        baseDao.delete(appUserArea);
    }

    @Override
    public List<AppUseArea> queryAppUserAreaByAppId(String appId) {
    	 // All scope rows of the app, of every type.
    	 String select = "select * from T_APP_USE_AREA where APP_ID = ?";
    	return (List<AppUseArea>) baseDao.getListBySQL(select,new String[]{appId} ,AppUseArea.class);
    }

    @Override
    public List<AppUseAreaBean> queryAppUseAreaBeanByAppId(String appId,String[] types) {

        // Lists an app's scope entries with display code and name. Person rows are joined to
        // t_person, dep rows to t_department, and each extra type gets its own branch over
        // t_commoncode. Each UNION ALL branch has one app_id placeholder, so appId is added once
        // per branch.
        List<Object> values = new ArrayList<Object>();
        String sql = " SELECT p.code as \"code\",p.name as \"name\", u.type as \"type\", u.area_id as \"id\" FROM t_app_use_area u, t_person p WHERE u.type = 'person' and u.area_id = p.id and u.app_id = ?";
        sql += " union all SELECT d.code as \"code\", name as \"name\", u.type as \"type\", u.area_id as \"id\" FROM t_app_use_area u, t_department d where u.type = 'dep' and u.area_id = d.id and u.app_id = ?";
        values.add(appId);
        values.add(appId);
        if(types != null && types.length > 0){
            for (String type : types) {
                // dep and person are already covered by the first two branches, so they add no
                // branch here.
                if(!"dep".equals(type) && !"person".equals(type)){
                    // type 拼入SQL，只接受标识符
                    if(type != null && !type.matches("\\w+")){
                        continue;
                    }
                    // For a type such as post, the area id must equal a t_commoncode code whose
                    // type column is the id of the t_commoncode entry with code post. Repeating a
                    // type in the array repeats the branch, and UNION ALL keeps the doubled rows.
                    sql += " UNION ALL SELECT  c.code as \"code\", c.name as \"name\", u.type as \"type\", c.id as \"id\" FROM t_app_use_area u, t_commoncode c where u.type = '"+type+"' and u.area_id = c.code and u.app_id = ? and c.type in (select id from t_commoncode where code = '"+type+"')";
                    values.add(appId);
                }
            }
        }
        return (List<AppUseAreaBean>) baseDao.getListBySQL(sql,values.toArray(),AppUseAreaBean.class);
    }

    @Override
    public AppUseArea queryAppUseByPersonIdAndAppId(String appId, String personId) {
        // HQL over entity properties. It looks up the person-type scope row for this app and
        // person, and the result of getObjectByHQL is cast to AppUseArea.
        String hql = "from AppUseArea where appId = ? and areaId = ? and type = 'person'";
        return (AppUseArea) baseDao.getObjectByHQL(hql, new Object[]{appId,personId});
    }

    @Override
    public List<AppUseArea> queryAppUserAreaByAreaId(String areaId,String type) {
          // Rows for one area id and one exact type, so the same id under another type is not
          // matched.
          String select = "select * from T_APP_USE_AREA where AREA_ID = ? and TYPE = ?";
          return (List<AppUseArea>) baseDao.getListBySQL(select,new String[]{areaId,type} ,AppUseArea.class);
    }

    @Override
    public void deleteAppUseAreaByAppId(String appId) {
        // Deletes every scope row of the app, whatever its type.
        String sql = "delete from T_APP_USE_AREA where APP_ID = ?";
        baseDao.updateBySql(sql, new String[]{appId});
    }

    @Override
    public void deleteAppUseAreaByPersonId(String personId) {
        // Only person-type rows are removed; a department or code that shares the id keeps its
        // rows.
        String sql = "delete from T_APP_USE_AREA where AREA_ID = ? and TYPE = 'person'";
        baseDao.updateBySql(sql, new String[]{personId});

    }

    @Override
    public List<AppUseArea> queryAppUserAreaByPersonId(String personId, String[] types) {
        // Returns the raw scope rows of apps with status '1' that match the person. The branch
        // rules are those of queryUserAppInfo, except that the person branch also requires an
        // active t_person row. With no types, it matches any row whose area id is the person id,
        // whatever its type.
        Person person = ums.queryPersonById(personId);
        if(person == null){
            return new ArrayList<AppUseArea>();
        }
        //当前人员id部门
        String depId = person.getDepartment().getId();
        List<Object> values = new ArrayList<Object>();
        String sql = " SELECT u.* FROM t_app_use_area u, t_app a WHERE a.app_id =u.app_id and a.APP_STATUS= '1' ";
        String sqlCondition = "";
        if(types != null && types.length>0){
            for (String type : types) {
                if("dep".equals(type)){
                    sqlCondition += new StringBuilder("OR (u.area_id IN " )
                            .append("(select id from t_department start with id = ? connect by prior parent_id=id AND flag=0 ) ")
                            .append("AND u.type='dep' ")
                            .append("AND u.app_id in ")
                            .append("(SELECT d.app_id FROM ")
                            .append("(select * from  t_app_use_area  where type = 'dep') d, ")
                            .append("(select * from  t_app_use_area  where type <> 'dep' and type <>'person') p ")
                            .append("WHERE d.app_id = p.app_id(+) ")
                            .append("group by d.app_id ") // 或条件： 当前部门，没有使用范围的条件
                            .append("having  count(p.type)=0)) ").toString();
                    values.add(depId);
                }else if("person".equals(type)){
                    sqlCondition += "OR (u.AREA_ID IN (select id  from t_person WHERE FLAG=0  and id=?) AND u.type='person') ";
                    values.add(personId);
                }else{
                    //通过opgc及其n+1级上的类型查询
                    // type 作为列名拼入SQL，只接受标识符
                    if(type != null && !type.matches("\\w+")){
                        continue;
                    }
                    sqlCondition += "OR (u.app_id IN (SELECT a.app_id FROM (SELECT d.app_id, d.area_id as depId,p.area_id as prop,p.type "
                            +  "FROM t_app_use_area d, t_app_use_area p "
                            +  "WHERE d.app_id=p.app_id "
                            +  "and d.type='dep' and p.type='" + type + "' ) a "
                            + "WHERE a.depId IN (select id from t_department start with id " +
                            "in (select dep_id  from t_person where flag=0  and id=? and " +type +" = a.prop) " +
                            "connect by prior parent_id=id)) )";
                    values.add(personId);
                }
            }
        }else{
        	// The four leading spaces are there so the two-character cut below leaves the
        	// condition intact.
        	sqlCondition = "    u.AREA_ID = ?";
        	values.add(personId);
        }
        if(sqlCondition.length() > 2){
            sqlCondition = sqlCondition.substring(2);
        }
        // The parentheses keep the OR branches together. Since AND binds tighter than OR, 'join
        // and status and (b1) or (b2)' would let b2 match rows outside the join and the status
        // filter.
        sql += " and ("+ sqlCondition +")";
        return (List<AppUseArea>) baseDao.getListBySQL(sql, values.toArray(),AppUseArea.class);
    }

    @Override
    public List<AppUseAreaTmp> queryAppUserAreaTmpByPersonId(String personId, String[] types) {
        // Temporary-table counterpart of queryAppUserAreaByPersonId. Unlike queryUserTmpAppInfo,
        // it does not filter t_tmp_app by any status or package.
        Person person = ums.queryPersonById(personId);
        if(person == null){
            return new ArrayList<AppUseAreaTmp>();
        }
        //当前人员id部门
        String depId = person.getDepartment().getId();
        List<Object> values = new ArrayList<Object>();
        String sql = " SELECT u.* FROM t_tmp_app_use_area u, t_tmp_app a WHERE a.app_id =u.app_id ";
        String sqlCondition = "";
        if(types != null && types.length>0){
            for (String type : types) {
                if("dep".equals(type)){
                    // Both sides of the outer join read t_tmp_app_use_area, so only other-type
                    // rows of the temporary scope keep an app out of this branch.
                    sqlCondition += new StringBuilder("OR (u.area_id IN " )
                            .append("(select id from t_department start with id = ? connect by prior parent_id=id AND flag=0 ) ")
                            .append("AND u.type='dep' ")
                            .append("AND u.app_id in ")
                            .append("(SELECT d.app_id FROM ")
                            .append("(select * from  t_tmp_app_use_area  where type = 'dep') d, ")
                            .append("(select * from  t_tmp_app_use_area  where type <> 'dep' and type <>'person') p ")
                            .append("WHERE d.app_id = p.app_id(+) ")
                            .append("group by d.app_id ") // 或条件： 当前部门，没有使用范围的条件
                            .append("having  count(p.type)=0)) ").toString();
                    values.add(depId);
                }else if("person".equals(type)){
                    sqlCondition += "OR (u.AREA_ID IN (select id  from t_person WHERE FLAG=0  and id=?) AND u.type='person') ";
                    values.add(personId);
                }else{
                    //通过opgc及其n+1级上的类型查询
                    // type 作为列名拼入SQL，只接受标识符
                    if(type != null && !type.matches("\\w+")){
                        continue;
                    }
                    // Same column-matching rule, over the temporary scope rows of the app.
                    sqlCondition += "OR (u.app_id IN (SELECT a.app_id FROM (SELECT d.app_id, d.area_id as depId,p.area_id as prop,p.type "
                            +  "FROM t_tmp_app_use_area d, t_tmp_app_use_area p "
                            +  "WHERE d.app_id=p.app_id "
                            +  "and d.type='dep' and p.type='" + type + "' ) a "
                            + "WHERE a.depId IN (select id from t_department start with id " +
                            "in (select dep_id  from t_person where flag=0  and id=? and " +type +" = a.prop) " +
                            "connect by prior parent_id=id)) )";
                    values.add(personId);
                }
            }
        }else{
        	sqlCondition = "    u.AREA_ID = ?";
        	values.add(personId);
        }
        if(sqlCondition.length() > 2){
            sqlCondition = sqlCondition.substring(2);
        }
        // Wrapped in parentheses for the same AND/OR precedence reason as in the published
        // variant.
        sql += " and ("+ sqlCondition +")";
        return (List<AppUseAreaTmp>) baseDao.getListBySQL(sql, values.toArray(),AppUseAreaTmp.class);
    }

    @Override
    public AppUseAreaTmp saveAppUseAreaTmp(AppUseAreaTmp appUseArea) {
        // Returns the same instance it was given, after the create call.
        baseDao.create(appUseArea);
        return appUseArea;
    }

    @Override
    public void deleteAppUseAreaByAppIdTmp(String appId) {
        // Deletes every temporary scope row of the app.
        String sql = "delete from T_TMP_APP_USE_AREA where APP_ID = ?";
        baseDao.updateBySql(sql, new String[]{appId});
    }

    @Override
    public void deleteAppUseAreaByPersonIdTmp(String personId) {
        // Only person-type temporary rows are removed.
        String sql = "delete from T_TMP_APP_USE_AREA where AREA_ID = ? and TYPE = 'person'";
        baseDao.updateBySql(sql, new String[]{personId});
    }

    @Override
    public List<AppUseAreaBean> queryAppUseAreaBeanByAppIdTmp(String appId, String[] types) {

        List<Object> values = new ArrayList<Object>();
        String sql = " SELECT p.code as \"code\",p.name as \"name\", u.type as \"type\", u.area_id as \"id\" FROM T_TMP_APP_USE_AREA u, t_person p WHERE u.type = 'person' and u.area_id = p.id and u.app_id = ?";
        sql += " union all SELECT d.code as \"code\", name as \"name\", u.type as \"type\", u.area_id as \"id\" FROM T_TMP_APP_USE_AREA u, t_department d where u.type = 'dep' and u.area_id = d.id and u.app_id = ?";
        values.add(appId);
        values.add(appId);
        if(types != null && types.length > 0){
            for (String type : types) {
                if(!"dep".equals(type) && !"person".equals(type)){
                    // type 拼入SQL，只接受标识符
                    if(type != null && !type.matches("\\w+")){
                        continue;
                    }
                    // Same t_commoncode matching as in the published variant, over the temporary
                    // scope rows.
                    sql += " UNION ALL SELECT  c.code as \"code\", c.name as \"name\", u.type as \"type\", u.area_id as \"id\" FROM T_TMP_APP_USE_AREA u, t_commoncode c where u.type = '"+type+"' and u.area_id = c.code and u.app_id = ? and c.type in (select id from t_commoncode where code = '"+type+"')";
                    values.add(appId);
                }
            }
        }
        return (List<AppUseAreaBean>) baseDao.getListBySQL(sql,values.toArray(),AppUseAreaBean.class);
    }
    
   
}
