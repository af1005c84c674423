/*
 * Result bean of the portrait-comparison call, filled and read through plain accessors.
 */
package com.ralvalor.uas.sso.bean;

/**
 * 人像比对接口的返回结果。result为0表示调用成功，此时score为相似度；
 * 非0时cninfo为转换后的中文错误信息。
 */
public class CompareResult {

	/** 调用成功的结果码 */
	public static final int RESULT_SUCCESS = 0;

	/** 结果码 */
	private int result;
	/** 相似度 */
	private float score;
	/** 中文错误信息 */
	private String cninfo;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * The score defaults to 0 when it was never set, so a zero score alone cannot tell a failed
	 * call from a dissimilar pair; check getResult first.
	 */
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getCninfo() {
		return cninfo;
	}

	public void setCninfo(String cninfo) {
		this.cninfo = cninfo;
	}

}
