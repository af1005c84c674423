/*
 * Repository that saves login-log rows through BaseDao and hands the same instance back.
 */
package com.ralvalor.uas.sso.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.sso.dao.UserLoginLogDao;
import com.ralvalor.uas.sso.entity.UserLoginLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 用户登录日志 DAO 实现（表 t_sso_user_login_log）
 */
@Repository
public class UserLoginLogDaoImpl implements UserLoginLogDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public UserLoginLog save(UserLoginLog userLoginLog) {
		// The argument itself is returned, so the caller reads the generated logId from its own
		// object.
		baseDao.create(userLoginLog);
		// 保存后 logId 已由 uuid 生成器填入
		return userLoginLog;
	}

}
