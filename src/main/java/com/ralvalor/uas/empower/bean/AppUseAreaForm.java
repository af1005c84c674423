/*
 * Binds the form that saves app use scopes. type decides whether the submitted AppUseArea list
 * belongs to a person named by personId or to an app named by appId.
 */
package com.ralvalor.uas.empower.bean;

import com.ralvalor.uas.empower.entity.AppUseArea;

import java.util.List;

/**
 * 应用使用范围保存表单。type为person时按人员personId替换，否则按应用appId替换。
 */
public class AppUseAreaForm {

	/** 范围类型 */
	private String type;
	/** 人员id */
	private String personId;
	/** 应用id */
	private String appId;
	/** 提交的使用范围 */
	private List<AppUseArea> appUseArea;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Stored and returned by reference, not copied, and null if the form sent no entries.
	 */
	public List<AppUseArea> getAppUseArea() {
		return appUseArea;
	}

	public void setAppUseArea(List<AppUseArea> appUseArea) {
		this.appUseArea = appUseArea;
	}

}
