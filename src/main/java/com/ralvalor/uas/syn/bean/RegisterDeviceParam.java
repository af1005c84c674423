/*
 * Holds one device registration parsed from an element of a JSON array: the inherited Device
 * fields plus a basis text, a security card identifier and a bound mobile number. Because of the
 * ignoreUnknown setting, extra JSON properties are dropped instead of making the parse fail.
 */
package com.ralvalor.uas.syn.bean;

import com.ralvalor.uas.scms.entity.Device;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @Description 描述:设备注册参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterDeviceParam extends Device implements Serializable {

    /**  依据  */
    private String basis;
    /**  安全卡识别码  */
    private String identifier;
    /**  设备绑定手机  */
    private String mobileNum;

    public String getBasis() {
        return basis;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
