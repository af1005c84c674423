package com.ralvalor.uas.syn.bean;

/**
 * 安全卡同步数据（同步类型2）。
 * No code in the tree fills or reads it yet, so no property is mapped.
 */
public class SynDevice {

}
