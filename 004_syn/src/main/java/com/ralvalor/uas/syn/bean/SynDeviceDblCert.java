package com.ralvalor.uas.syn.bean;

/**
 * 双证书安全卡同步数据（同步类型4）。
 * No code in the tree fills or reads it yet, so no property is mapped.
 */
public class SynDeviceDblCert {

}
