package com.ralvalor.uas.webservice.service;

/**
 * Business interface without JAX-WS annotations. RequestPower looks it up as a bean and forwards
 * each web operation to the same-named method here, so a signature change must be made in both
 * interfaces.
 */
public interface IRequestPowerService {

    /**
     * 请求证书验证
     * @param loginXml
     * @return
     */
    public String validateUser(String loginXml);

    /**
     * 供业务网关走单配用户用的证书验证
     * @param bill
     * @return
     */
    public String useBillValidateUser(String bill);

    /**
     * @Title onlineadd
     * @param jh
     * @return
     */
    public String onlineadd( String jh);

    /**
     * @Title onlineremove
     * @param jh
     * @return
     */
    public String onlineremove( String jh);
    
    /**
     * @Title changeUserPassword
     * @param strName
     * @param strPass
     * @param strType
     * @return
     */
    public String changeUserPassword(String strName, String strPass,
            String strType);
    /**
     * @Title pwdUpdate
     * @param strName
     * @param strPass
     * @param strType
     * @param oldPwd
     * @return
     */
    public String pwdUpdate(String strName, String strPass,String strType, String oldPwd);
    
    /**
     * 接入客户端验证
     * @param clientInfo
     * @return 验证结果码
     */
    public int clientVerify(String clientInfo);
    
}
