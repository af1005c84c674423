package com.ralvalor.uas.common.bean;

/**
 * 分页请求参数（由请求参数绑定）：page 为页码（从 1 开始），rp 为每页条数。
 */
public class PageParam {

	/** 页码 */
	private int page;
	/** 每页条数 */
	private int rp;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRp() {
		return rp;
	}

	public void setRp(int rp) {
		this.rp = rp;
	}
}
