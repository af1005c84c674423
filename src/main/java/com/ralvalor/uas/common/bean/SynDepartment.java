/*
 * Flat unit record for the sync output. Every field is a nullable wrapper or string, so an absent
 * value serializes as null rather than as zero or empty.
 */
package com.ralvalor.uas.common.bean;

/**
 * 同步接口输出的单位信息。
 */
public class SynDepartment {

	/** 单位ID */
	private String id;
	/** 单位编码 */
	private String code;
	/** 单位名称 */
	private String name;
	/** 单位简称 */
	private String nameAbbr;
	/** 上级单位ID */
	private String parentId;
	/** 层级 */
	private String level;
	/** 排序号 */
	private Long orderField;
	/** 联系人 */
	private String linkman;
	/** 联系电话 */
	private String phone;
	/** 删除标识（0 有效） */
	private String flag;
	/** 最后更新时间（毫秒） */
	private Long timestamp;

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

	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Boxed Long, so a unit with no sort value gives null here instead of 0. Consumers must handle
	 * null before unboxing.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Kept as a string, so the deletion check is a string comparison with the code value, not a
	 * numeric one.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Milliseconds as a boxed Long. It can be compared with the lastTime and endLastTime query
	 * bounds once those texts are parsed to numbers.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
