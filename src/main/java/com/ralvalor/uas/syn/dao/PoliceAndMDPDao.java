package com.ralvalor.uas.syn.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.uas.syn.entity.MDPAndPolice;

import java.util.List;

/**
 * 警员与mdp人员合并视图数据访问接口
 */
public interface PoliceAndMDPDao {

	/**
	 * 按条件分页查询，总数写入page
	 */
	List<MDPAndPolice> querySynMDPPersonList(QueryParamPoliceAndMDP param, Page page);

	/**
	 * 按身份号码或编号取人员，不存在时返回null
	 */
	MDPAndPolice getByIdentifierOrCode(String identifierOrCode);

	/**
	 * 同上，忽略大小写
	 */
	MDPAndPolice getByIdentifierOrCodeIgnoreCase(String identifierOrCode);
}
