/*
 * Resolves roles by id through the shared DAO and builds the default role list from a
 * comma-separated system config value, looking up each listed id in turn.
 */
package com.ralvalor.uas.upms.service.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.syms.service.SystemConfigPbService;
import com.ralvalor.uas.upms.entity.Role;
import com.ralvalor.uas.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleServiceImpl implements SysRoleService {

	@Autowired
	private BaseDao baseDao;

	@Autowired
	private SystemConfigPbService systemConfigPbService;

	/**
	 * 默认角色取配置项 defaultSysRoleIds（角色id，逗号分隔）；未配置时为空列表。
	 */
	@Override
	public List<Role> queryDefaultRoleList() {
		List<Role> roleList = new ArrayList<Role>();
		String roleIds = systemConfigPbService.getValueByCode("defaultSysRoleIds");
		if (StringUtils.isNotBlank(roleIds)) {
			// Pieces are passed untrimmed and in the configured order, and String.split drops
			// trailing empty strings, so "a,b," gives two lookups while "a, b" looks up " b".
			for (String id : roleIds.split(",")) {
				roleList.add(queryRoleById(id));
			}
		}
		return roleList;
	}

	@Override
	public Role queryRoleById(String id) {
		return baseDao.getObjectById(Role.class, id);
	}
}
