package com.ralvalor.uas.rzsj.dao;

import com.ralvalor.uas.rzsj.entity.RzsjLog;

import java.util.List;

/**
 * 认证数据接口类
 * 
 */
public interface RzsjDao {
	     /**
	     * 单条添加
	     * 
	     * @param rzsj
	     */
		public void add(RzsjLog rzsj);
		
		
		/**
	     * 批量添加
	     * 
	     * @param rzsjlist
	     */
		public void addBatch(List<RzsjLog> rzsjlist);
}
