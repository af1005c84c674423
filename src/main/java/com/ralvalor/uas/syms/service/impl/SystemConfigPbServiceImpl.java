/*
 * One Spring bean serving both configuration interfaces: it fetches the SystemConfig row through
 * SystemConfigDao and returns its value.
 */
package com.ralvalor.uas.syms.service.impl;

import com.ralvalor.uas.syms.dao.SystemConfigDao;
import com.ralvalor.uas.syms.entity.SystemConfig;
import com.ralvalor.uas.syms.service.SystemConfigPbService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemConfigPbServiceImpl implements SystemConfigPbService, SystemConfigService {

	@Autowired
	private SystemConfigDao systemConfigDao;

	@Override
	public String getValueByCode(String code) {
		SystemConfig config = systemConfigDao.getByCode(code);
		// An unknown code and a row whose value is null both give null, so callers cannot tell
		// them apart.
		return config == null ? null : config.getValue();
	}
}
