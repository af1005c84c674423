/*
 * Writes UserOperateLog rows, each public method inside a transaction. The two field-based entry
 * points first run checkParam and build the entity in saveSystemLog only when every required field
 * is present. They catch and log any exception, so a logging failure never reaches their caller
 * and the transactional proxy sees a normal return. The entity-based methods pass straight to
 * LogmsDao with no checks and no catching.
 */
package com.ralvalor.uas.logms.service.impl;

import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.logms.dao.LogmsDao;
import com.ralvalor.uas.logms.entity.UserOperateLog;
import com.ralvalor.uas.logms.service.SystemLogService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统日志接口实现类，该系统接口负责与日志相关的所有操作的
 * 系统日志实现类中的事务控制<br/>
 * 
 */
@Service
public class SystemLogServiceImpl implements SystemLogService {

    private static final Logger log = LoggerFactory
            .getLogger(SystemLogServiceImpl.class);

    @Autowired
    private LogmsDao dao;

    @Autowired
    private ResourceBundleMessageSource message;

    @Override
    @Transactional
    public void saveLoginLog(String userId, String userName, String orgCode,
            String orgName, String terminalId, Integer operateResult,
            String operateCondition, String description, String errorCode) {
        try {
            // Login entries always use operate type 0, model code PamsConst.STR_LOGIN and an empty
            // operate name.
            Integer operateType = new Integer(0);
            boolean rtn = checkParam(userId, userName, orgCode, orgName,
                    terminalId, operateType, operateResult);
            // On false nothing is saved; checkParam has already logged which field was missing.
            if (rtn) {
                saveSystemLog(userId, userName, orgCode, orgName, terminalId,
                        operateType, operateResult, operateCondition,
                        description, errorCode, PamsConst.STR_LOGIN, "");
            }
        } catch (Exception e) {
            log.error("保存登录日志出现位置异常", e);
        }
    }

    @Override
    @Transactional
    public void saveOperateLog(String userId, String userName, String orgCode,
            String orgName, String terminalId, Integer operateType,
            Integer operateResult, String operateCondition, String description,
            String errorCode, String operateModelCode, String operateName) {
        log.debug("$$$$$$$$$$记录操作日志<开始>$$$$$$$$$$");
        try {
            // Takes the same validation path as login logging, but the caller supplies the operate
            // type, model code and name.
            boolean rtn = checkParam(userId, userName, orgCode, orgName,
                    terminalId, operateType, operateResult);
            if (rtn) {
                saveSystemLog(userId, userName, orgCode, orgName, terminalId,
                        operateType, operateResult, operateCondition,
                        description, errorCode, operateModelCode, operateName);
            }
        } catch (Exception e) {
            log.error("$保存操作日志出现位置异常:" + e.getMessage(), e);
        }
        log.debug("$$$$$$$$$$记录操作日志<结束>$$$$$$$$$$");
    }

    /**
     * 记录日志之前，检查必要的参数
     *
     * @param userId
     * @param userName
     * @param orgCode
     * @param orgName
     * @param terminalId
     * @param operateType
     * @param operateResult
     * @return
     */
    private boolean checkParam(String userId, String userName, String orgCode,
                               String orgName, String terminalId, Integer operateType,
                               Integer operateResult) {
        // Checks run in a fixed order and stop at the first missing field, so only that one is
        // logged. Every check uses the key "logms.error.saveLoginLog", even for operate logs, with
        // the field's label message as its argument. operateCondition, description, errorCode and
        // operateModelCode are not checked.
        if (Util.varCheckEmp(userId)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager
                                    .getProMessage(message, "logms.page.info.userId")}));
            return false;
        }
        if (Util.varCheckEmp(userName)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager.getProMessage(message,
                                    "logms.page.info.userName")}));
            return false;
        }
        if (Util.varCheckEmp(orgCode)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager.getProMessage(message,
                                    "logms.page.info.orgCode")}));
            return false;
        }
        if (Util.varCheckEmp(orgName)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager.getProMessage(message,
                                    "logms.page.info.orgName")}));
            return false;
        }
        if (Util.varCheckEmp(terminalId)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager.getProMessage(message,
                                    "logms.page.info.terminalId")}));
            return false;
        }
        if (operateType == null) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager.getProMessage(message,
                                    "logms.page.info.operateType")}));
            return false;
        }
        if (operateResult == null) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog",
                            new String[]{MessageManager.getProMessage(message,
                                    "logms.page.info.operateResult")}));
            return false;
        }
        return true;
    }

    @Override
    @Transactional
    public void saveOperateLog(UserOperateLog log) {
        // No validation or exception handling happens here; a DAO failure propagates to the
        // caller.
        dao.addUserOperateLog(log);
    }

    @Override
    @Transactional
    public void saveBatch(List<UserOperateLog> logs) {
        // Passes the whole list in one DAO call, with no per-entry validation.
        dao.addBatch(logs);
    }

    /**
     * <br/>
     * 描        述：写入日志信息<br/>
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
     * @param operateModelCode 操作大类别编码
     * @param operateName
     */
    private void saveSystemLog(String userId, String userName, String orgCode,
            String orgName, String terminalId, Integer operateType,
            Integer operateResult, String operateCondition, String description,
            String errorCode, String operateModelCode, String operateName) {
        // The caller cannot set these two values: operateTime is stamped with the current time in
        // the compact format, and regId is fixed to PamsConst.SYSTEM_CODE.
        UserOperateLog uol = new UserOperateLog();
        uol.setDescription(description);
        uol.setErrorCode(errorCode);
        uol.setUserId(userId);
        uol.setUserName(userName);
        uol.setOperateResult(operateResult);
        uol.setOperateTime(Util.getDate(PamsConst.DATE_FORMAT_YYYYMMDDHHMMSS));
        uol.setOperateType(operateType);
        uol.setRegId(PamsConst.SYSTEM_CODE);
        uol.setOrgCode(orgCode);
        uol.setOrgName(orgName);
        uol.setTerminalId(terminalId);
        uol.setOperateCondition(operateCondition);
        uol.setOperateModelCode(operateModelCode);
        uol.setOperateName(operateName);
        dao.addUserOperateLog(uol);
    }

}
