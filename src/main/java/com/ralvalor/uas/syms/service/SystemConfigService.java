package com.ralvalor.uas.syms.service;

/**
 * 系统配置读取（表 T_SYMS_SYSTEMCONFIGPB）
 */
public interface SystemConfigService {

	/**
	 * 按编码取配置值，未配置时返回 null
	 */
	String getValueByCode(String code);
}
