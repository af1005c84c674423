/*
 * Carries the identifier, the organization ID and free-form extension text of a token, and a Head
 * holds one Token. The values are plain strings, stored without checks through the constructor or
 * the setters.
 */
package com.ralvalor.uas.roam.bean;

/**
 * token
 *
 */
public class Token {
	
	private String tokenId;		//唯一标识  TOKEN_ID
	private String orgId;			//组织结构机构	ORGID
	private String exten;			//扩展字段,自定义

	public Token(){}
	
	public Token(String tokenId, String orgId, String exten) {
		super();
		this.tokenId = tokenId;
		this.orgId = orgId;
		this.exten = exten;
	}
	
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public String getTokenId() {
		return tokenId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setExten(String exten) {
		this.exten = exten;
	}
	public String getExten() {
		return exten;
	}
	
}
