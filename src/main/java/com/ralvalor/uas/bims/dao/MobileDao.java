package com.ralvalor.uas.bims.dao;

import com.ralvalor.uas.bims.entity.Mobile;

/**
 * 手机号数据访问接口
 */
public interface MobileDao {

	/**
	 * 按HQL及参数取唯一手机号，无记录时返回null
	 */
	Mobile queryMobileByHql(String selectHql, String[] values);
}
