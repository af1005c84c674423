package com.ralvalor.healthcheck.bean;

/**
 * 单项检测结果：flag "1" 成功、"2" 失败；state 给出失败原因类别，供给出排查提示。
 */
public class CheckResult {

	/** 检测状态 */
	public enum State {
		/** 连接成功 */
		SUCCESS,
		/** 数据库 URL 错误（为空、格式不对或没有可用的驱动） */
		DBURL_ERROR,
		/** 数据库地址、端口连不通 */
		TELNET_FAIL,
		/** 用户名或密码错误 */
		LOGIN_FAIL,
		/** 其他连接失败 */
		CONNECT_FAIL
	}

	public static final String FLAG_SUCCESS = "1";
	public static final String FLAG_FAIL = "2";

	private String flag;
	private String msg;
	private long duration;
	private State state;

	public CheckResult(String flag, State state, String msg, long duration) {
		this.flag = flag;
		this.state = state;
		this.msg = msg;
		this.duration = duration;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	/** 检测耗时，毫秒 */
	public long getDuration() {
		return duration;
	}

	public State getState() {
		return state;
	}
}
