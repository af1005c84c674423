package com.ralvalor.uas.bims.service;

import com.ralvalor.uas.bims.entity.BimsGroup;

/**
 * 管理组服务接口
 */
public interface GroupManageService {

	/**
	 * 根据id获取管理组，不存在时返回null
	 */
	public BimsGroup queryGroupByID(String id);
}
