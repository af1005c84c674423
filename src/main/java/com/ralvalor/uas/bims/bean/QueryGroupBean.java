/*
 * Filter holder for group queries, with a single setter for the creator id.
 */
package com.ralvalor.uas.bims.bean;

/**
 * 群组查询条件：创建人id。
 */
public class QueryGroupBean {

	private String creatorID;

	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

}
