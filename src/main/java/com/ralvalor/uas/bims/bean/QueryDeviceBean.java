/*
 * Flat carrier of 22 string properties for a card, its state, device identifiers, use and bingDing
 * type, and terminal details. Every field has a getter and a setter that store and return the
 * value as is, so all start as null and nothing is validated or derived here.
 */
package com.ralvalor.uas.bims.bean;

public class QueryDeviceBean {
    /**
     * cardId and cardName are set independently; nothing here keeps the name in step with the id.
     */
    private String cardId;
    private String cardName;
    private String type;
    /**
     * Several values come as a code and a matching *Name field, state and stateName here; each of
     * the pair is filled separately.
     */
    private String state;
    private String stateName;
    private String imei;
    private String imsi;
    private String useType;
    /**
     * The field starts upper case but its accessors are getPhone and setPhone, so JavaBeans tools
     * see property phone while field-based mapping sees Phone.
     */
    private String Phone;
    private String bingDingType;
    private String bingDingTypeName;
    private String terminalId;

    /**
     * Type, brand and OS each pair a value with a *Name field; version and name have no such pair.
     */
    private String terminalType;
    private String terminalTypeName;
    private String terminalBrand;
    private String terminalBrandName;
    private String terminalVersion;
    private String terminalName;
    private String terminalOs;
    private String terminalOsName;
    private String editFlag;
    /**
     * Public, unlike the other fields, so it can be written directly as well as through
     * setCommType.
     */
    public String commType;

    /**
     * Accessors are not in field order; find each by its name.
     */
    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalBrand() {
        return terminalBrand;
    }

    public void setTerminalBrand(String terminalBrand) {
        this.terminalBrand = terminalBrand;
    }

    public String getTerminalVersion() {
        return terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalOs() {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Assigns without this because the parameter phone differs in case from the field Phone.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTerminalTypeName() {
        return terminalTypeName;
    }

    public void setTerminalTypeName(String terminalTypeName) {
        this.terminalTypeName = terminalTypeName;
    }

    public String getTerminalBrandName() {
        return terminalBrandName;
    }

    public void setTerminalBrandName(String terminalBrandName) {
        this.terminalBrandName = terminalBrandName;
    }

    public String getTerminalOsName() {
        return terminalOsName;
    }

    public void setTerminalOsName(String terminalOsName) {
        this.terminalOsName = terminalOsName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBingDingType() {
        return bingDingType;
    }

    public void setBingDingType(String bingDingType) {
        this.bingDingType = bingDingType;
    }

    public String getBingDingTypeName() {
        return bingDingTypeName;
    }

    public void setBingDingTypeName(String bingDingTypeName) {
        this.bingDingTypeName = bingDingTypeName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }

    public String getCommType() {
        return commType;
    }

    /**
     * Writes the same public field that callers can also set directly.
     */
    public void setCommType(String commType) {
        this.commType = commType;
    }
}
