/*
 * Immutable outcome of one connectivity check, built by DBCheckHandler together with the elapsed
 * time; there are no setters, and the flag is derived from the state, so the two can never
 * disagree.
 */
package com.ralvalor.healthcheck.bean;

/**
 * 单项检测结果：flag "1" 成功、"2" 失败；state 给出失败原因类别，供给出排查提示。
 */
public class CheckResult {

	/** 检测状态 */
	public enum State {
		/** 连接成功 */
		SUCCESS,
		/** 数据库 URL 错误（格式不对或没有可用的驱动） */
		DBURL_ERROR,
		/** 数据库地址、端口连不通 */
		TELNET_FAIL,
		/** 其他连接失败（如用户名或密码错误） */
		CONNECT_FAIL
	}

	private String msg;
	private long duration;
	private State state;

	public CheckResult(State state, String msg, long duration) {
		this.state = state;
		this.msg = msg;
		this.duration = duration;
	}

	public String getFlag() {
		// Any state other than SUCCESS, including null, maps to "2".
		return state == State.SUCCESS ? "1" : "2";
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
