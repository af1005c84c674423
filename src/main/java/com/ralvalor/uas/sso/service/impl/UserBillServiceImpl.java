/*
 * Forwards bill cleanup to SingleSignOnDao inside a transaction that rolls back on any exception;
 * startTimer has an empty body.
 */
package com.ralvalor.uas.sso.service.impl;

import com.ralvalor.uas.sso.dao.SingleSignOnDao;
import com.ralvalor.uas.sso.service.UserBillService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor=Exception.class)
public class UserBillServiceImpl implements UserBillService {
	
	@Autowired
	private SingleSignOnDao singleSignOnDao;

    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public void deleteByEffectivedate(String effectivedate) {
        singleSignOnDao.deleteByEffectivedate(effectivedate);
        
    }
	@Override
	public void startTimer(){
	    
	}

}
