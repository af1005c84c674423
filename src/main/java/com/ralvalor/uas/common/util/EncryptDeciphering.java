/*
 * Encrypts and decrypts ticket strings with one instance built when the class loads. The key is
 * derived once from configuration and shared with a SecureRandom, but each call creates its own
 * Cipher because a Cipher holds per-operation state. encrypt puts a fresh IV in front of the
 * ciphertext and tag. decrypt splits the decoded bytes at the same 12-byte boundary, so both
 * methods depend on IV_LENGTH and TAG_BITS matching. decrypt reports every failure as null instead
 * of throwing.
 */
package com.ralvalor.uas.common.util;

import com.ralvalor.agreement.config.SystemConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 票据加解密：AES/GCM（带完整性校验），密钥由配置项 sys.bill.cipher.key 经 SHA-256 取前 16 字节得到。
 * 密文为“随机 IV + 密文及校验码”的 URL 安全 BASE64（无填充），只含 A-Z a-z 0-9 - _，
 * 因此不含票据分隔符“|”，也可直接放入表单或 URL 参数。
 */
public final class EncryptDeciphering {

	private static final Logger log = LoggerFactory.getLogger(EncryptDeciphering.class);

	private static final String KEY_CONFIG = "sys.bill.cipher.key";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private static final EncryptDeciphering INSTANCE = new EncryptDeciphering(
			SystemConfig.getInstance().getString(KEY_CONFIG));

	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	private EncryptDeciphering(String passphrase) {
		try {
			// SHA-256 yields 32 bytes and the first 16 become an AES-128 key, so the same
			// passphrase gives the same key after every restart.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
			this.key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("票据密钥生成失败", e);
		}
	}

	public static EncryptDeciphering getInstance() {
		return INSTANCE;
	}

	/**
	 * 加密
	 */
	public String encrypt(String plain) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new random IV on every call makes equal plaintexts encrypt differently, and GCM
			// needs an IV that is never reused under one key.
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// The layout is IV, then ciphertext with the 16-byte tag appended. A 10-byte plaintext
			// gives 12 + 10 + 16 = 38 bytes, which is 51 Base64 characters without padding.
			byte[] out = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("票据加密失败", e);
		}
	}

	/**
	 * 解密；密文为空、格式不对、被改动或不是本系统加密的，返回 null。
	 */
	public String decrypt(String cipherText) {
		if (StringUtils.isBlank(cipherText)) {
			return null;
		}
		try {
			// Characters outside the URL-safe alphabet, such as '+' or '/', make the decoder throw
			// IllegalArgumentException, which ends in null.
			byte[] in = Base64.getUrlDecoder().decode(cipherText.trim());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// If fewer than 12 bytes were decoded, GCMParameterSpec throws
			// IllegalArgumentException, so short input also returns null.
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
			// If the tag does not match because the bytes were altered or a different key was
			// used, doFinal throws AEADBadTagException, which is a GeneralSecurityException.
			byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			log.warn("票据解密失败：{}", e.getMessage());
			return null;
		}
	}
}
