/*
 * Stores approval records by handing each bean straight to the shared BaseDao create call, without
 * setting fields or checking input first.
 */
package com.ralvalor.uas.scms.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.scms.dao.ApproveRecordDao;
import com.ralvalor.uas.scms.entity.ApproveRecordBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApproveRecordDaoImpl implements ApproveRecordDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public void addApproveRecord(ApproveRecordBean arb) {
        baseDao.create(arb);
    }

}
