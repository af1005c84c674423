package com.ralvalor.uas.roam.bean;

import org.apache.poi.ss.formula.functions.T;

/**
 * 统一响应结构
 * 
 *
 */
public class Result {
	
	/**
	 * 返回码
	 */
	private String code;
	/**
	 * 返回信息
	 */
	private String message;
	/**
	 * 返回内容
	 */
	private T data;
	
}
