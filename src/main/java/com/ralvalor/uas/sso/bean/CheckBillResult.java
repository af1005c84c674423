/*
 * Extends Result with a UserInfo, so a check outcome carries the inherited flag, message and
 * optional id along with the user data.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.common.bean.Result;

/**
 * 验证结果模型.
 */
public class CheckBillResult extends Result {
    private UserInfo userInfo;

    public CheckBillResult() {}

    public CheckBillResult(String flag, String msg) {
        super.setFlag(flag);
        super.setMessage(msg);
    }

    /**
     * userInfo stays null after every constructor, so callers attach the user through setUserInfo.
     */
    public CheckBillResult(String flag, String msg, String id) {
        super.setFlag(flag);
        super.setMessage(msg);
        super.setId(id);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
