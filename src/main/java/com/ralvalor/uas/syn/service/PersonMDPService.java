/*
 * Declares the MDP person operations. Add, update, delete and password changes take a
 * QueryParamPoliceAndMDP and return a Result, and queries over the merged view return SynRst.
 * Save, update, delete and get by id work on entities and match PersonMDPDao.
 */
package com.ralvalor.uas.syn.service;

import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.bean.SynRst;
import com.ralvalor.uas.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.uas.syn.entity.MDPAndPolice;
import com.ralvalor.uas.syn.entity.MDPPerson;

/**
 * mdp人员 service接口
 */
public interface PersonMDPService {

	public Result addMDPPerson(QueryParamPoliceAndMDP queryParam);

	public Result updateMDPPerson(QueryParamPoliceAndMDP queryParam);

	public Result deleteMDPPerson(QueryParamPoliceAndMDP queryParam);

	public Result updatePassword(QueryParamPoliceAndMDP queryParam);

	public SynRst<MDPAndPolice> queryMDPAndPolice(QueryParamPoliceAndMDP queryParam);

	/**
	 * Page number and size arrive as strings, so parsing and range checks are left to the
	 * implementation.
	 */
	public SynRst<MDPAndPolice> queryMDPAndPolice(String thridId, String pageNo,
			String pageSize, QueryParamPoliceAndMDP param);

	/**
	 * Unlike the Result-returning methods, this returns nothing, so failures can surface only as
	 * exceptions.
	 */
	public void updateMDPPassword(String newPassword, String personId);

	public boolean checkIdentifier(QueryParamPoliceAndMDP queryParam);

	public MDPPerson saveMDPPerson(MDPPerson person);

	public void updateMDPPerson(MDPPerson person);

	public void deleteMDPPerson(MDPPerson person);

	public MDPPerson getMDPPersonById(String id);

	public Result updateMDPPasswordForAdmin(QueryParamPoliceAndMDP queryParam);

	public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(String userName);

	public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(QueryParamPoliceAndMDP param);

	/**
	 * Exact-match lookup. The IgnoreCase variant below compares in upper case, matching the two
	 * PoliceAndMDPDao lookups.
	 */
	public MDPAndPolice getMDPAndPoliceByIdentifierOrCode(String identifierOrCode);

	public MDPAndPolice getMDPAndPoliceByIdentifierOrCodeIgnoreCase(String identifierOrCode);
}
