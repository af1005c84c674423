/*
 * Same shape as Bill but holds a V2UserInfo. Unlike Bill, it also has a constructor taking only
 * the user info, which leaves sign null until setSign is called.
 */
package com.ralvalor.uas.sso.bean;

public class V2Bill {

    private V2UserInfo userInfo;
    private String sign;
    
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
    
    public V2Bill(V2UserInfo v2UserInfo) {
        this.userInfo = v2UserInfo;
    }
    
    public V2Bill(V2UserInfo v2UserInfo, String sign) {
        this.userInfo = v2UserInfo;
        this.sign = sign;
    }
    
    public V2Bill() {
        
    }

    public V2UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(V2UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    
    
    
}
