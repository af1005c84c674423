/*
 * Contract for loading a managed group by id and for storing a batch of member-change sync
 * records; BimsGroupDaoImpl implements it.
 */
package com.ralvalor.uas.bims.dao;

import com.ralvalor.uas.bims.entity.BimsGroup;
import com.ralvalor.uas.bims.entity.GroupMemberSyn;

import java.util.List;

/**
 * 管理组数据访问接口
 */
public interface BimsGroupDao {

	BimsGroup queryGroupById(String id);

	/**
	 * 保存组成员变动同步记录
	 */
	void addGroupMemberSyn(List<GroupMemberSyn> groupMemberSynList);
}
