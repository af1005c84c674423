/*
 * Builds an HQL query on UserOperateLog from the optional filters in LogQueryConditionIn,
 * collecting positional parameters in the same order as their placeholders. It then passes a count
 * query and the list query, both built from the same text, to BaseDao for a paged result. Inserts
 * of single or batched log entities go straight to BaseDao.
 */
package com.ralvalor.uas.logms.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.logms.bean.LogQueryConditionIn;
import com.ralvalor.uas.logms.dao.LogmsDao;
import com.ralvalor.uas.logms.entity.UserOperateLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 描        述：系统日志（LOGMS）数据持久化实现类
 *
 */
@Repository
public class LogmsDaoImpl implements LogmsDao {
    @Autowired
    private BaseDao dao;

    @Override
    public List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn condition, Page page) {
        // Both date bounds are required; without them the method returns null rather than an empty
        // list, and callers must handle that.
        if (condition == null || Util.varCheckEmp(condition.getOperateDateFrom()) || Util.varCheckEmp(condition.getOperateDateTo())) {
            return null;
        }
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // "1=1" lets every optional filter below begin with " and " whether or not an earlier
        // filter was added.
        hqlStr.append("from UserOperateLog uol where 1=1 ");
        // User id, user name and org name filters match substrings, because the value is wrapped
        // in % on both sides.
        if (!Util.varCheckEmp(condition.getUserId())) {
            hqlStr.append(" and uol.userId like ? ");
            paramList.add("%" + condition.getUserId() + "%");
        }
        if (!Util.varCheckEmp(condition.getUserName())) {
            hqlStr.append(" and uol.userName like ? ");
            paramList.add("%" + condition.getUserName() + "%");
        }
        // Org codes are matched exactly and combined with OR inside parentheses; [A, B] adds "and
        // ( uol.orgCode = ? or uol.orgCode = ? )" and two parameters.
        if (condition.getOrgCode() != null && !condition.getOrgCode().isEmpty()) {
            List<String> orgCodeList = condition.getOrgCode();
            hqlStr.append(" and (");
            for (int i = 0; i < orgCodeList.size(); ++i) {
                String orgCode = orgCodeList.get(i);
                if (i != 0) {
                    hqlStr.append(" or ");
                }
                hqlStr.append(" uol.orgCode = ? ");
                paramList.add(orgCode);
            }
            hqlStr.append(" ) ");
        }
        if (!Util.varCheckEmp(condition.getOrgName())) {
            hqlStr.append(" and uol.orgName like ? ");
            paramList.add("%" + condition.getOrgName() + "%");
        }
        if (!Util.varCheckEmp(condition.getOperateDateFrom())) {
            hqlStr.append(" and uol.operateTime >= ? ");
            // Hyphens are removed and PamsConst.MIN_TIME_LOG is appended, so a day given as
            // yyyy-MM-dd becomes a compact bound at the start of that day, comparable with the
            // compact time text written by SystemLogServiceImpl.
            paramList.add(condition.getOperateDateFrom().replaceAll("-", "") + PamsConst.MIN_TIME_LOG);
        }
        if (!Util.varCheckEmp(condition.getOperateDateTo())) {
            hqlStr.append(" and uol.operateTime <= ? ");
            // The upper bound appends PamsConst.MAX_TIME_LOG, so the whole end day is included.
            paramList.add(condition.getOperateDateTo().replaceAll("-", "") + PamsConst.MAX_TIME_LOG);
        }
        if (!Util.varCheckEmp(condition.getOperateName())) {
            // A comma-separated list of model codes becomes an OR group of exact matches; "a,b"
            // adds two placeholders and two parameters.
            String[] opNames = condition.getOperateName().split(",");
            if (opNames != null && opNames.length > 0) {
                hqlStr.append(" and ( ");
                for (int i = 0; i < opNames.length; i++) {
                    if (i != 0) {
                        hqlStr.append(" or ");
                    }
                    hqlStr.append(" uol.operateModelCode = ? ");
                    paramList.add(opNames[i]);
                }
                hqlStr.append(" ) ");
            }
        }
        if (!Util.varCheckEmp(condition.getOperateType())) {
            String[] opTypes = condition.getOperateType().split(",");
            if (opTypes != null && opTypes.length > 0) {
                hqlStr.append(" and ( ");
                for (int i = 0; i < opTypes.length; i++) {
                    if (i != 0) {
                        hqlStr.append(" or ");
                    }
                    hqlStr.append(" uol.operateType = ? ");
                    // Each type piece is parsed as an Integer, so a non-numeric piece throws
                    // NumberFormatException before any query runs.
                    paramList.add(Integer.parseInt(opTypes[i]));
                }
                hqlStr.append(" ) ");
            }
        }

        //添加排序
        hqlStr.append("order by uol.operateTime desc ");

        // The count query is the list query with "select count(*) " in front, shares its
        // parameters, and keeps the order-by clause.
        String sCount = "select count(*) ";
        return (List<UserOperateLog>) dao.getListByHQL(sCount + hqlStr.toString(), hqlStr.toString(),
                paramList.toArray(), page);
    }

    @Override
    public void addUserOperateLog(UserOperateLog uol) {
        dao.create(uol);
    }

    @Override
    public void addBatch(List<UserOperateLog> uols) {
        dao.createBatch(uols);
    }

}
