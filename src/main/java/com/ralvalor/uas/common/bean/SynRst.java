/*
 * Generic page wrapper for sync and query responses. It pairs a Result with the total count and
 * the current page's list. The count is a primitive, so it reads 0 until it is set.
 */
package com.ralvalor.uas.common.bean;

import java.util.List;

/**
 * 同步/查询接口的应答：result 为结果（flag "0" 成功），count 为符合条件的总条数，list 为本页数据。
 *
 * @param <T> 数据类型
 */
public class SynRst<T> {

	/** 结果 */
	private Result result;
	/** 总条数 */
	private int count;
	/** 本页数据 */
	private List<T> list;

	public Result getResult() {
		return result;
	}

	/**
	 * 设置结果码与提示信息
	 */
	public void setResult(String flag, String message) {
		// Replaces any earlier result with a new one whose id is null. There is no setter that
		// takes a ready-made Result.
		this.result = new Result(flag, message);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
