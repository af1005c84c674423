/*
 * Generic response envelope that keeps only result and ignores every other key. Binding result as
 * T needs a parametric type when reading.
 */
package com.ralvalor.uas.empower.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用平台JSON-RPC 2.0应答报文，result为各接口的结果对象。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppQueryOut<T> {

	/** 方法结果 */
	private T result;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

}
