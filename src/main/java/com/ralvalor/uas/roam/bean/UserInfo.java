/*
 * Holds personal user data: the user ID, organization ID, ID card number, badge number, name and
 * an extension field. Besides the plain constructors, it can be built from a Person. In that case
 * it takes the department code as the organization, or the given region code when the person has
 * no department.
 */
package com.ralvalor.uas.roam.bean;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;

/**
 * 个人用户信息
 *
 */
public class UserInfo {
	
	private String userId;		//唯一标识  用户唯一标识 USERID
	private String orgId;			//组织结构机构 机构ID
	private String sfzh;			//身份证号	SFZH
	private String jh;			//警号		BADGE
	private String xm;			//姓名		USERNAME
	private String exten;			//扩展字段,自定义

	public UserInfo(){}
	
	public UserInfo(String userId, String orgId, String sfzh,
			String jh, String xm, String exten) {
		super();
		this.userId = userId;
		this.orgId = orgId;
		this.sfzh = sfzh;
		this.jh = jh;
		this.xm = xm;
		this.exten = exten;
	}
	/**
	 * Leaves exten null, and a null person throws NullPointerException at getId. For example, a
	 * person with no department and a regionalismCode of "A1" gets an orgId of "A1". Note that jh
	 * takes the code of the person and sfzh takes the identifier.
	 */
	public UserInfo(Person person, String regionalismCode) {
		this.userId = person.getId();
		Department depart = person.getDepartment();
		// 无所属部门时以行政区划代码作为机构
		if(depart != null){
			this.orgId = depart.getCode();
		} else{
			this.orgId = regionalismCode;
		}
		this.sfzh = person.getIdentifier();
		this.jh = person.getCode();
		this.xm = person.getName();
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setJh(String jh) {
		this.jh = jh;
	}
	public String getJh() {
		return jh;
	}
	
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getXm() {
		return xm;
	}
	public void setExten(String exten) {
		this.exten = exten;
	}
	public String getExten() {
		return exten;
	}
	
}
