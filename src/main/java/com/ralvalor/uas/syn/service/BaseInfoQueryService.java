package com.ralvalor.uas.syn.service;

/**
 * 外部基础信息查询服务接口
 */
public interface BaseInfoQueryService {

	/**
	 * 按身份号码向全国人口库查询姓名，查不到或查询失败时返回null
	 */
	String queryNameFromQGK(String identifier);
}
