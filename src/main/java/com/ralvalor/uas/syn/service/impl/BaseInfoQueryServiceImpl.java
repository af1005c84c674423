/*
 * Asks an external population service for the name that belongs to an identity number. It builds
 * the JSON request, reads the endpoint from system configuration on every call, and extracts one
 * field from the reply.
 */
package com.ralvalor.uas.syn.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.syms.service.SystemConfigService;
import com.ralvalor.uas.syn.service.BaseInfoQueryService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外部基础信息查询
 */
@Service
public class BaseInfoQueryServiceImpl implements BaseInfoQueryService {

	@Autowired
	private SystemConfigService systemConfigService;

	/**
	 * 向配置项 qgkApiUrl 所指的全国人口库查询接口 POST JSON {"identifier":身份号码}，
	 * 取返回JSON的 name；请求失败（返回为空）时返回null。
	 */
	@Override
	public String queryNameFromQGK(String identifier) {
		JSONObject param = new JSONObject();
		param.put("identifier", identifier);
		// The URL is looked up on each call, so a configuration change takes effect on the next
		// query without a restart.
		String result = new HttpRequestUtil().httpPostJson(systemConfigService.getValueByCode("qgkApiUrl"),
				param.toJSONString());
		// A blank reply gives null. A non-blank reply that is not JSON makes fastjson throw, and a
		// JSON object without "name" also gives null.
		return StringUtils.isBlank(result) ? null : JSON.parseObject(result).getString("name");
	}
}
