/*
 * Pairs a UserInfo with a sign string. The no-argument constructor leaves both null, while the
 * two-argument constructor sets both at once.
 */
package com.ralvalor.uas.sso.bean;

public class Bill {

    private UserInfo userInfo;
    private String sign;

    public Bill() {}

    public Bill(UserInfo userInfo, String sign) {
        this.userInfo = userInfo;
        this.sign = sign;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
