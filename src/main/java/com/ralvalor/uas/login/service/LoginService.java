package com.ralvalor.uas.login.service;

import com.ralvalor.uas.bims.entity.Person;

/**
 * 用于判断用户是否被锁定
 *
 */
public interface LoginService {

    /**
     * 判断用户是否锁定 根据登录错误次数判断
     *
     * @param user 用户信息
     */
    boolean judgeIslock(Person user) throws Exception;

    /**
     * 判断用户是否锁定 根据锁定状态判断
     *
     * @param user 用户信息
     * @return
     */
    boolean judgeIslock2(Person user);
}
