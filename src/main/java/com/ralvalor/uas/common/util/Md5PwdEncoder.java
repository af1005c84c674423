/*
 * A stateless singleton: every caller shares INSTANCE, and equal inputs always give equal digests,
 * so stored values can be compared directly.
 */
package com.ralvalor.uas.common.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * 口令 MD5 编码：UTF-8 字节的 MD5，32 位小写十六进制，不加盐。
 */
public final class Md5PwdEncoder {

	private static final Md5PwdEncoder INSTANCE = new Md5PwdEncoder();

	private Md5PwdEncoder() {
	}

	public static Md5PwdEncoder getInstance() {
		return INSTANCE;
	}

	/**
	 * 返回口令的 MD5 值
	 */
	public String encodePassword(String rawPass) {
		return DigestUtils.md5DigestAsHex(rawPass.getBytes(StandardCharsets.UTF_8));
	}
}
