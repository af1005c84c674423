/*
 * Subclass of UserLoginLog whose only addition is its own serialVersionUID.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.sso.entity.UserLoginLog;

public class UserLoginLogBean extends UserLoginLog{
	private static final long serialVersionUID = 4320928124946387423L;

}
