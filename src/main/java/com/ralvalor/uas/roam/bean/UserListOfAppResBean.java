/*
 * Holds one page of PersonBean entries plus the total count of matching people, which can be
 * larger than the page.
 */
package com.ralvalor.uas.roam.bean;

import java.util.List;

/**
 * 可访问某应用的用户列表查询接口的响应体：当页人员与总条数。
 */
public class UserListOfAppResBean {

	private List<PersonBean> personList;	//当页人员
	private long total;						//符合条件的人员总数

	public List<PersonBean> getPersonList() {
		return personList;
	}
	public void setPersonList(List<PersonBean> personList) {
		this.personList = personList;
	}
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}

}
