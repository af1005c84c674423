package com.ralvalor.uas.roam.bean;

/**
 * 统一响应结构
 * 
 *
 */
public class Result<T> {
	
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
