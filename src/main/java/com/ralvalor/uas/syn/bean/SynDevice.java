/*
 * Carries one security card record for sync type 2, and is the base of the two-certificate
 * variant. BasicInfoSynchronizeServiceImpl fills it from a Device entity with
 * BeanUtils.copyProperties, which matches properties by name. It then sets mobileNum and
 * identifier itself from objects linked to that device. The class holds no logic and no checks;
 * every field starts as null, and any property the source lacks stays null.
 */
package com.ralvalor.uas.syn.bean;

import java.util.Date;

/**
 * 安全卡同步数据（同步类型2）：t_device 的信息，属性名同设备注册参数；identifier 为持卡人身份证号，
 * mobileNum 为绑定手机号，timestamp 为最后更新时间（毫秒）。
 */
public class SynDevice {

	/** 设备ID */
	private String id;
	/** 硬件编号 */
	private String hardNo;
	/** 原硬件编号 */
	private String originalHardNo;
	/** 名称 */
	private String name;
	/** 安全卡类型 */
	private String type;
	/** 状态 */
	private String state;
	/** 删除标识 */
	private String flag;
	/** 锁定状态 */
	private String lockState;
	/** 撤销标识 */
	private String revokeFlag;
	/** 用途 */
	private String useType;
	/** 终端识别码类型 */
	private String commType;
	/** 算法类型 */
	private String algType;
	/** ICCID */
	private String iccid;
	/** IMEI */
	private String imei;
	/** IMSI */
	private String imsi;
	/** 证书序列号 */
	private String sn;
	/** 证书 */
	private String certificate;
	/** 绑定状态 */
	private String bindingState;
	/** 绑定时间 */
	private Date bindingDate;
	/** 申请时间 */
	private Date applyDate;
	/** 启用时间 */
	private Date openDate;
	/** 暂停时间 */
	private Date pauseDate;
	/** 撤销时间 */
	private Date revocationDate;
	/** 持卡人ID */
	private String personId;
	/** 持卡人身份证号 */
	private String identifier;
	/** 绑定手机号 */
	private String mobileNum;
	/** 最后更新时间（毫秒） */
	private Long timestamp;

	/**
	 * These getter and setter names are the property names that BeanUtils.copyProperties matches
	 * against the Device entity. Renaming one here, or on the entity, stops that value from being
	 * copied, and nothing reports the mismatch.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHardNo() {
		return hardNo;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}

	public String getOriginalHardNo() {
		return originalHardNo;
	}

	public void setOriginalHardNo(String originalHardNo) {
		this.originalHardNo = originalHardNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	public String getRevokeFlag() {
		return revokeFlag;
	}

	public void setRevokeFlag(String revokeFlag) {
		this.revokeFlag = revokeFlag;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getAlgType() {
		return algType;
	}

	public void setAlgType(String algType) {
		this.algType = algType;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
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

	/**
	 * Holds the serial number of the first certificate only. The second certificate and its serial
	 * number live in SynDeviceDblCert.
	 */
	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * The certificate travels as a plain string, exactly as copied from the source property, and
	 * is never parsed or checked here.
	 */
	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getBindingState() {
		return bindingState;
	}

	public void setBindingState(String bindingState) {
		this.bindingState = bindingState;
	}

	/**
	 * The Date getters hand back the stored object itself, so a caller that changes the returned
	 * Date also changes this bean.
	 */
	public Date getBindingDate() {
		return bindingDate;
	}

	public void setBindingDate(Date bindingDate) {
		this.bindingDate = bindingDate;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public Date getPauseDate() {
		return pauseDate;
	}

	public void setPauseDate(Date pauseDate) {
		this.pauseDate = pauseDate;
	}

	public Date getRevocationDate() {
		return revocationDate;
	}

	public void setRevocationDate(Date revocationDate) {
		this.revocationDate = revocationDate;
	}

	/**
	 * After the property copy, the sync service passes this value to
	 * userManageService.queryPersonById to find the card holder whose identifier is then filled
	 * in.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Set by the sync service from the Person found through the device's personId. If no Person is
	 * found, it keeps whatever the property copy left, which is null unless Device has a matching
	 * identifier property.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	/**
	 * Set from device.getMobile().getMobile() only when the device's mobile object is not null.
	 * Otherwise it keeps the value from the property copy.
	 */
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	/**
	 * A boxed Long, so a source without an update time yields null rather than 0. Code that
	 * compares timestamps must handle null.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
