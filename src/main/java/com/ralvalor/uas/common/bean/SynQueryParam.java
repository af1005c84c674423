/*
 * Request-bound filter for the sync and card-lookup queries. Every field is kept as raw text, so
 * numeric parsing, defaulting and validation of times and page values are left to the code that
 * reads it.
 */
package com.ralvalor.uas.common.bean;

/**
 * 基础信息同步查询条件（由请求参数绑定）。lastTime/endLastTime 为毫秒时间戳文本，pageNo 从 1 开始。
 */
public class SynQueryParam {

	/** 上次同步到的更新时间（毫秒） */
	private String lastTime;
	/** 截止更新时间（毫秒），可空 */
	private String endLastTime;
	/** 页码 */
	private String pageNo;
	/** 每页条数 */
	private String pageSize;
	/** 人员ID */
	private String id;
	/** 人员编号 */
	private String code;
	/** 安全卡硬件编号 */
	private String cardNo;
	/** 安全卡类型 */
	private String cardType;
	/** 安全卡用途 */
	private String useType;

	/**
	 * Raw text as bound from the request. An absent parameter gives null and non-numeric text is
	 * not rejected here, so the reader must parse and handle both cases.
	 */
	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getEndLastTime() {
		return endLastTime;
	}

	public void setEndLastTime(String endLastTime) {
		this.endLastTime = endLastTime;
	}

	/**
	 * The page number and page size stay text as well. Converting them to numbers, and the fact
	 * that the first page is 1, must be handled by the caller.
	 */
	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}
}
