/*
 * Turns audit and operation events into log entities and hands them to RzsjHelper's in-memory
 * queues instead of writing them directly; the background consumers later drain those queues and
 * save batches. add builds an RzsjLog from a Person and device fields through createLog.
 * saveOperateLog first validates the required fields with checkParam, then builds a UserOperateLog
 * with saveSystemLog. Both stamp the current time with the same pattern, and neither throws to its
 * caller: failures are only logged.
 */
package com.ralvalor.uas.rzsj.service.Impl;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.logms.entity.UserOperateLog;
import com.ralvalor.uas.rzsj.entity.RzsjLog;
import com.ralvalor.uas.rzsj.service.RzsjService;
import com.ralvalor.uas.rzsj.util.RzsjHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

@Service
public class RzsjServiceImpl implements RzsjService {


    private static final Logger log = LoggerFactory.getLogger(RzsjServiceImpl.class);

    @Autowired
    private ResourceBundleMessageSource message;

    /**
     * Shared by both builders, so RzsjLog and UserOperateLog times use one 14-digit,
     * year-to-second format.
     */
    private static final String DATEFORMAT1 = "yyyyMMddHHmmss";

    @Override
    public void add(Person person, String terminalId, String operateType, String operateResult, String errorCode, String operateName, String operateCodition, String imei,
                    String imsi, String hardNo) {

        // createLog returns null for a null person or on any build error, and that null still goes
        // to the offer call below.
        RzsjLog rzsj_log = createLog(person, terminalId, operateType, operateResult, errorCode, operateName, operateCodition, imei, imsi, hardNo);
        // LinkedBlockingQueue.offer throws NullPointerException on a null entry; that exception is
        // logged here rather than passed to the caller.
        try {
        	// offer never blocks: when the queue already holds its 20000 entries it returns false,
        	// and the entry is not queued.
        	if( RzsjHelper.offerToQueue(rzsj_log) ) {
                log.debug("审计日志插入队列.....");
        	}
        } catch (Exception e) {
            log.error("审计日志插入队列异常");
        }

    }

    @Override
    public void saveOperateLog(String userId, String userName, String orgCode, String orgName, String terminalId, Integer operateType, Integer operateResult, String operateCondition,
                               String description, String errorCode, String operateModelCode, String operateName) {
        try {
            // A false result means a required field was missing; checkParam has already logged it,
            // and nothing is queued.
            boolean rtn = checkParam(userId, userName, orgCode, orgName, terminalId, operateType, operateResult);
            if (rtn) {
                UserOperateLog userOperateLog = saveSystemLog(userId, userName, orgCode, orgName, terminalId, operateType, operateResult, operateCondition, description, errorCode, operateModelCode, operateName);

                // This is the same non-blocking offer as in add, but on the separate operation-log
                // queue, so a full queue skips this entry.
                if( RzsjHelper.offerToQueue(userOperateLog) ) {
                    log.debug("操作日志插入队列.....");
                }
            }
        } catch (Exception e) {
            // Any failure, including one in validation or building, is logged with its stack trace
            // and not rethrown.
            log.error("操作日志插入队列异常:" + e.getMessage(), e);
        }
    }

    /**
     * 对传入的参数合法性进行校验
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
    private boolean checkParam(String userId, String userName, String orgCode, String orgName, String terminalId, Integer operateType, Integer operateResult) {
        // The checks run in parameter order and stop at the first failing field. Only one message
        // is logged, and it names that field through its message-source label under the shared
        // error key.
        if (Util.varCheckEmp(userId)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.userId")}));
            return false;
        }
        if (Util.varCheckEmp(userName)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.userName")}));
            return false;
        }
        if (Util.varCheckEmp(orgCode)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.orgCode")}));
            return false;
        }
        if (Util.varCheckEmp(orgName)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.orgName")}));
            return false;
        }
        if (Util.varCheckEmp(terminalId)) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.terminalId")}));
            return false;
        }
        // The two Integer codes are only checked for null, so any value, even a negative one,
        // passes.
        if (operateType == null) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.operateType")}));
            return false;
        }
        if (operateResult == null) {
            log.error(MessageManager.getProMessage(message, "logms.error.saveLoginLog", new String[]{MessageManager.getProMessage(message, "logms.page.info.operateResult")}));
            return false;
        }
        return true;
    }

    /**
     * 创建"操作日志"对象
     *
     * @param userId
     * @param userName
     * @param orgCode
     * @param orgName
     * @param terminalId
     * @param operateType
     * @param operateCondition
     * @param description
     * @param errorCode
     * @param operateModelCode
     * @param operateName
     * @return
     */
    private UserOperateLog saveSystemLog(String userId, String userName, String orgCode, String orgName, String terminalId,
                                         Integer operateType, Integer operateResult, String operateCondition, String description, String errorCode, String operateModelCode,
                                         String operateName) {
        // The arguments are copied one-to-one; operateCondition, description, errorCode,
        // operateModelCode and operateName are not checked and may be null.
        UserOperateLog uol = new UserOperateLog();
        uol.setDescription(description);
        uol.setErrorCode(errorCode);
        uol.setUserId(userId);
        uol.setUserName(userName);
        uol.setOperateResult(operateResult);
        uol.setOperateTime(Util.getDate(DATEFORMAT1));
        uol.setOperateType(operateType);
        // regId comes from PamsConst.SYSTEM_CODE, not from the caller.
        uol.setRegId(PamsConst.SYSTEM_CODE);
        uol.setOrgCode(orgCode);
        uol.setOrgName(orgName);
        uol.setTerminalId(terminalId);
        uol.setOperateCondition(operateCondition);
        uol.setOperateModelCode(operateModelCode);
        uol.setOperateName(operateName);
        return uol;
    }

    /**
     * 获取日志对象
     *
     * @param person
     * @param terminalId
     * @param operateType
     * @param operateResult
     * @param errorCode
     * @param operateName
     * @param operateCodition
     * @param imei
     * @param imsi
     * @param hardNo
     * @return
     */
    private RzsjLog createLog(Person person, String terminalId, String operateType, String operateResult, String errorCode, String operateName, String operateCodition, String imei,
                              String imsi, String hardNo) {
    	
    	// Any exception while reading the person or department is logged and turned into a null
    	// result, the same as the null-person case.
    	try {
	        
	        if (person == null) {
	            return null;
	        }
	        
	        RzsjLog rzsjLog = new RzsjLog();
	
	        // Every audit entry gets this fixed regId, unlike UserOperateLog.
	        rzsjLog.setRegId("统一认证登录");
	
	        rzsjLog.setUserId(person.getIdentifier());
	        Department dep = person.getDepartment();
	
	        // A person with no department gets empty strings for the department name and code
	        // rather than null.
	        rzsjLog.setDepName(dep == null ? "" : dep.getName());
	        rzsjLog.setDepCode(dep == null ? "" : dep.getCode());
	        rzsjLog.setUserName(person.getName());
	        rzsjLog.setOperateTime(Util.getDate(DATEFORMAT1));
	        rzsjLog.setTerminalId(terminalId);
	        rzsjLog.setOperateType(operateType);
	        rzsjLog.setOperateResult(operateResult);
	        rzsjLog.setErrorCode(errorCode);
	        // A missing operateName, as judged by Util.varCheckEmp, is stored as "0".
	        rzsjLog.setOperateName(Util.varCheckEmp(operateName) ? "0" : operateName);
	        // For a login, where operateType equals OPT_TYPE_LOGIN ("0"), the condition is stored
	        // as an empty string; any other type, for example "2", keeps the caller's
	        // operateCodition.
	        rzsjLog.setOperateCodition(OPT_TYPE_LOGIN.equals(operateType) ? "" : operateCodition);
	        rzsjLog.setPersonId(person.getId());
	        rzsjLog.setDepId(person.getDepId());
	        rzsjLog.setImei(imei);
	        rzsjLog.setImsi(imsi);
	        rzsjLog.setHardNo(hardNo);
	
	        return rzsjLog;
    	}
    	catch ( Exception e ) {
    		log.error("创建审计日志异常..",e);
    		return null;
    	}
    }
}
