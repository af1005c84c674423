/*
 * Plain holder for choosing who a workflow item flows to: a group id, a person id and a power id,
 * each a string with no validation here.
 */
package com.ralvalor.uas.scms.bean;

/**
 * 待流转人员选择条件：群组、人员和权限。
 */
public class FlowUser {

	/** 群组id */
	private String groupId;
	/** 人员id */
	private String personId;
	/** 权限id */
	private String powerId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPowerId() {
		return powerId;
	}

	public void setPowerId(String powerId) {
		this.powerId = powerId;
	}

}
