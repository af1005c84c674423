/*
 * Decides whether a user counts as locked in two independent ways. judgeIslock compares the user's
 * login error count with a maximum read from system configuration, and judgeIslock2 looks only at
 * the stored lock state.
 */
package com.ralvalor.uas.login.service.impl;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.login.service.LoginService;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用于判断用户是否被锁定接口的实现
 *
 */
@Service
public class LoginServiceImpl implements LoginService {

    @Autowired
    private SystemConfigPbService systemConfigPbService;

    @Override
    public boolean judgeIslock(Person user) throws Exception {
        // The configured value must be numeric; otherwise parseInt throws NumberFormatException
        // out of this method. With a maximum of 5, a user with 5 errors is locked and one with 4
        // is not.
        int maxValue = Integer.parseInt(systemConfigPbService
                .getValueByCode(PamsConst.MAX_LOGIN_ERROR_TIMES));
        if (user.getLoginErrorTimes() >= maxValue) {
            return true;
        }
        return false;
    }

    @Override
    public boolean judgeIslock2(Person user) {
        String lockState = user.getLockState();
        // Any state other than the unlock constant, including null, counts as locked.
        if (PamsConst.USER_UNLOCK_STATE.equals(lockState)) {
            return false;
        }
        return true;
    }
}
