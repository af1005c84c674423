package com.ralvalor.uas.syn.service;

import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.bean.SynRst;

/**
 * 基础信息同步服务接口
 */
public interface BasicInfoSynchronizeService {

	/**
	 * 按同步类型查询同步数据
	 * @param synQuery 同步查询条件
	 * @param synType 0:人员 00:人员密码 1:部门 2:安全卡 4:安全卡(双证书)
	 */
	<T> SynRst<T> basicInfoSyn(SynQueryParam synQuery, String synType) throws Exception;
}
