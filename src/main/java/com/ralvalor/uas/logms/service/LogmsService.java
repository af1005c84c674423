package com.ralvalor.uas.logms.service;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.logms.bean.LogQueryConditionIn;
import com.ralvalor.uas.logms.entity.UserOperateLog;

import java.util.List;

/**
 * 描        述：系统日志（LOGMS）服务接口层。<br/>
 * 
 */
public interface LogmsService {

    /**
     * 根据查询条件获取用户操作日志列表
     * 
     * @param condition 查询条件
     * @param page 分页信息
     * @return 符合条件的用户操作日志列表
     * @throws Exception
     */
    public List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn condition,
            Page page) throws Exception;
}
