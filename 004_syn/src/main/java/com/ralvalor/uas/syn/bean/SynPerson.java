package com.ralvalor.uas.syn.bean;

/**
 * 人员同步数据（同步类型0）。
 * No code in the tree fills or reads it yet, so no property is mapped.
 */
public class SynPerson {

}
