package com.ralvalor.uas.empower.bean;

/**
 * 应用查询条件（AppDao.queryAppInfo）。
 */
public class AppQueryBean {

}
