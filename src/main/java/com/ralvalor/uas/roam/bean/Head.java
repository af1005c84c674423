/*
 * Describes the head of a credential: a version string, a credential type, a Token and a Duration.
 * The type is meant to hold one of the three CRED_TYPE codes declared here.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 漫游标识
 *
 */
public class Head {
	
	public static String CRED_TYPE_PERSON = "1";	//个人漫游凭据
	public static String CRED_TYPE_APP = "2";	//APP漫游凭据
	public static String CRED_TYPE_RESOURCE = "3"; //资源类漫游凭据
	
	private String version;	//版本号
	/**
	 * Not checked against the CRED_TYPE codes, so the constructor and the setter store a null or
	 * unknown value unchanged.
	 */
	private String credType;	//凭据类型
	private Token token;		//Token
	private Duration duration;	//凭据失效时间
	
	public Head(){}
	
	public Head(String version, String credType, Token token,
			Duration duration) {
		super();
		this.version = version;
		this.credType = credType;
		this.token = token;
		this.duration = duration;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersion() {
		return version;
	}
	public void setCredType(String credType) {
		this.credType = credType;
	}
	public String getCredType() {
		return credType;
	}
	public void setToken(Token token) {
		this.token = token;
	}
	public Token getToken() {
		return token;
	}
	public void setDuration(Duration duration) {
		this.duration = duration;
	}
	public Duration getDuration() {
		return duration;
	}
	
}
