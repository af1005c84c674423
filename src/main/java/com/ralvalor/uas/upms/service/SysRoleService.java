package com.ralvalor.uas.upms.service;

import com.ralvalor.uas.upms.entity.Role;

import java.util.List;

/**
 * 系统角色服务接口
 */
public interface SysRoleService {

	/**
	 * 新建人员时默认赋予的角色
	 */
	public List<Role> queryDefaultRoleList();

	/**
	 * 根据id获取角色，不存在时返回null
	 */
	public Role queryRoleById(String id);
}
