/*
 * Collects the string constants that the roaming service code shares: lookup keys, general
 * response codes with their matching message texts, and result codes for each operation. Fields in
 * an interface are implicitly public static final, so classes can read them by name or by
 * implementing the interface.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 漫游服务接口常量类
 * 
 *
 */
public interface RoamConstans {
   public static final String TEMP_AUTH_APP = "temporary auth app";
   /**
    * A key name, not a region code itself; it matches the regionalismCode field name used in
    * RmcResultData.
    */
   public static final String REGIONALISM_KEY = "regionalismCode";
   public static final String USER_TOKEN_EXPIRE_TIME = "userTokenExpiredTime";
   public static final String APP_TOKEN_EXPIRE_TIME = "appTokenExpiredTime";
   public static final String CREATE_USER_CREDENTIAL_CODE_UNEXIST = "1";
   public static final String OTHER_ERROR = "7";
   //漫游通用响应码
   public static final String ROAM_SUCCESS = "0";
   /**
    * Each general response code here is paired with a message constant of the same name ending in
    * _MESSAGE, for example 20006 with "param error", so a new code needs both constants.
    */
   public static final String ROAM_SUCCESS_MESSAGE = "success";
   public static final String ROAM_NO_POWER = "20001";
   public static final String ROAM_NO_POWER_MESSAGE = "no power";
   public static final String ROAM_OTHER_ERROR = "20004";
   public static final String ROAM_OTHER_ERROR_MESSAGE = "other error";
   public static final String ROAM_SYSTEM_ERROR = "20005";
   public static final String ROAM_SYSTEM_ERROR_MESSAGE = "system error";
   public static final String ROAM_PARAM_ERROR = "20006";
   public static final String ROAM_PARAM_ERROR_MESSAGE = "param error";
   public static final String ROAM_PART_FAIL = "20007";
   public static final String ROAM_PART_FAIL_MESSAGE = "part fail";
   public static final String ROAM_USER_BILL_ERROR = "20008";
   public static final String ROAM_USER_BILL_ERROR_MESSAGE = "user bill auth fail";
   public static final String ROAM_APP_BILL_ERROR = "20009";
   public static final String ROAM_APP_BILL_ERROR_MESSAGE = "app bill auth fail";
   
   //创建应用认证凭据
   public static final String CREATE_APP_CRED_NO_USE_POWER = "5";
   public static final String NO_APP_INFO = "4";
   
   //检查应用认证凭据
   public static final String CHECK_APP_NO_USE_POWER = "1";
   
   //验证用户认证凭据
   public static final String CHECK_CRED_USER_CERT_UNEXIST = "9";
   /**
    * The value 1 also appears in CREATE_USER_CREDENTIAL_CODE_UNEXIST and CHECK_APP_NO_USE_POWER,
    * so these short codes can only be told apart by the operation that returned them.
    */
   public static final String CHECK_USER_CERD_EXPIRE = "1";
   
   //验证应用认证凭据
   public static final String CHECK__CERD_APP_CERD_UNEXIST = "6";
   public static final String CHECK_APP_CERD_EXPIRE = "4";
   /*-----------------------------其他接口常量值_start----------------------------*/
   public static final String MDP_QUERY_OFFSITE_APP = "/appManagerControl/queryOffsiteAppDetail.do";
   /**
    * Holds the name of a setting rather than a server address.
    */
   public static final String MDP_URL = "MDP_SERVER_URL";
   public static final String SOD_APPLY_CHANGE_POWER_KEY = "IF-UPM-SVC-04";
   /*-----------------------------其他接口常量值_end------------------------------*/
   /*-------------------个人获取认证密钥接口 drm常量值_start------------------------*/
   //错误码
   public static final String ERROR_CREDENTIAL_EXPIRED = "10001";//个人认证凭据过期
   /**
    * These codes form the 10001 to 10007 range, separate from the 20001 to 20009 general codes.
    * They carry inline comments in place of separate message constants.
    */
   public static final String ERROR_CREDENTIAL_NOT_PASSED = "10002";//个人认证凭据网络区域管控检查未通过
   public static final String ERROR_CREDENTIAL_UNEXIST = "10003";//个人认证凭据不存在
   public static final String ERROR_OTHER_EXCEPTION = "10004";//其它错误
   public static final String ERROR_SYS_EXCEPTION = "10005";//系统错误
   public static final String ERROR_PARAM_EXCEPTION = "10006";//参数错误
   public static final String ERROR_APP_AUTHEN = "10007";//个人认证凭据不存在应用收集的认证因子
   /*-------------------个人获取认证密钥接口 drm常量值_end--------------------------*/


}
