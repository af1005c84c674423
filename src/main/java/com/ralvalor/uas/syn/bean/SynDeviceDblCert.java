/*
 * Extends the card bean with a second serial number and certificate. The sync service builds this
 * type for every synType it does not handle as person, password, department or plain card.
 */
package com.ralvalor.uas.syn.bean;

/**
 * 双证书安全卡同步数据（同步类型4）：安全卡信息加第二张证书。
 */
public class SynDeviceDblCert extends SynDevice {

	/** 第二证书序列号 */
	private String sn2;
	/** 第二证书 */
	private String certificate2;

	public String getSn2() {
		return sn2;
	}

	public void setSn2(String sn2) {
		this.sn2 = sn2;
	}

	public String getCertificate2() {
		return certificate2;
	}

	public void setCertificate2(String certificate2) {
		this.certificate2 = certificate2;
	}
}
