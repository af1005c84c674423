package com.ralvalor.uas.syms.dao;

import com.ralvalor.uas.syms.entity.SystemConfig;

/**
 * 系统配置数据访问
 */
public interface SystemConfigDao {

	/**
	 * 按编码取配置项，不存在时返回 null
	 */
	SystemConfig getByCode(String code);
}
