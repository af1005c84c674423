/*
 * Declares a single operation that stores a UserLoginLog and returns it.
 */
package com.ralvalor.uas.sso.dao;

import com.ralvalor.uas.sso.entity.UserLoginLog;

public interface UserLoginLogDao {
	
	//新增用户登录记录
	public UserLoginLog save(UserLoginLog userLoginLog);

}
