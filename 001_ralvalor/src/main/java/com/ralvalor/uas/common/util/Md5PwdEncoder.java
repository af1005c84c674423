package com.ralvalor.uas.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
	 * 返回口令的 MD5 值；null 按空串处理。
	 */
	public String encodePassword(String rawPass) {
		String pass = rawPass == null ? "" : rawPass;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(pass.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xF, 16));
				sb.append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 不可用", e);
		}
	}
}
