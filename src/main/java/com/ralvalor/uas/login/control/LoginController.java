/*
 * Handles the admin login request. It looks up the person by code, asks loginService.judgeIslock,
 * compares the password encoded by Md5PwdEncoder with the stored one, then asks
 * loginService.judgeIslock2, and on success stores an Operator in the HTTP session. A failed
 * password raises the person's error counter and a success resets it; both are saved without
 * changing the last-update time. Every path ends by writing one JSON Result as UTF-8 text.
 */
package com.ralvalor.uas.login.control;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Md5PwdEncoder;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.login.entity.Operator;
import com.ralvalor.uas.login.service.LoginService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 管理端登录：按警号与口令登录，成功后把操作员放入会话属性 operator
 */
@Controller
public class LoginController {
	private static final Logger log = LoggerFactory.getLogger(LoginController.class);

	@Autowired
	private UserManageService userManageService;
	@Autowired
	private LoginService loginService;
	@Autowired
	private ResourceBundleMessageSource message;

	/**
	 * 登录。口令错误次数达到上限或账号锁定时拒绝；口令错误时错误次数加一，成功时清零。
	 * 应答 Result：flag 0 成功（id 为人员id），1 失败（message 为原因）
	 */
	@RequestMapping("/login/loginControler/login.do")
	public void login(String code, String password, HttpServletRequest request, HttpServletResponse response) {
		Result result;
		// A blank code skips the lookup, which leaves person null, so the request falls into the
		// wrong-user-or-password branch.
		Person person = StringUtils.isBlank(code) ? null : userManageService.getUserByCode(code);
		boolean errorLocked = false;
		// Any exception from the lock check is logged and treated as not locked, so login goes on
		// to the password check.
		try {
			errorLocked = person != null && loginService.judgeIslock(person);
		} catch (Exception e) {
			log.error("验证用户密码输入错误次数异常：" + e.getMessage(), e);
		}
		// This check runs first, so a person locked here is rejected before the password is
		// compared, and the counter does not rise.
		if (errorLocked) {
			result = new Result(PamsConst.OPERATION_FLAG_FAIL,
					MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.passwordlock"));
		} else if (person == null || StringUtils.isBlank(password)
				|| !Md5PwdEncoder.getInstance().encodePassword(password).equals(person.getPassword())) {
			// Only a known person gets the counter raised. An unknown code receives the same
			// message as a wrong password.
			if (person != null) {
				// The counter is incremented and saved at once, for example a stored count of 2
				// becomes 3.
				person.setLoginErrorTimes(person.getLoginErrorTimes() + 1);
				userManageService.updateUserNotUpdateLastupdatetime(person);
			}
			result = new Result(PamsConst.OPERATION_FLAG_FAIL,
					MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.userorpwerror"));
		} else if (loginService.judgeIslock2(person)) {
			result = new Result(PamsConst.OPERATION_FLAG_FAIL,
					MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.userlock"));
		} else {
			// Success clears earlier failures before the session is set up, so the next failure
			// counts from 1.
			person.setLoginErrorTimes(0);
			userManageService.updateUserNotUpdateLastupdatetime(person);
			Operator operator = new Operator();
			operator.setPerson(person);
			// The client address is as seen by the servlet container; behind a proxy it is the
			// proxy's address.
			operator.setLoginIp(request.getRemoteAddr());
			// getSession() creates a session if none exists. The operator is then stored under the
			// attribute name operator.
			request.getSession().setAttribute("operator", operator);
			result = new Result(PamsConst.OPERATION_FLAG_SUCCESS,
					MessageManager.getProMessage(message, "common.message.operate.success"), person.getId());
		}
		// The reply is written the same way for success and every failure, so the client must read
		// the flag in the JSON body to know the outcome.
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
}
