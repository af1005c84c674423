package com.ralvalor.uas.roam.bean;

/**
 * 请求头(userCredential / appCredential)中携带的凭证，由 JSON 解析而来。
 * 请求头可直接放凭证本身的 JSON(head、load、serverSign、clientSign)，
 * 也可把凭证包在 credential 字段中；两种写法 getCredential 都能取到凭证。
 */
public class HeaderCredential extends Credential {

	private Credential credential;	//包在 credential 字段中的凭证

	public void setCredential(Credential credential) {
		this.credential = credential;
	}

	/**
	 * 有 credential 字段时返回它，否则以本对象的四部分组成一个凭证返回。
	 */
	public Credential getCredential() {
		if (credential != null) {
			return credential;
		}
		return new Credential(getHead(), getLoad(), getServerSign(), getClientSign());
	}

}
