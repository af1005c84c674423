/*
 * Decides whether a person is an auxiliary officer, using a rule chosen by the
 * auxiliary.judge.method setting, which is read on every call.
 */
package com.ralvalor.uas.sso.service.impl;

import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.sso.service.AuxiliaryPoliceJudgeService;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuxiliaryPoliceJudgeServiceImpl implements AuxiliaryPoliceJudgeService {
	@Autowired
    private SystemConfigPbService systemConfigService;

	@Override
	public boolean isAuxiliaryPolice(Person person) {
		String val = SystemConfig.getInstance().getString("auxiliary.judge.method").trim();
		// Under the first-character method, a code not starting with a digit counts as auxiliary:
		// "F123" yields true and "0123" false. An empty code throws.
		if(PamsConst.AUXILIARY_POLICE_JUDGE_METHOD_BY_CODE_FIRST_CHAR.equals(val))
			return !(Character.isDigit(person.getCode().charAt(0)));
			
		// Any other setting falls back to the person type, where only "2" counts as auxiliary.
		return "2".equals(person.getPersonType());
	}

}
