/*
 * Generic request envelope: T is the params type, so one class serves every method. A mapper that
 * sorts properties, such as Util's, writes id, jsonrpc, method, params in that order.
 */
package com.ralvalor.uas.empower.bean;

/**
 * 应用平台JSON-RPC 2.0请求报文，params为各接口的参数对象。
 */
public class AppQueryIn<T> {

	/** 协议版本 */
	private String jsonrpc;
	/** 调用的方法名 */
	private String method;
	/** 请求id */
	private String id;
	/** 方法参数 */
	private T params;

	public String getJsonrpc() {
		return jsonrpc;
	}

	public void setJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Generic erasure means deserializing needs a parametric type, as in Util.readValue(json,
	 * AppQueryIn.class, X.class).
	 */
	public T getParams() {
		return params;
	}

	public void setParams(T params) {
		this.params = params;
	}

}
