/*
 * Declares saving one device history entry and a paged search over history driven by a QueryForm.
 */
package com.ralvalor.uas.scms.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.QueryForm;
import com.ralvalor.uas.scms.entity.DeviceHistory;

import java.util.List;

public interface DeviceHistoryDao {

    DeviceHistory save(DeviceHistory deviceHistory);

    List<DeviceHistory> query(QueryForm form, Page page);

}
