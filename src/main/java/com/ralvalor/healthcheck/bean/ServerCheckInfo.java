/*
 * Holds the report of a service health check: an overall flag and message, a total time, and one
 * CheckDataBean per item checked. Both classes are plain mutable JavaBeans with no logic, and the
 * getters return the stored references, so the data and tips lists are shared with whoever set
 * them and stay null until set. Unlike CheckResult.getFlag, which returns a String, checkStatus is
 * an int, so filling an item from a CheckResult needs a conversion.
 */
package com.ralvalor.healthcheck.bean;

import java.util.List;

/**
 * 服务健康检测信息：flag "1" 检测完成、"2" 检测出错；data 为各项检测数据。
 */
public class ServerCheckInfo {

	private String system;
	/**
	 * Set independently of the items; nothing here ties "1" or "2" to the checkStatus values
	 * inside data.
	 */
	private String flag;
	private String message;
	/** 检测总耗时，毫秒 */
	private long duration;
	/**
	 * Null until setData is called; the list passed in is stored, not copied.
	 */
	private List<CheckDataBean> data;

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public List<CheckDataBean> getData() {
		return data;
	}

	public void setData(List<CheckDataBean> data) {
		this.data = data;
	}

	/**
	 * 单项检测数据：checkStatus 1 正常、2 异常；异常时带 errorMsg 与排查提示 tips。
	 */
	public static class CheckDataBean {

		private String checkTitle;
		private String checkType;
		private String address;
		private String configName;
		/** 检测耗时，毫秒 */
		private long duration;
		/**
		 * An int field, so a bean whose status was never set reads 0, which is neither 1 nor 2.
		 */
		private int checkStatus;
		private String errorMsg;
		/**
		 * Only meaningful for failed items; it stays null unless a caller sets it.
		 */
		private List<String> tips;

		public String getCheckTitle() {
			return checkTitle;
		}

		public void setCheckTitle(String checkTitle) {
			this.checkTitle = checkTitle;
		}

		public String getCheckType() {
			return checkType;
		}

		public void setCheckType(String checkType) {
			this.checkType = checkType;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getConfigName() {
			return configName;
		}

		public void setConfigName(String configName) {
			this.configName = configName;
		}

		public long getDuration() {
			return duration;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}

		public int getCheckStatus() {
			return checkStatus;
		}

		public void setCheckStatus(int checkStatus) {
			this.checkStatus = checkStatus;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public List<String> getTips() {
			return tips;
		}

		public void setTips(List<String> tips) {
			this.tips = tips;
		}
	}
}
