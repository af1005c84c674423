/*
 * Carries paging input and the total filled in afterwards. The no-arg constructor starts at page 1
 * with rp 0, and no setter checks its range.
 */
package com.ralvalor.uas.common.util;

/**
 * 分页参数与结果：page 为页码（从 1 开始），rp 为每页条数，total 为查询后回填的总条数。
 */
public class Page {

	/** 页码，从1开始 */
	private int page = 1;
	/** 每页条数 */
	private int rp;
	/** 总条数，由分页查询回填 */
	private int total;

	public Page() {
	}

	public Page(int page, int rp) {
		this.page = page;
		this.rp = rp;
	}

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

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
