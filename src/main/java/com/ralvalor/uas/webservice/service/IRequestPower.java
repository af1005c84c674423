package com.ralvalor.uas.webservice.service;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface IRequestPower {
    /**
     * webService
     * @Title validateUser
     * @param paramString
     * @return String
     */
    public String validateUser(@WebParam(name = "loginXml") String paramString) ;
    
    /**
     * @Title useBillValidateUser
     * @param paramString
     * @return
     */
    public String useBillValidateUser(@WebParam(name = "loginXml") String paramString) ;
    
    /**
     * webService
     * @Title onlineadd
     * @param jh
     * @return
     */
    public String onlineadd(@WebParam(name = "jh") String jh) ;
    
    /**
     * webService
     * @Title onlineremove
     * @param jh
     * @return
     */
    public String onlineremove(@WebParam(name = "jh") String jh) ;
    /**
     * webService
     * @Title changeUserPassword
     * @param strName
     * @param strPass
     * @param strType
     * @return
     */
    public String changeUserPassword(@WebParam(name = "strName")String strName, @WebParam(name = "strPass")String strPass,
            @WebParam(name = "strType")String strType) ;
    /**
     * webService
     * @Title pwdUpdate
     * @param strName
     * @param strPass
     * @param strType
     * @param oldPwd
     * @return
     */
    public String pwdUpdate(@WebParam(name = "strName")String strName, @WebParam(name = "strPass")String strPass,
            @WebParam(name = "strType")String strType, @WebParam(name = "oldPwd")String oldPwd);
    
    /**
     * @Title clientVerify
     * @param paramString
     * @return
     */
    public int clientVerify(@WebParam(name = "in0") String paramString);
}
