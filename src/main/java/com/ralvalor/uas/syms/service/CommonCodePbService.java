package com.ralvalor.uas.syms.service;

import com.ralvalor.uas.syms.entity.CommonCode;

import java.util.List;

/**
 * 公共代码读取（表 T_COMMONCODE），供列表翻译代码名称
 */
public interface CommonCodePbService {

	/**
	 * 某类型下的全部代码，按代码排序；没有时返回空列表
	 */
	List<CommonCode> queryByType(String type);

	/**
	 * 某类型下某代码的名称；代码为空或不存在时返回空串
	 */
	String getCodeNameByCode(String code, String type);
}
