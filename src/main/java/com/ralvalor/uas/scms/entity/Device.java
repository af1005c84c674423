/*
 * JPA entity for a security card in t_device, holding its card number, name, type, state flags,
 * device identifiers, two certificates with serial numbers, and lifecycle dates from application
 * to revocation. It also holds external-service fields and video device data. It references a
 * Mobile through MOBILE_ID and a Terminal through TERMINAL_ID; saving or updating a Device in a
 * Hibernate session also saves or updates its Terminal. timestamp holds the last-modified time in
 * milliseconds and, per the class comment, drives incremental sync. Every mapped field, the id
 * included, has a plain getter and setter.
 */
package com.ralvalor.uas.scms.entity;

import com.ralvalor.uas.bims.entity.Mobile;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.GenericGenerator;

/**
 * 安全卡（设备）实体
 *
 * hardNo 是卡编号（列 CARD_ID）；timestamp 是毫秒时间戳（列 N_LAST_UPDATE_TIME），同步按它增量查询。
 */
@Entity
@Table(name = "t_device")
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate's "uuid" strategy generates this key at insert; unlike the other entities in these
	 * files, Device also offers a setter for it.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 卡编号 */
	@Column(name = "CARD_ID", length = 64)
	private String hardNo;

	/** 撤销前的卡编号 */
	@Column(name = "ORIGINAL_CARD_ID", length = 64)
	private String originalHardNo;

	/** 设备名称 */
	@Column(name = "NAME", length = 128)
	private String name;

	/** 卡类型 */
	@Column(name = "TYPE", length = 16)
	private String type;

	/** 卡状态 */
	@Column(name = "STATE", length = 16)
	private String state;

	@Column(name = "FLAG", length = 16)
	private String flag;

	/** 锁定状态 */
	@Column(name = "LOCK_STATE", length = 16)
	private String lockState;

	/** 撤销（黑名单）标志，1 为已撤销 */
	@Column(name = "REVOKEFLAG", length = 16)
	private String revokeFlag;

	/** 使用类型 */
	@Column(name = "USE_TYPE", length = 32)
	private String useType;

	/** 通信类型 */
	@Column(name = "COMM_TYPE", length = 32)
	private String commType;

	/** 算法类型 */
	@Column(name = "ALG_TYPE", length = 32)
	private String algType;

	@Column(name = "ICCID", length = 64)
	private String iccid;

	@Column(name = "IMEI", length = 64)
	private String imei;

	@Column(name = "IMSI", length = 64)
	private String imsi;

	/** 证书序列号 */
	@Column(name = "SN", length = 128)
	private String sn;

	/** 第二证书序列号 */
	@Column(name = "SN2", length = 128)
	private String sn2;

	/** 证书 */
	@Column(name = "CERTIFICATE", length = 4000)
	private String certificate;

	/** 第二证书 */
	@Column(name = "CERTIFICATE2", length = 4000)
	private String certificate2;

	/** 三码绑定状态 */
	@Column(name = "BINDING_STATE", length = 16)
	private String bindingState;

	/** 绑定日期 */
	@Column(name = "BINDING_DATE")
	private Date bindingDate;

	/** 申请日期 */
	@Column(name = "APPLY_DATE")
	private Date applyDate;

	/** 审核日期 */
	@Column(name = "EXAMINE_DATE")
	private Date examineDate;

	/** 写卡日期 */
	@Column(name = "WRITE_CARD_DATE")
	private Date writeCardDate;

	/** 激活日期 */
	@Column(name = "OPEN_DATE")
	private Date openDate;

	/** 暂停日期 */
	@Column(name = "PAUSE_DATE")
	private Date pauseDate;

	/** 撤销日期 */
	@Column(name = "REVOCATION_DATE")
	private Date revocationDate;

	@Column(name = "ENAAS_USER_ID", length = 64)
	private String enaasUserId;

	@Column(name = "ENAAS_STATE", length = 16)
	private String enaasState;

	@Column(name = "ENAAS_DESC", length = 256)
	private String enaasDesc;

	/** 视频设备编号 */
	@Column(name = "VIDEO_DEVICE_NO", length = 64)
	private String videoDeviceNO;

	/** 视频设备开通状态 */
	@Column(name = "VIDEO_DEVICE_OPEN_STATE", length = 16)
	private String videoDeviceOpenState;

	/** 所属人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 最后修改时间（毫秒） */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long timestamp;

	/** 绑定的手机号 */
	@ManyToOne
	@JoinColumn(name = "MOBILE_ID")
	private Mobile mobile;

	/** 终端信息，随设备一并保存 */
	@ManyToOne
	@Cascade(CascadeType.SAVE_UPDATE)
	@JoinColumn(name = "TERMINAL_ID")
	private Terminal terminal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHardNo() {
		return hardNo;
	}

	/**
	 * hardNo is the Java name for column CARD_ID, so HQL queries use hardNo while native SQL uses
	 * CARD_ID.
	 */
	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}

	public String getOriginalHardNo() {
		return originalHardNo;
	}

	/**
	 * Stores, in column ORIGINAL_CARD_ID, the card number from before revocation, kept apart from
	 * the current hardNo.
	 */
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

	/**
	 * Stored as text, so checking for revocation means comparing with the string "1", not a
	 * number.
	 */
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

	public String getSn() {
		return sn;
	}

	/**
	 * sn pairs with certificate and sn2 with certificate2; each serial holds up to 128 characters.
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSn2() {
		return sn2;
	}

	public void setSn2(String sn2) {
		this.sn2 = sn2;
	}

	public String getCertificate() {
		return certificate;
	}

	/**
	 * The certificate text is limited by the 4000-character column length; a longer encoded
	 * certificate does not fit.
	 */
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getCertificate2() {
		return certificate2;
	}

	public void setCertificate2(String certificate2) {
		this.certificate2 = certificate2;
	}

	public String getBindingState() {
		return bindingState;
	}

	public void setBindingState(String bindingState) {
		this.bindingState = bindingState;
	}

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

	public Date getExamineDate() {
		return examineDate;
	}

	public void setExamineDate(Date examineDate) {
		this.examineDate = examineDate;
	}

	public Date getWriteCardDate() {
		return writeCardDate;
	}

	public void setWriteCardDate(Date writeCardDate) {
		this.writeCardDate = writeCardDate;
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

	public String getEnaasUserId() {
		return enaasUserId;
	}

	public void setEnaasUserId(String enaasUserId) {
		this.enaasUserId = enaasUserId;
	}

	public String getEnaasState() {
		return enaasState;
	}

	public void setEnaasState(String enaasState) {
		this.enaasState = enaasState;
	}

	public String getEnaasDesc() {
		return enaasDesc;
	}

	public void setEnaasDesc(String enaasDesc) {
		this.enaasDesc = enaasDesc;
	}

	public String getVideoDeviceNO() {
		return videoDeviceNO;
	}

	public void setVideoDeviceNO(String videoDeviceNO) {
		this.videoDeviceNO = videoDeviceNO;
	}

	public String getVideoDeviceOpenState() {
		return videoDeviceOpenState;
	}

	public void setVideoDeviceOpenState(String videoDeviceOpenState) {
		this.videoDeviceOpenState = videoDeviceOpenState;
	}

	public String getPersonId() {
		return personId;
	}

	/**
	 * Plain string id of the owning person rather than a mapped association, so no join or cascade
	 * reaches a person entity.
	 */
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	/**
	 * Per the class comment, sync finds changes through this value, so a write that leaves it
	 * unchanged or null gives sync nothing newer to compare.
	 */
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public Mobile getMobile() {
		return mobile;
	}

	/**
	 * This link has no cascade, so the Mobile must already be persistent when the Device is
	 * flushed; a transient Mobile makes Hibernate fail the flush.
	 */
	public void setMobile(Mobile mobile) {
		this.mobile = mobile;
	}

	public Terminal getTerminal() {
		return terminal;
	}

	/**
	 * The link cascades SAVE_UPDATE, so a new Terminal set here is inserted when the Device is
	 * saved; deletes do not cascade, and because the relation is many-to-one, several devices may
	 * share one Terminal.
	 */
	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}
}
