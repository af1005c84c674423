package com.ralvalor.uas.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * BASE64 编码
 */
public class Base64Encrypt {

	/**
	 * 返回字符串 UTF-8 字节的 BASE64 编码。
	 */
	public String getBASE64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
