package com.ralvalor.uas.logms.service;

import com.ralvalor.uas.logms.entity.UserOperateLog;

import java.util.List;

/**
 * 描        述：系统日志管理接口
 *
 */
public interface SystemLogService {

    /**
     * 记录登陆日志
     * 
     * @param userId 登陆人编号
     * @param userName 登陆人姓名
     * @param orgCode 登陆人部门编号
     * @param orgName 登陆人部门名称
     * @param terminalId 登录人ip
     * @param operateResult 操作结果类型（见数据字典）
     * @param operateCondition 操作情况（见数据字典）
     * @param description 操作结果描述
     * @param errorCode 错误码
     * @return void
     */
    void saveLoginLog(String userId, String userName, String orgCode,
                      String orgName, String terminalId, Integer operateResult,
                      String operateCondition, String description, String errorCode);

    /**
     * 记录操作日志
     * 
     * @param userId 登陆人编号
     * @param userName 登陆人姓名
     * @param orgCode 登陆人部门编号
     * @param orgName 登陆人部门名称
     * @param terminalId 登录人ip
     * @param operateType 操作类型（见数据字典）
     * @param operateResult 操作结果类型（见数据字典）
     * @param operateCondition 操作情况（见数据字典）
     * @param description 操作结果描述
     * @param errorCode 错误码
     * @param operateModelCode 代表某一类型的操作的编码
     * @return void
     */
    void saveOperateLog(String userId, String userName, String orgCode,
                        String orgName, String terminalId, Integer operateType,
                        Integer operateResult, String operateCondition,
                        String description, String errorCode,
                        String operateModelCode, String operateName);

    /**
     * 记录操作日志
     *
     * @param log 日志实体
     * @return void
     */
    void saveOperateLog(UserOperateLog log);

    /**
     * 批量记录操作日志
     *
     * @param logs 日志列表
     * @return void
     */
    void saveBatch(List<UserOperateLog> logs);
}
