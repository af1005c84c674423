package com.ralvalor.uas.sso.service;

import com.ralvalor.uas.sso.bean.UserLoginLogBean;

/**
 * 用户登录日志服务
 * 
 */

public interface UserLoginLogService {
    
    /**
     * 保存用户登录日志
     * 
     * @param bean
     */
    void saveLoginLog(UserLoginLogBean bean);

}
