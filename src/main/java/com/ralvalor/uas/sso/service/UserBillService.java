/*
 * Bill cleanup contract, called by UserBillDelJob with a millisecond cutoff.
 */
package com.ralvalor.uas.sso.service;

public interface UserBillService {

    void startTimer();

    void deleteByEffectivedate(String effectivedate);
	 
	
}
