/*
 * Maps a sync reply whose result wraps a status string and one page of items of type T. The outer
 * reply and the nested SynResult both ignore unknown JSON keys, so extra fields in the reply do
 * not make Jackson fail.
 */
package com.ralvalor.uas.empower.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用同步应答报文（JSON-RPC 2.0）。T是同步的数据类型（AppInfo、AppPackage或AppType），
 * result中带状态和本页数据。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppSynQueryOut<T> {

	/** 同步结果 */
	private SynResult<T> result;

	public SynResult<T> getResult() {
		return result;
	}

	public void setResult(SynResult<T> result) {
		this.result = result;
	}

	/**
	 * 同步结果：resultStatus为"1"时list中的数据可用。
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class SynResult<T> {

		/** 结果状态 */
		private String resultStatus;
		/** 本页数据 */
		private List<T> list;

		public String getResultStatus() {
			return resultStatus;
		}

		public void setResultStatus(String resultStatus) {
			this.resultStatus = resultStatus;
		}

		/**
		 * Stays null when the reply has no list key, so check for null before iterating, even when
		 * the status is "1".
		 */
		public List<T> getList() {
			return list;
		}

		public void setList(List<T> list) {
			this.list = list;
		}
	}

}
