/*
 * Adds a list of per-app entries to UserInfo. Both constructors only forward to UserInfo and leave
 * the list null.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.bims.entity.Person;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 凭证中生成的UserInfo的封装
 */
public class SignUserInfo extends UserInfo {

	/**
	 * Jackson reads and writes this list under the JSON key "limits2" instead of the field name.
	 */
	@JsonProperty(value = "limits2")
	private List<UserAppInfo> limitApps;

	public SignUserInfo() {
		super();
	}

	public SignUserInfo(Person person, boolean hasPortrait,
			String effectivedate) {
		super(person, hasPortrait, effectivedate);
	}

	public List<UserAppInfo> getLimitApps() {
		return limitApps;
	}

	public void setLimitApps(List<UserAppInfo> limitApps) {
		this.limitApps = limitApps;
	}

}
