/*
 * Counterpart of CheckBillResult for V2UserInfo: flag, message and id come from Result, while
 * userInfo is null after any constructor and is attached through setUserInfo.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.common.bean.Result;

/**
 * 验证结果模型.
 */
public class V2CheckBillResult extends Result {
    private V2UserInfo userInfo;

    public V2CheckBillResult() {}

    public V2CheckBillResult(String flag, String msg) {
        super.setFlag(flag);
        super.setMessage(msg);
    }

    public V2CheckBillResult(String flag, String msg, String id) {
        super.setFlag(flag);
        super.setMessage(msg);
        super.setId(id);
    }

    public V2UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(V2UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
