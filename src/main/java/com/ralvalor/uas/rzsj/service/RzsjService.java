package com.ralvalor.uas.rzsj.service;

import com.ralvalor.uas.bims.entity.Person;

public interface RzsjService {
    /**
     * Result and operation-type codes are strings, passed through to add unchanged.
     */
    public static String SUCCESS = "1";
    public static String FAIL = "0";
    /**
     * createLog compares operateType with this "0" and stores an empty condition for login
     * entries.
     */
    public static String OPT_TYPE_LOGIN = "0";
    public static String OPT_TYPE_QUERY = "1";
    /**
     * saveOperateLog takes Integer type and result values, so these string codes apply only to
     * add.
     */
    public static String OPT_TYPE_CREATE = "2";
    public static String OPT_TYPE_UPDATE = "3";
    public static String OPT_TYPE_DELETE = "4";

    /**
     * 审计日志
     *
     * @param person
     *            操作人
     * @param terminalId
     *            客户端编号
     * @param operateType
     *            认证类型
     * @param operateResult
     *            认证结果(0失败，1成功)
     * @param errorCode
     *            失败错误码
     * @param operateName
     *            认证名称
     * @param operateCodition
     *            认证条件
     * @param imei
     *            国际移动设备识别码
     * @param imsi
     *            国际移动用户识别码
     * @param hardNo
     *            硬件序列号
     */
    public void add(Person person, String terminalId, String operateType, String operateResult, String errorCode, String operateName, String operateCodition, String imei,
                    String imsi, String hardNo);

    /**
     * 系统日志
     *
     * @param userId
     *            操作人ID
     * @param userName
     *            操作人用户名
     * @param orgCode
     *            操作人部门编码
     * @param orgName
     *            操作人部门名称
     * @param terminalId
     *            设备ID
     * @param operateType
     *            操作类型
     * @param operateResult
     *            操作结果
     * @param description
     *            操作描述
     * @param errorCode
     *            错误码
     */
    public void saveOperateLog(String userId, String userName, String orgCode, String orgName, String terminalId, Integer operateType, Integer operateResult, String operateCondition,
                               String description, String errorCode, String operateModelCode, String operateName);
}
