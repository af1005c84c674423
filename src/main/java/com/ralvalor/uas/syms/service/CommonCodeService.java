package com.ralvalor.uas.syms.service;

import com.ralvalor.uas.syms.entity.CommonCode;

import java.util.List;

/**
 * 公共代码读取（表 T_COMMONCODE）
 */
public interface CommonCodeService {

	/**
	 * 某类型下的全部代码，按代码排序；没有时返回空列表
	 */
	List<CommonCode> queryByType(String type);

	/**
	 * 按 ID 取代码，不存在时返回 null
	 */
	CommonCode get(String id);

	/**
	 * 按代码与类型取代码，不存在时返回 null
	 */
	CommonCode getByCode(String code, String type);
}
