package com.ralvalor.uas.sso.dao;

import com.ralvalor.uas.sso.entity.PersonTerminal;
import com.ralvalor.uas.sso.entity.UserBill;

import java.util.List;

/**
 * 统一登录凭证接口服务
 */
public interface SingleSignOnDao {
	
	/**
	 * 新增　凭证
	 * @param userBill
	 * @return
	 */
	public UserBill save(UserBill userBill);
	
	/**
	 * 根据 sign 查找
	 * @param sign
	 * @return
	 */
	public UserBill getBySign(String sign);
	
	/**
	 * 删除凭证
	 * @param userBill
	 */
	public void delete(UserBill userBill);
	
	/**
	 * 更新凭证
	 * @param userBill
	 */
	public void update(UserBill userBill);
	
	/**
	 * 批量删除凭证
	 * @param effectivedate
	 */
	public void deleteByEffectivedate(String effectivedate);
	
	 /**
     * 更新 PT
     * @param pt
     */
    public void update(PersonTerminal pt);

	/**
	 * 保存 PT
	 * @param pt
	 */
	public void save(PersonTerminal pt);

	/**
	 *　查询 PT
	 * @param personId
	 * @param imei
	 * @return
	 */
	public PersonTerminal queryPT(String personId, String imei);
	
	/**
	 *　根据 code 删除所有凭证
	 * @param code
	 */
	public void deleteByCode(String code);

	/**
	 * 根据code查询出用户凭证
	 * @param code
	 * @return
	 */
	List<UserBill> queryByCode(String code);
}
