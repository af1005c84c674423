package com.ralvalor.uas.syn.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.syms.service.SystemConfigService;
import com.ralvalor.uas.syn.service.BaseInfoQueryService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外部基础信息查询
 */
@Service
public class BaseInfoQueryServiceImpl implements BaseInfoQueryService {

	private static final Logger log = LoggerFactory.getLogger(BaseInfoQueryServiceImpl.class);

	@Autowired
	private SystemConfigService systemConfigService;

	/**
	 * 向配置项 qgkApiUrl 所指的全国人口库查询接口 POST JSON {"identifier":身份号码}，
	 * 取返回JSON的 name。未配置地址、请求失败、返回为空或无法解析时返回null。
	 */
	@Override
	public String queryNameFromQGK(String identifier) {
		String url = systemConfigService.getValueByCode("qgkApiUrl");
		if (StringUtils.isBlank(url) || StringUtils.isBlank(identifier)) {
			log.error("全国人口库查询失败：未配置接口地址qgkApiUrl或身份号码为空");
			return null;
		}
		JSONObject param = new JSONObject();
		param.put("identifier", identifier);
		String result = new HttpRequestUtil().httpPostJson(url.trim(), param.toJSONString());
		if (StringUtils.isBlank(result)) {
			return null;
		}
		try {
			String name = JSON.parseObject(result).getString("name");
			return StringUtils.isBlank(name) ? null : name;
		} catch (Exception e) {
			log.error("全国人口库查询结果解析失败：" + result, e);
			return null;
		}
	}
}
