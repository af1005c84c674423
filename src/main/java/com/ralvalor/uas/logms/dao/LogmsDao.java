package com.ralvalor.uas.logms.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.logms.bean.LogQueryConditionIn;
import com.ralvalor.uas.logms.entity.UserOperateLog;

import java.util.List;

/**
 * 属性说明：系统日志（LOGMS）数据持久化接口
 *
 */
public interface LogmsDao {

    /**
     * 根据查询条件获取用户操作日志列表
     *
     * @param condition 查询条件
     * @param page 分页条对象
     * @return 查询出来的用户操作日志列表
     */
    public List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn condition, Page page);

    /**
     * <br/>
     * 描        述：添加用户操作日志<br/>
     *
     * @param uol 用户操作日志
     */
    public void addUserOperateLog(UserOperateLog uol);

    /**
     * 方法描述：批量添加用户操作日志<br/>
     *
     * @param uols 用户操作日志集合
     */
    public void addBatch(List<UserOperateLog> uols);


}
