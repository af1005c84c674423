package com.ralvalor.uas.sso.service;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.sso.bean.LoginParam;
import com.ralvalor.uas.sso.bean.LoginRst;
import com.ralvalor.uas.sso.bean.TokenStrListResult;
import com.ralvalor.uas.sso.bean.UpdatePasswordParam;
import com.ralvalor.uas.sso.bean.UserInfo;
import com.ralvalor.uas.sso.bean.V2UserInfo;

/**
 * 单点登录业务接口类
 * 
 */
public interface SingleSignOnService {

    /**
     * Declared to throw Exception, so callers must handle failures.
     */
    String getLoginType() throws Exception;
    
    /**
     * 获取登录凭证
     * 
     * @param loginParam 登录所需的相关信息
     * 
     * @return
     */
    LoginRst login(LoginParam loginParam);
    /**
     * 锁定绑定,使用其他设备或SIM登录
     * @param loginParam 登录所需的相关信息
     * @param person
     * @param hasLimits 票据是否带应用权限
     * @return
     */
	LoginRst LoginNoPassword(LoginParam loginParam, Person person, boolean hasLimits);
	
    /**
     * 延期凭证
     * 
     * @param billJson
     * @return
     */
    LoginRst delayBill(String billJson);

    /**
     * 创建凭证
     * 
     * @param personId
     * @return
     */
    LoginRst createBill(String personId, Person person, boolean hasLimits);

    /**
     * 验证登录凭证
     * 
     * @param billJson
     * @return
     */
    Result checkBill(String billJson);

    /**
     * 获取用户信息
     * 
     * @param billJson
     * @return
     */
    UserInfo getUserInfoFromBillJson(String billJson);
    
    /**
     * 获取用户信息
     * 
     * @param billJson
     * @return
     */
    V2UserInfo getUserInfoFromV2BillJson(String billJson);
    
    /**
     * 修改口令
     * @param pwParam
     * @return
     */
    Result updatePassword(UpdatePasswordParam pwParam);

    /**
     * 注销tokenstr
     * @param userCode
     * @param billJson
     * @return
     */
    Result destroyTokenStr(String userCode, String billJson);

    /**
     * 获取tokenStr列表
     * @param userCode
     * @return
     */
    TokenStrListResult getTokenStrList(String userCode);

    /**
     * 获取第三方应用标识
     * @param packageName
     * @return
     */
    String getThirdAppFlag(String packageName);

    /**
     * @param billJson
     * @param packageName
     * @return
     */
    @Deprecated
    Result checkBillForUaac(String billJson, String packageName);
    
    /**
     * Takes the isCheckDevice flag, the existing Device and the card number, IMSI, IMEI, person id
     * and terminal type reported at login, and returns a Device.
     */
    Device updateDevice(boolean isCheckDevice, Device device, String cardNo, 
                      String imsi, String imei, String personId, String terminalType);
    
    /**
     * Checks the person's binding for the given device, IMEI and IMSI, and returns a boolean. It
     * is declared to throw Exception, so callers must handle failure.
     */
    boolean checkBindingState(String personId, Device device, String imei, String imsi) throws Exception;
}
