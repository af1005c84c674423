/*
 * Carries one person record for sync type 0. BasicInfoSynchronizeServiceImpl creates one per
 * Person returned by userManageService.querySynPersonList and fills it with
 * BeanUtils.copyProperties. Only properties whose names and types match the Person entity receive
 * a value; the rest stay null. It has no behaviour beyond getters and setters, so what a sync
 * client receives depends entirely on which property names line up with Person.
 */
package com.ralvalor.uas.syn.bean;

/**
 * 人员同步数据（同步类型0，readcard.do 亦用）：t_person 的基本信息，属性名同人员注册参数，
 * flag 为删除标识（1 已删除），timestamp 为最后更新时间（毫秒）。
 */
public class SynPerson {

	/** 人员ID */
	private String id;
	/** 警号 */
	private String code;
	/** 姓名 */
	private String name;
	/** 身份证号 */
	private String identifier;
	/** 性别 */
	private String sex;
	/** 职务 */
	private String position;
	/** 警种 */
	private String police;
	/** 办公电话 */
	private String officePhone;
	/** 彩信手机 */
	private String mobileMultimediaMessage;
	/** 个人手机 */
	private String mobilePersonal;
	/** 手机号（逗号分隔） */
	private String mobile;
	/** 排序号 */
	private Long orderField;
	/** 部门ID */
	private String depId;
	/** 部门编码 */
	private String depCode;
	/** 人员状态 */
	private String personState;
	/** 显示状态 */
	private String displayState;
	/** 领导级别 */
	private String leaderLevel;
	/** 人员类型 */
	private String personType;
	/** 通讯类型 */
	private String commType;
	/** 锁定状态（0 未锁定） */
	private String lockState;
	/** 删除标识（0 有效） */
	private String flag;
	/** 级别 */
	private String grade;
	/** 最后更新时间（毫秒） */
	private Long timestamp;

	/**
	 * Each getter and setter pair defines a property matched by name during the copy from Person.
	 * Keep the names aligned with the entity when changing either class.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The identifier is the only personal key shared with SynPersonpwd and the card beans, which
	 * take it from the holder's Person.
	 */
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getMobileMultimediaMessage() {
		return mobileMultimediaMessage;
	}

	public void setMobileMultimediaMessage(String mobileMultimediaMessage) {
		this.mobileMultimediaMessage = mobileMultimediaMessage;
	}

	public String getMobilePersonal() {
		return mobilePersonal;
	}

	public void setMobilePersonal(String mobilePersonal) {
		this.mobilePersonal = mobilePersonal;
	}

	/**
	 * Kept as one string with no splitting or format check, so a value holding several numbers
	 * passes through unchanged.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * orderField, timestamp and the other boxed fields let a null source value stay null after the
	 * copy instead of turning into 0.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getPersonState() {
		return personState;
	}

	public void setPersonState(String personState) {
		this.personState = personState;
	}

	public String getDisplayState() {
		return displayState;
	}

	public void setDisplayState(String displayState) {
		this.displayState = displayState;
	}

	public String getLeaderLevel() {
		return leaderLevel;
	}

	public void setLeaderLevel(String leaderLevel) {
		this.leaderLevel = leaderLevel;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	/**
	 * The flag is copied as it is, so deleted persons come through as records that carry the
	 * deletion marker. Nothing here filters them out.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Epoch milliseconds of the last change, copied from the entity. Clients can keep the largest
	 * value they have received to use as the next lastTime.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
