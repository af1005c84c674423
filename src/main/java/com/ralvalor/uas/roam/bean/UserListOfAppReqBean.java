/*
 * Carries the request for listing the users who may access one application, which is named by
 * appId together with appRegionalismCode.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 可访问某应用的用户列表查询接口的请求体；pageNo、pageSize 可不传。
 */
public class UserListOfAppReqBean {

	private String appId;				//应用标识
	private String appRegionalismCode;	//应用所属行政区划代码
	/**
	 * Boxed Integer, so an omitted page number stays null instead of becoming 0; pageSize behaves
	 * the same way.
	 */
	private Integer pageNo;				//页码
	private Integer pageSize;			//每页条数

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppRegionalismCode() {
		return appRegionalismCode;
	}
	public void setAppRegionalismCode(String appRegionalismCode) {
		this.appRegionalismCode = appRegionalismCode;
	}
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
