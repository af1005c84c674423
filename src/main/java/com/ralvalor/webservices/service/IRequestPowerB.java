/*
 * Declares a second web service contract holding only clientVerify, whose parameter is bound to an
 * explicit namespace.
 */
package com.ralvalor.webservices.service;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface IRequestPowerB  {

	/**
	 * 接入客户端验证
	 * @param informationXml
	 */
	public int clientVerify(@WebParam(name = "in0",targetNamespace="http://service.webservices.ralvalor.com/") String informationXml);

 
}
