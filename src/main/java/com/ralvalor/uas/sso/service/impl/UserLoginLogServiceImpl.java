/*
 * Saves one login-log entry in a single transaction. It copies the bean's matching properties into
 * a UserLoginLog entity, then overwrites the id and timestamp and fills user and department
 * details looked up by user code, before saving.
 */
package com.ralvalor.uas.sso.service.impl;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.sso.bean.UserLoginLogBean;
import com.ralvalor.uas.sso.dao.UserLoginLogDao;
import com.ralvalor.uas.sso.entity.UserLoginLog;
import com.ralvalor.uas.sso.service.UserLoginLogService;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户登录日志服务
 * 
 */
@Service
public class UserLoginLogServiceImpl implements UserLoginLogService {

    @Autowired
    private UserLoginLogDao userLoginLogDao;

    @Autowired
    private UserManageService userManagerService;

    @Override
    @Transactional
    public void saveLoginLog(UserLoginLogBean bean) {
        // 保存登录日志
        UserLoginLog entity = new UserLoginLog();
        // Spring's BeanUtils copies same-named, type-compatible properties; the fields set below
        // override anything copied here.
        BeanUtils.copyProperties(bean, entity);

        // Clearing the copied id keeps any caller-supplied id from being carried into the new
        // entity.
        entity.setLogId(null);
        // The timestamp always comes from the server clock at save time, not from the bean.
        entity.setTimestamp(System.currentTimeMillis());

        // 补充用户信息
        Person person = this.userManagerService.getUserByCode(bean.getUserCode());
        // An unknown user code aborts with a RuntimeException, which rolls back the transaction
        // before anything is saved.
        if (person == null) {
            throw new RuntimeException("非法用户[" + bean.getUserCode() + "]！");
        }
        entity.setUserId(person.getId());
        entity.setUserName(person.getName());
        entity.setDepId(person.getDepId());
        entity.setDepCode(person.getDepCode());
        // The department name is read through the person's department object, so a person without
        // one throws here.
        entity.setDepName(person.getDepartment().getName());

        this.userLoginLogDao.save(entity);
    }

}
