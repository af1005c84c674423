package com.ralvalor.uas.sso.service;

import com.ralvalor.uas.bims.entity.Person;

/**
 * 辅警判断
 * 
 */
public interface AuxiliaryPoliceJudgeService {

	/**
	 * 判断用户是否是辅警
	 * 
	 * @param person
	 * @return
	 */
	boolean isAuxiliaryPolice(Person person);

}
