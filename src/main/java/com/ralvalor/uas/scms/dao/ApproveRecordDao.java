/*
 * Declares one write operation that adds an approval record bean.
 */
package com.ralvalor.uas.scms.dao;

import com.ralvalor.uas.scms.entity.ApproveRecordBean;

public interface ApproveRecordDao {

    void addApproveRecord(ApproveRecordBean arb);

}
