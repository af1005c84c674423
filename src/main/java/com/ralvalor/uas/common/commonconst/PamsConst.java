/*
 * Gathers the application's fixed values as constant fields of one interface. These include root
 * department and system identifiers, date patterns and time suffixes, request-attribute and
 * configuration keys, view names, request paths, code-table type numbers, and status codes for
 * cards, terminals, users and roles. They also include the return codes used by single sign-on,
 * bill checking and data synchronization. There are no methods and no mutable state. Almost every
 * code is a String literal such as "0" or "1", and the same literal recurs across unrelated
 * groups, so a bare value does not reveal which group it came from.
 */
package com.ralvalor.uas.common.commonconst;

import java.util.Locale;

/**
 * Every field here is implicitly public, static and final, and each is initialized from a literal,
 * so each is a compile-time constant. The compiler copies the value into each class that uses it,
 * so after changing a value, every dependent class must be recompiled or it keeps the old value.
 */
public interface PamsConst {
	/** 根部门ID */
	public static final String  ROOT_DEP_ID = "8888888888";
	/** 警种根部门id*/
	public static final String SYS_ROOT_DEP_ID = "9999999999";
    /** 系统名称 PAMS*/
    public static final String SYSTEM_CODE = "PAMS";
	/**
	 * Name of an attribute or parameter, not a path itself; the value is the plain word "path".
	 */
	public static final String CONTEXT_PATH = "path";
	/**
	 * Locale.CHINA is the zh_CN locale, so locale-sensitive formatting or message lookup done with
	 * it uses Simplified Chinese conventions.
	 */
	public static final Locale LOCALE = Locale.CHINA; 
	/**
	 * Compact timestamp pattern with no separators, yielding 14 characters. Appending the
	 * six-character log bounds "000000" or "235959" to an eight-character yyyyMMdd date gives 8 +
	 * 6 = 14 characters, which matches this pattern exactly.
	 */
	public static final String DATE_FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    /**
     * HH is the 0–23 hour field, so "23:59:59" fits while a 12-hour value would need hh. The
     * result is 19 characters long.
     */
    public static final String DATE_FORMAT_YYYYMMDDHHMMSS_1 = "yyyy-MM-dd HH:mm:ss";
    /**
     * A date in this pattern is 10 characters. The MIN_TIME and MAX_TIME suffixes each start with
     * a space and add 9 more, so concatenating them gives a 19-character string in the pattern
     * just above, usable as the inclusive start and end of one day.
     */
    public static final String DATE_FORMAT_YYYYMMDD_1 = "yyyy-MM-dd";
    /**
     * Keys for the footer and login-page text and logo; each value is the key string itself, not
     * the displayed text.
     */
    public static final String COMMON_COPYRIGHT_INFO = "copyrightInfo";
    public static final String COMMON_SYSTEM_VERSION = "version";
    public static final String COMMON_SYSTEM_NAME = "systemName";
    public static final String COMMON_LOGIN_LOGO = "login-logo";
    /**
     * The extensions include the leading dot, so they are appended straight to a base file name
     * without adding a separator.
     */
    public static final String STR_JPG = ".jpg";
    public static final String STR_PNG = ".png";
    /**
     * Operation type codes are ints running 1 to 4, unlike most codes in this interface, which are
     * Strings.
     */
    public static final int LOGMS_SEARCH = 1;
    public static final int LOGMS_ADD = 2;
    public static final int LOGMS_UPDATE = 3;
    public static final int LOGMS_DELETE = 4;
    
    /**
     * Java charset lookup ignores case, so this lowercase name resolves to the same charset as
     * "UTF-8".
     */
    public static final String STR_UTF8 = "utf-8";
    public static final String STR_0 = "0";
    public static final String STR_COLON = ":";
    public static final String STR_LOGIN = "LOGIN";
    /**
     * Named boolean constants; like the other fields, they are inlined at compile time.
     */
    public static final boolean BOOLEAN_TRUE = true;
    public static final boolean BOOLEAN_FALSE = false;
    public static final String STR_SSO = "SSO";
    /**
     * Despite the name, the value is the single character "#".
     */
    public static final String STR_J = "#";
    public static final String COMMA = ",";
    /**
     * Empty string; comparing with it through equals does not match null, so callers that allow
     * null must check for it separately.
     */
    public static final String EMP = "";
    /**
     * Value is a single hyphen.
     */
    public static final String STR_ = "-";
    //是否是单点登录触发form表单提交单点登陆页面，
    public static final String IS_SSO_TRUE = "true";
    /**时间最小值*/
    public static final String MIN_TIME = " 00:00:00";  
    /**时间最大值*/
    public static final String MAX_TIME = " 23:59:59";
    /**日志导出前时间最小值*/
    public static final String MIN_TIME_LOG="000000";
    /**日志导出前时间最大值*/
    public static final String MAX_TIME_LOG="235959";
    
    /**
     * View names carry no leading slash and no extension, unlike the request paths below, which
     * start with "/" and end with ".do".
     */
    public static final String COMMON_ERROR_URL = "error/error";
    /**SSO登陆时错误跳转页面*/
    public static final String COMMON_ERROR_SSO_URL = "error/errorSSO";
    /**
     * Attribute key under which an error text is placed for the error view.
     */
    public static final String COMMON_ERROR_MSG = "errMsg";
    /**系统登录页*/
    public static final String LOGIN_TO_LOGIN_PAGE = "/login/loginControler/toLoginPage.do";
    /**单点登录url地址*/
    public static final String LOGIN_TO_LOGIN_SSO = "/login/loginControler/loginValidate4SSO.do";
    /**
     * Absolute path inside the application, beginning with "/", so it is joined to the context
     * path rather than to the current request path.
     */
    public static final String COMMON_INDEX_URL = "/login/loginControler/index.do";
    /**
     * Attribute and parameter key names; the values are the keys, not their contents.
     */
    public static final String COMMON_KEY_PERSON_LIST = "personList";
    public static final String COMMON_FROMDATE = "fromDate";
    public static final String COMMON_TODATE = "toDate";
    /**
     * Request path of the same "/…/….do" form as the login paths.
     */
    public static final String COMMON_KEY_PERSON_URL = "/bims/GroupManageControler/toGroupMember.do";
    /** html标签"&nbsp;" */
    public static final String STR_NBSP = "&nbsp;";
    /**
     * Fixed Chinese fallback text, used as a literal rather than looked up through the locale.
     */
    public static final String LOGMS_ERROR_GETPROMESSAGE = "获取国际化信息出现未知异常。";
    /** 页面数据表格属性 */
    public static final String DATA_GRID_TOTAL = "total";
    /**
     * Together with "total", these are the two property names of a paged table result: the full
     * count plus the rows of the current page.
     */
    public static final String DATA_GRID_ROW = "rows";
    /** 页面树结构属性 */
    public static final String TREE_ID = "id";
    /**
     * Property names for tree nodes; "children" holds nested nodes built from the same names, and
     * "state" takes values such as the "open" constant further down.
     */
    public static final String TREE_TEXT = "text";
    public static final String TREE_STATE = "state";
    public static final String TREE_ATTRIBUTES = "attributes";
    public static final String TREE_CHILDREN = "children";
    /** 安全流程人员树KEY */
    public static final String SCMS_FLOW_USER_TREE_KEY = "mapsList";
    /**
     * Legacy spreadsheet extension with its leading dot, in the same form as the image extensions
     * above.
     */
    public static final String STR_XLS = ".xls";
    //操作结果跳转的页面
    public static final String RTN_CODE_0= "0";
    /**
     * Pairs with RTN_CODE_0; both are Strings, so compare them with equals rather than parsing
     * them.
     */
    public static final String RTN_CODE_1= "1";
    //默认层级0
    public static final String UPMS_TYPE_0= "0";
    //权限类型  菜单
    public static final String UPMS_POWER_TYPE_1= "1";
    //权限关联的CODE
    public static final String LOGMS_SYSPOWERLIST="sysPowerList";
    /**
     * Keys whose values give the export file name, the sheet title and a maximum row count; the
     * last is named as a key string, so its number comes from wherever the key is looked up.
     */
    public static final String LOGMS_IMPORT_SYSLOGS_FILENAME="importSysLogsFileName";
    public static final String LOGMS_IMPORT_SYSLOGS_TITLE="importSysLogsTitle";
    public static final String LOGMS_MAX_EXCEL_COUNT="maxExcelCount";
    /**
     * Page numbering starts at 1 here, so an offset-based query needs (page - 1) * pageSize; for
     * page 1 and size 20 that is offset 0.
     */
    public static final int DEFAULT_PAGE = 1;
    /** 操作人 */
    public static final String SYS_OPERATOR = "operator";
    /** 换肤 */
    public static final String SYS_CHANGESKIN = "changeSkin";
    /**
     * Skin attribute keys; the default skin's name is the literal word "default".
     */
    public static final String SYS_SKINLIST = "skinList";
    public static final String SYS_SKIN = "skin";
    public static final String SYS_SKIN_DEFAULT = "default";
    // 发卡状态
    public static final String CARD_STATE_INITAL = "0"; // 新增
    /**
     * Card states skip "2" and "5" to "10". Because they are Strings, a lexical sort puts "11"
     * (revoked) before "3" and "4".
     */
    public static final String CARD_STATE_APPROVE = "1"; // 审核
    public static final String CARD_STATE_OPEN = "3"; // 启用
    public static final String CARD_STATE_PAUSE = "4"; // 暂停
    public static final String CARD_STATE_REVOKE = "11"; // 作废
    //吊销标识
    public static final String CARD_REVOKE = "1";
    // 卡类型
    public static final String CARD_TYPE_SIM = "1";  //SIM卡
    /**
     * Card type codes from "1" to "3"; the same literals also appear as the card and terminal
     * state codes.
     */
    public static final String CARD_TYPE_USBKEY = "2"; // USB KEY
    public static final String CARD_TYPE_TF = "3";  //TF卡
    // 卡用途
    public static final String CARD_USETYPE_JG = "1";  //警员卡
    //卡使用标识
    public static final String CARD_FLAG_USERING = "1";  //使用中
    //卡的锁定状态
    public static final String CARD_LOCKSTATE_UNLOCK = "0"; // 未锁定
    // 设备绑定状态
    public static final String TERMINAL_BINDING_STATE_NO = "0"; // 未绑定
    /**
     * Binding state "0" means unbound; the other three values name which identifier the binding
     * uses.
     */
    public static final String TERMINAL_BINDING_STATE_TF = "1"; // TF 卡绑定
    public static final String TERMINAL_BINDING_STATE_IMSI = "2"; // IMSI 卡号
    public static final String TERMINAL_BINDING_STATE_IMEI = "3"; // IMEI 设备号
    // 警种(Code码Type)
    public static final String CODETYPE_POLICE = "2012"; // 警种
    // 警员职位
    public static final String CODETYPE_POSITION = "2011"; // 警员职位
    /** 客户端绑定方式 */
    public static final String CODETYPE_TERMINAL_BAND = "2021";
    /** 操作系统 */
    public static final String CODETYPE_TERMINAL_OS = "2022";
    /** 客户端类型 */
    public static final String CODETYPE_TERMINAL_TYPE = "2020";
    /**
     * Unlike its numeric neighbours, this code-type entry is a word, so any lookup that expects a
     * four-digit type number will not match it.
     */
    public static final String CODETYPE_TERMINAL_NANE = "terminalName";
    /** 安全卡类型 */
    public static final String CODETYPE_CARD_TYPE = "2000";
    /** 安全卡状态 */
    public static final String CODETYPE_CARD_STATE = "2001";
    /** 终端识别码类型 */
    public static final String CODETYPE_COMMTYPE = "2015";
    /** 账户绑定方式 */
    public static final String CODETYPE_BINGDING_TYPE = "2013";
    /**设备的用途*/
    public static final String CODETYPE_DEVICE_USETYPE = "useType";
    // 客户端的 锁定状态
    public static final String CLIENT_NOT_LOCKED_STATE = "0";
    // 公共代码
    public static final String COMMON_CODE_OPERATE_TYPE = "operateType";
    /**
     * Keys into the common code table, written as words rather than the numeric type codes used
     * above.
     */
    public static final String COMMON_CODE_OPERATE_RESULT = "operateResult";
    public static final String COMMON_CODE_APP_LIMIT_DEFAULT = "appLimitDefault";
    public static final String COMMON_CODE_APP_USE_AREA_TYPE = "appusearea";
    /**修改手机号码*/
    public static final String UPDATEMOBILE_ABLE="0";// 0 可修改 1为不可修改
    /**更改信息系统配置字段*/
    public static final String SYSCONF_BIMS_UPDATEMOBILE = "updatemobile";
    /***证书服务器 */
    //写卡密码
    public static final String  SYSCONF_D_PASSWORD = "D_WRITE_CARD_PASSWORD";
    //是否使用IMSI
    public static final String SYSCONF_D_ISIMSI = "D_isImsi";
    //S=服务类型S:网关服务器；W:文件服务器,此项只做服务器区分
    public static final String SYSCONF_D_TYPE = "D_Type";
    //服务器地址
    public static final String SYSCONF_D_URL = "D_URL";
    //设备卡号
    public static final String SYSCONF_D_DEVCARDNO = "D_devCardNo";
    //设备密码
    public static final String SYSCONF_D_DEVPASSWORD = "D_devPassword";
    //获取服务公钥时的系统标识
    public static final String SYSCONF_D_GETCARDNO = "D_gateCardNo";
    //是否使用SM2算法
    public static final String SYSCONF_D_ISSM2 = "D_isSM2";
    //算法类型
    public static final String SYSCONF_D_ALGTYPE = "D_algType";
    
    /***获取服务公钥  */
    //获取网关证书开关  0=不获取，1=获取
    public static final String SYSCONF_D_GETGWCERTSWITCH = "D_getGWCertSwitch";
  
    /**客户端参数**/
    //客户端tr校验锁，用来确认是否使用tr校验
    public static final String SYSCONF_TR_SWITCH = "tr_switch";
    //客户端tr参数配置
    public static final String SYSCONF_TR_URL = "tr_tURL";
    /**
     * These keys share the "tr_" prefix with the switch and URL keys above, so all the client
     * check parameters are grouped under one prefix.
     */
    public static final String SYSCONF_TR_CARDNAME = "tr_cardName";
    public static final String SYSCONF_TR_CARDVERSION = "tr_cardVersion";
    public static final String SYSCONF_TR_MMPCODE = "tr_mmpcode";
    //用户绑定终端方式
    public static final String SYSCONF_TERMINALBIND_TYPE = "terminalbindtype";
    /**
     * The key "cardcount" takes the value "one" or "many". CARD_COUNT below has the same string,
     * so both names read the same setting.
     */
    public static final String SYSCONF_CARDCOUNT = "cardcount";
    public static final String SYSCONF_CARDCOUNT_ONE = "one";
    public static final String SYSCONF_CARDCOUNT_MANY = "many";
    //添加人员是否同时激活客户端使用账号
    public static final String SYSCONF_ADDPERSON_DEVICE = "addPersonDevice";
    //添加人员时身份证号码是否按照规则验证
    public static final String SYSCONF_ISCHECKIDENTIFIER = "isCheckIdentifier";
    /**
     * Value that turns ID-number rule checking on when read from the isCheckIdentifier setting.
     */
    public static final String ISCHECKIDENTIFIER_CHECK="1";
    /**
     * Key for the number of months between required password changes; only the key is fixed here.
     */
    public static final String SYSCONF_PWD_MODIFY_MONTH = "pwdModifyMonthBetween";
    /**数据中心 webservice 地址**/
    public static final String SYSCONF_DATAWEBSERVICE_URL = "datawebservice_url";
    /**数据中心-分配标识**/
    public static final String SYSCONF_DATAWEBSERVICE_CODE="drs_user_code";
	/**单点登录portals-mam-api动态地址**/
	public static final String SYSCONF_PORTALS_MAM_API_URL="portals_mam_api_url";     
    
    /**
     * Configuration key with underscores, unlike the camelCase keys nearby, so lookups must use
     * this exact spelling.
     */
    public static final String SYSCONF_EMPOWER_APP_LIMIT_DEFAULT = "empower_app_limit_default";

	/**人员终端信息接口地址***/
	public static final String SYSCONF_MDP_API_URL="mdpApiUrl";
	/**终端人员信息同步条数***/
	public static final String SYSCONF_MDP_SYN_PAGESIZE="mdpSynPageSize";
	
	
    /** 私钥分类：字符串存储  **/
    public static final String SSO_PRIVATEKEY_GETTYPE_STRING = "1";
    /** 私钥分类：密钥库存储  **/
    public static final String SSO_PRIVATEKEY_GETTYPE_KEYSTORE = "0";
    /** 登录方式：用户名密码登录  **/
    public static final String SSO_LOGINTYPE_USERPASSWORD = "1";
    /** 登录方式：口令加照片登录  **/
    public static final String SSO_LOGINTYPE_USERPHOTO = "2";
    /** 登录方式：安全卡登录  **/
    public static final String SSO_LOGINTYPE_SECURITYCARD = "0";
    /**照片查询类型：本地查询  **/
    public static final String SSO_PHOTO_QUERY_TYPE_LOCAL = "1";
    /**照片查询类型：DragonSoft查询  **/
    public static final String SSO_PHOTO_QUERY_TYPE_DRAGON_SOFT = "2";
    /**照片查询类型：先本地查询,后DragonSoft查询 **/
    public static final String SSO_PHOTO_QUERY_TYPE_LOCAL_BEFORE_DRAGON_SOFT = "3";
    /**照片查询类型：先DragonSoft查询,后本地查询 **/
    public static final String SSO_PHOTO_QUERY_TYPE_DRAGON_SOFT_BEFORE_LOCAL = "4";
    /**消息摘要算法*/
    public static final String SSO_DIGEST_ALGORITHM = "SHA";
    
    /** 单点登录返回给应用系统的返回码：成功 **/
    public static final String SSO_LOGIN_OPRST_CODE_SUCCESS = "0";
    /** 单点登录返回给应用系统的返回码：失败 **/
    public static final String SSO_LOGIN_OPRST_CODE_FAIL = "1";
    /** 单点登录返回给应用系统的返回码：用户名或口令错误 **/
    public static final String SSO_LOGIN_OPRST_CODE_USERORPWERROR = "2";
    /** 单点登录返回给应用系统的返回码：硬件编号为空 **/
    public static final String SSO_LOGIN_OPRST_CODE_HARD_NO_EMPTY = "19";
    /** 单点登录返回给应用系统的返回码：未找到安全卡 **/
    public static final String SSO_LOGIN_OPRST_CODE_UNFINDECARDERROR = "3";
    /** 单点登录返回给应用系统的返回码：绑定验证失败 **/
    public static final String SSO_LOGIN_OPRST_CODE_BINDCHECKFAIL = "4";
    /** 单点登录返回给应用系统的返回码：登录类型有误 **/
    public static final String SSO_LOGIN_OPRST_CODE_LOGINTYPEERROR = "5";
    /** 单点登录返回给应用系统的返回码： 该账号已被锁定!  **/
    public static final String SSO_LOGIN_OPRST_CODE_USERLOCK = "7";
    /** 单点登录返回给应用系统的返回码：获取用户私钥错误  **/
    public static final String SSO_LOGIN_OPRST_CODE_GETPRIVATEKEYFAIL = "8";
    /** 单点登录返回给应用系统的返回码：获取用户私钥配置表错误 **/
    public static final String SSO_LOGIN_OPRST_CODE_GETPRIVATEKEYCONFIGFAIL = "9";
    /** 单点登录返回给应用系统的返回码：获取数字签名失败 **/
    public static final String SSO_LOGIN_OPRST_CODE_GETSIGNATUREERROR = "10";
    /** 单点登录返回给应用系统的返回码：保存票据错误 **/
    public static final String SSO_LOGIN_OPRST_CODE_SAVEBILLERROR = "11";
    /** 单点登录返回给应用系统的返回码：口令错误已被锁定 **/
    public static final String SSO_LOGIN_OPRST_CODE_PASSWORDLOCK = "12";
    /** 单点登录返回给应用系统的返回码：口令或照片错误 **/
    public static final String SSO_LOGIN_OPRST_CODE_USERORPHOTOERROR = "13";
    /** 单点登录返回给应用系统的返回码：照片匹配不成功 **/
    public static final String SSO_LOGIN_OPRST_CODE_PHOTOUNMATCH = "15";
    /** 单点登录返回给应用系统的返回码：照片匹配错误（系统） **/
    public static final String SSO_LOGIN_OPRST_CODE_PHOTOMATCHERROR = "16";
    /** 单点登录返回给应用系统的返回码：未找到用户的证件照片信息 **/
    public static final String SSO_LOGIN_OPRST_CODE_OFFICIALPHOTONOTFOUND = "17";
    /** 单点登录返回给应用系统的返回码：查询用户证件照片信息出错 **/
    public static final String SSO_LOGIN_OPRST_CODE_OFFICIALPHOTOQUERYERROR = "18";

    /** 延期校验单点登录返回码：失败 **/
    public static final String SSO_DELAYBILL_OPRST_CODE_FAIL = "1";
    
    /** 远程校验单点登录返回码：成功 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_SUCCESS = "0";
    /** 远程校验单点登录返回码：失败,参数错误或远程校验,验签错误 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_ERROR = "4";
    /** 远程校验单点登录返回码：远程校验失败,未通过远程校验,或用户已被锁定,或ip未绑定 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_RAMOTEERROR = "2";
    /** 远程校验单点登录返回码：无效的身份信息 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_APPAUTHERROR = "98";
    
    /** 远程校验单点登录返回码：账单过期 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_OUTDATEERROR = "1";
    /** 远程校验单点登录返回码：未找到该账单 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_UNBILLERROR = "3";
    /** 远程校验单点登录返回码：账单校验失败 **/
    public static final String SSO_CHECKBILL_OPRST_CODE_CHECKERROR = "2";
    
    /** 远程校验单点登录返回码:存储照片异常 **/
    public static final String SSO_UPDATE_PORTRAIT_OPRST_CODE_ERROR = "10";
    
    /** 远程校验,临时口令批量获取返回码:成功 **/
    public static final String SSO_GETTOKENSTRLIST_OPRST_CODE_SUCCESS = "0";
    /** 远程校验,临时口令批量获取返回码:账号锁定,或者ip未绑定 **/
    public static final String SSO_GETTOKENSTRLIST_OPRST_CODE_FAIL = "1";
    
    /** 密码修改返回码:成功 **/
    public static final String SSO_UPDATE_PASSWORD_SUCCESS = "0";
    /** 密码修改返回码:失败 **/
    public static final String SSO_UPDATE_PASSWORD_FAIL = "1";
    /**基础信息同步条数***/
    public static final String SYSCONF_SYNBASEINFO_PAGESIZE = "syninfo_pagesize";
    /**人员安全角色申请状态  0 尚未申请**/
    public static final String SCMS_APPLY_STATE_0="0";
    /** 安全流程管理人员分管模块权限ID*/
    public static final String SCMS_POWER_ID_SCMS02="SCMS02";
    
    /** SCMS_TREE 根节点ID **/
    public static final String SCMS_TREE_ROOT_ID = "root";
    /** SCMS_TREE 根节点名称**/
    public static final String SCMS_TREE_ROOT_NAME = "全部待选人员";
    
    /**
     * Tree node "state" value for an expanded node.
     */
    public static final String COMMON_TREE_STATE_OPEN = "open";
    
    /** 客户端参数设置 **/
    //客户端参数校验开关 开
    public static final String TR_SWITCH_ON = "1";
    
    //客户校验 下拉框选中值，设备校验结果返回后，需要对客户端发送修改校验结果的数据
    public static final String TR_OPERATION_UPDATE = "2";

    /**=====================公共代码类型TYPE================*/
    /**性别*/
    public static final String CODETYPE_SEX = "sex";
    
    /**分组类型***/
    public static final String CODETYPE_GROU_TYPE="2044";
    /**安全过滤器相关  开始**/
    public static final String SAFEFILTER_INFO_LOGINURL = "/login/loginControler/login.do";
    /**
     * These filter paths are absolute within the application. The login and logout paths end in
     * ".do", while the timeout page is a static ".html" file.
     */
    public static final String SAFEFILTER_INFO_LOGOUTURL = "/login/loginControler/loginOut.do";
    public static final String SAFEFILTER_INFO_TIMEOUTURL = "/view/error/timeOutError.html";
    /**
     * Parameter name and its "page" value, which together mark a request that expects a page
     * rather than data.
     */
    public static final String SAFEFILTER_INFO_RTNDATA_TYPE = "rtnDataType";
    public static final String SAFEFILTER_INFO_RTNDATA_TYPE_PAGE = "page";
    /**
     * Dotted property names that are looked up in the properties files named below.
     */
    public static final String SAFEFILTER_INFO_FIREURL = "common.filter.fireURL";
    /**不被SAFEFILTER过滤的URL路径(用逗号隔开)**/
    public static final String SSO_NOT_FILTER_URL = "sso.not.Filter.url";
    /**当前角色URL约束CONFIG中的路径名流**/
    public static final String ROLEFILTER_COMMON_ROLEURL = "common.roleurl";
    
    
    /**工程CONFIG文件中安全过滤相关配置文件名**/
    public static final String SAFEFILTER_FILE_NAME = "/safe_filters.properties";
    /**工程CONFIG文件**/
    public static final String CONFIG_FILE_NAME = "/conf.properties";
    
    /**安全过滤器相关  结束**/
    
    /**BIMS EXCEL相关文件名   开始*/
    public static final String BIMS_EXP_DEP_FILENAME = "expBimsDepFileName";
    /**
     * Keys for the department and user export file names and titles.
     */
    public static final String BIMS_EXP_DEP_FILETITLE = "expBimsDepFileTitle";
    public static final String BIMS_EXP_USER_FILENAME = "expBimsUserFileName";
    public static final String BIMS_EXP_USER_FILETITLE = "expBimsUserFileTitle";
    
    /**BIMS EXCEL相关文件名   结束*/
    /**用户是未锁定状态**/
    public static final String USER_UNLOCK_STATE = "0";
    /**未删除-**/
    public static final String UNDELETE_FALG = "0";
    /**已删除**/
    public static final String DELETE_FALG = "1";
    /**是否校验登录IP标志**/
    public static final String LOGIN_CHECKIP = "checkIp";
    /**系统界面主题**/
    public static final String SYSCONF_SYSTEM_THEME = "systemTheme";
    /**是否单点登录开关**/
    public static final String SYSCONF_IS_SSO = "isSSO";
    /**口令错误次数：N次后锁定**/
    public static final String MAX_LOGIN_ERROR_TIMES = "maxLoginErrorTimes";
    /**是否允许多人登录**/
    public static final String LOGIN_IS_OTHER_LOGIN = "isOtherLogin";
    /**是否允许多人登录 '1'表示不允许**/
    public static final String LOGIN_IS_OTHER_LOGIN_NO = "1";
    /**是否校验机器IP 1 是 0 不是**/
    public static final String LOGIN_CHECKIP_1 = "1";
    /**登录系统默认密码**/
    public static final String DEFAULT_PASS = "defaultPass";
    /**系统初始化时是否需要分配权鉴定平台角色**/
    public static final String IS_SET_SYS_ROLE = "isSetSysRole";
    /**系统初始化时是否需要分配权鉴定平台角色 0 是**/
    public static final String IS_SET_SYS_ROLE_0 = "0";
    
    /**移动端版本***/
    public static final String CLIENT_MOBILE_TYPE_VERSION=".appVersion";
    /**是否使用限额限权 0是  1或空否***/
    public static final String CLIENT_MOBILE_TYPE_ISLIMIT=".islimit";
    
    
    /**人员下设备使用中***/
    public static final String USING_FLAG = "1";
    /**人员可以拥有的设备数量**/
    public static final String CARD_COUNT = "cardcount";
    /**是否校验设备**/
    public static final String WEBSERVICE_IF_CHECK_DEIVCE = "ifCheckDeivce";
    /**第三方卡**/
    public static final String THIRD_CARD = "THIRD_CARD";
    /**是否校验绑定**/
    public static final String WEBSERVICE_B_CHECK_DEIVCE = "_B_CheckDeivce";
    
    /**系统特殊功能标识**/
    public static final String SYS_MODEL = "sysModel";
    /**
     * The two system modes differ only in whether card writing is allowed; both are single-digit
     * Strings.
     */
    public static final String SYS_MODEL_APPROVE = "0"; //工单审批不可写卡
    public static final String SYS_MODEL_WRITECARD = "1"; //工单可审批可写卡
    
    /** 待录入，待审核状态删除标识  */
    public static final String CAN_NOT_DELETE_STATE = "can_not_delete_state";
    /** 待录入，待审核状态编辑标识  */
    public static final String CAN_NOT_EDIT_STATE = "can_not_edit_state";
    
    /**gprs服务地址**/
    public static final String GPRSSERVER_URL = "gprsServerUrl"; 
    /**集中化注册**/
    public static final String GROUP_MANAGE = "group_manage"; 
    /** 角色类型  0 默认   1 超级管理员  2 终端管理员   3 普通管理员    
     * 3-9 是自定义角色**/
    /**系统默认角色***/
    public static final String ROLE_TYPE_SYS_DEFAULT="0";
    /**超级管理员角色***/
    public static final String ROLE_TYPE_SYS_SUPER_ADMIN="1";
    /**终端管理员角色***/
    public static final String ROLE_TYPE_TERMINAL="2";
    /**普通管理员角色***/
    public static final String ROLE_TYPE_SYS_COMMON_ADMIN="3";
    
    /**
     * Fixed role identifier compared literally; it is a separate value from SUPER_USER_ID, which
     * is "0".
     */
    public static final String SUPER_ADMINROLE_ID="40288cef41a15e770141a15e870f0002";
    /**超级管理员ID**/
    public static final String SUPER_USER_ID="0";

    /**
     * Value "1" marks a record managed by others; the other value is not defined in this
     * interface.
     */
    public static final String CAN_MANAGE_BY_OTHER = "1";//被其他人管理

   //人员报备
    public static final String PERSON_REPORT = "person_report";//配置文件
    /**
     * With "0" the reporting check is skipped; the configuration key to read is "person_report".
     */
    public static final String PERSON_REPORT_0= "0";//不校验//不报备
    
    /**终端数据接口***/
    public static final String SYN_ADD="1";//新增
    /**
     * SYN_ADD and SYN_DELETE reuse "1" and "2", the same literals as the department and device
     * info types below. The pairing of a sync operation with an info type therefore has to come
     * from context.
     */
    public static final String SYN_DELETE="2";//删除
    public static final String SYNINFO_TYPE_PERSON="0";//人员信息
    /**
     * "00" and "0" differ as Strings but parse to the same integer 0. Keep these types as Strings,
     * or person password sync becomes indistinguishable from person sync.
     */
    public static final String SYNINFO_TYPE_PERSON_PWD="00";//人员密码信息 合并到 人员信息接口
    public static final String SYNINFO_TYPE_DEPARTMENT="1";//部门信息
    public static final String SYNINFO_TYPE_DEVICE="2";//设备信息
    /**
     * Info type "3" is not defined; the double-certificate type skips to "4".
     */
    public static final String SYNINFO_TYPE_DEVICE_DBL_CERT="4";//双证书信息
    
    public static final String IMEI_ERROR_STR="000000000000000";
    /**
     * Sync results use "0" for success and "1" for failure, the same convention as OPERATION_FLAG
     * and SSO_UPDATE_PASSWORD.
     */
    public static final String SYN_RESULT_FLAG_SUCCESS="0";//成功
    public static final String SYN_RESULT_FLAG_FAIL="1";//失败
    
    /**是否删除人员的标志**/
    public static final String MDP_PERSON_IFDELETE_TRUE="1";
    /**
     * Delete flag values are Strings "1" and "0" rather than booleans.
     */
    public static final String MDP_PERSON_IFDELETE_FALSE="0";
    
    /**设备校验方式  0：不做设备校验,  1：只校验iccid , 2：只校验IMEI   3：只校验IMSI
    4：校验ICCID-IMEI  5：校验ICCID-IMSI  6：校验IMEI-IMSI  7：校验ICCID-IMSI-IMEI  **/
    public static final String B_CHECKDEVICETYPE_NO = "0";
    /**
     * Each value names the identifiers to check, so a caller dispatching on this code must handle
     * all eight Strings "0" to "7".
     */
    public static final String B_CHECKDEVICETYPE_ICCID = "1";
    public static final String B_CHECKDEVICETYPE_IMEI = "2";
    public static final String B_CHECKDEVICETYPE_IMSI = "3";
    public static final String B_CHECKDEVICETYPE_ICCID_IMEI = "4";
    public static final String B_CHECKDEVICETYPE_ICCID_IMSI = "5";
    public static final String B_CHECKDEVICETYPE_IMEI_IMSI = "6";
    public static final String B_CHECKDEVICETYPE_ICCID_IMSI_IMEI = "7";
    
    /**数据中心公安人口***/
    public static final String DRS_TABLE_CZRK = "rk_czrk";
    
    /**应用使用区域****/
    public static final String APPUSEAREA_TYPE_DEP = "dep";
    /**
     * Area type values are words such as "dep", "person" and "personType", not numeric codes.
     */
    public static final String APPUSEAREA_TYPE_PERSON = "person";
    public static final String APPUSEAREA_TYPE_PERSON_TYPE = "personType";
    
    /**操作结果成功失败标志***/
    public static final String OPERATION_FLAG_SUCCESS = "0";
    /**
     * Success is "0" and failure is "1", the reverse of the usual boolean reading of 1 as true.
     */
    public static final String OPERATION_FLAG_FAIL = "1";
    
    /**
     * Map keys under which a result flag and its message are returned.
     */
    public static final String FLAG = "flag";
    public static final String MESSAGE = "message";
    
    /***代码生效标志*****/
    public static final String CODE_STATUS_ENABLE="1";
    /***辅警统一按照前两位区分的警号判别方式******/
    public static final String AUXILIARY_POLICE_JUDGE_METHOD_BY_CODE_FIRST_CHAR = "2";
    
    /**1 移动端  2 pc端  3 执法仪**/
    public static final String TERMINALTYPE_MOBILE = "1";
    /**
     * Terminal types "1" to "3" overlap in value with the card type and binding state codes.
     */
    public static final String TERMINALTYPE_PC = "2";
    public static final String TERMINALTYPE_ZHIFAYI = "3";
    
    
    /**是否从基础信息队列获取数据自动注册到系统 ，配置文件里注册方式  0-team:deptName  , 1-team:deptCode-deptName***/
    public static final String REGISTE_BASIC_FROM= "0";
    /**
     * Two registration format values, "0" and "1"; the name of each does not encode which format
     * it selects.
     */
    public static final String REGISTE_BASIC_TO= "1";
    
    /**
     * Training flag: "1" means is, "0" means is not.
     */
    public static final String PERSON_JX_FLAG_IS = "1";//是季训人员
    public static final String PERSON_JX_FLAG_NOT_IS = "0";//不是季训人员
    
    
    /**系统异常处理页面url****/
    public static final String ERROR_PAGE = "/view/error/error.html";
    /**漫游配置****/
	public static final String APPLICATION_ROAM_AREA_CODE = "application.roam.area.code";
	
    /**单点登录证书密钥库名称keystore.jks****/
    public static final String SSO_KEYSTORE_FILENAME = "keystore.jks"; 
    /**单点登录证书路径cert.cer****/
    public static final String SSO_CERTFILEPATH = "cert.cer"; 
    /** 单点登录TOKEN字符串拆分规则符 |   **/
    public static final String SSO_TOKEN_SPLIT_SIGN = "|";
    /**
     * The value equals the constant's own name and is used as a lookup key.
     */
    public static final String APP_ROAM_CENTER_URL = "APP_ROAM_CENTER_URL";
    
    /********************* 远程认证 personoffsite 相关配置   开始*******************************/
    /** 本地服务接口调用动态地址在JVM或配置文件中的标识名称 */
    public static final String SOD_SERVER_URL_KEY = "sodUrl";
    /** SOD服务接口调用地址-漫游中心-单个异地系统 */
    public static final String SOD_QUERY_OFFSITE_APP = "/app/getAppDetail";
    /** SOD服务接口调用地址-漫游中心-异地系统列表 */
    public static final String SOD_QUERY_INTERFACES = "/interfaces/queryRegionalInterfaces";
    
    /**
     * Two interface-list paths, each relative to a base URL and starting with "/".
     */
    public static final String ROAM_CENTER_GET_INTERFACE_LIST = "/api/interface/list";
    
    /**调用漫游中心对外接口url**/
    public static final String ROAM_CENTER_GET_INTERFACE_LIST1 = "/services/queryInterfaceList";
    
    //上报漫游中心app请求中心
    public static final String APP_APPLY_REQUEST = "APP_APPLY_REQUEST";
    //上报漫游中心 app权限发布后上报 
    public static final String APP_POWER_STATUS = "APP_POWER_STATUS";
    //app权限改变
    public static final String APP_POWER_CHANGE = "APP_POWER_CHANGE";

    /**
     * As with the APP_* keys above, the value is the constant's own name.
     */
    public static final String TOKEN_GET_USER_INFO = "TOKEN_GET_USER_INFO";
    
    /**
     * Name and value differ: the key string is "APPLY_CHANGE_POWER", without the RMC prefix.
     */
    public static final String RMC_APPLY_CHANGE_POWER_KEY = "APPLY_CHANGE_POWER";
    
    /**
     * App flag values run "1" to "3", with no "0" defined.
     */
    public static final String APP_FLAG_1 = "1";
    public static final String APP_FLAG_2 = "2";
    public static final String APP_FLAG_3 = "3";
    
    /**
     * Despite the generic name, the value is the specific key "MSGID".
     */
    public static final String KEY = "MSGID";
    
}
