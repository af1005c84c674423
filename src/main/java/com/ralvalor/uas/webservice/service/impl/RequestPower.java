/*
 * Serves the operations of both web service interfaces by forwarding each one, with its arguments
 * unchanged, to an IRequestPowerService bean and returning that bean's result as is. Every
 * operation first calls init, which looks the bean up through BeanUtils and stores it in an
 * instance field shared by all calls. If no lookup has yet succeeded, the field is null and the
 * forwarding call throws NullPointerException.
 */
package com.ralvalor.uas.webservice.service.impl;

import com.ralvalor.uas.common.util.BeanUtils;
import com.ralvalor.uas.webservice.service.IRequestPower;
import com.ralvalor.uas.webservice.service.IRequestPowerService;
import com.ralvalor.webservices.service.IRequestPowerB;

import javax.jws.WebParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestPower implements IRequestPower, IRequestPowerB {

	private IRequestPowerService requestPowerService;
	
	/**
	 * Runs at the start of every operation, so the bean lookup repeats on each call. A failed
	 * lookup is logged and the field keeps its previous value, which is null before any
	 * success.
	 */
	public void init() {
		try {
			this.requestPowerService = BeanUtils.getBean(IRequestPowerService.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	 /**
     * 日志
     */
    private static Logger log = LoggerFactory.getLogger(RequestPower.class);

    @Override
    public String validateUser(
    		@WebParam(name = "loginXml") String loginXml) {
    	init();
        return requestPowerService.validateUser(loginXml);
    }

    @Override
    public String onlineadd(String jh) {
        init();
        return requestPowerService.onlineadd(jh);
    }

    @Override
    public String onlineremove(String jh) {
        init();
        return requestPowerService.onlineremove(jh);
    }

    @Override
    public String changeUserPassword(String strName, String strPass,
            String strType) {
        init();
        return requestPowerService.changeUserPassword(strName, strPass, strType);
    }

    @Override
    public String pwdUpdate(String strName, String strPass, String strType,
            String oldPwd) {
        init();
        return requestPowerService.pwdUpdate(strName, strPass, strType, oldPwd);
        
    }

    /**
     * The SOAP parameter is named loginXml, matching the interface, although its value is
     * forwarded as the bill argument.
     */
    @Override
    public String useBillValidateUser(
    		@WebParam(name = "loginXml") String bill) {
        init();
        return requestPowerService.useBillValidateUser(bill);
    }

	/**
	 * This one method implements clientVerify for both interfaces, since their signatures match,
	 * and returns the service's result code directly.
	 */
	@Override
	public int clientVerify(@WebParam(name = "in0") String informationXml) {
		init();
		return requestPowerService.clientVerify(informationXml);
	}
}
