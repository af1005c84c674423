/*
 * Static helpers that look up a message key in the given message source. Failures are logged and
 * replaced by a fixed error text instead of being thrown to the caller.
 */
package com.ralvalor.uas.common.util;

import com.ralvalor.uas.common.commonconst.PamsConst;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * 国际化提示信息：从 Spring 的 ResourceBundleMessageSource（bean 名 "message"）按 PamsConst.LOCALE 取值。
 */
public final class MessageManager {

	private static final Logger log = LoggerFactory.getLogger(MessageManager.class);

	private MessageManager() {
	}

	public static String getProMessage(ResourceBundleMessageSource message, String key) {
		// Passes null args, so the text is returned without any {0}-style substitution.
		return getProMessage(message, key, null);
	}

	/**
	 * 取提示信息，args 依次替换其中的 {0}、{1}……；取值失败时返回 PamsConst.LOGMS_ERROR_GETPROMESSAGE。
	 */
	public static String getProMessage(ResourceBundleMessageSource message, String key, Object[] args) {
		try {
			return message.getMessage(key, args, PamsConst.LOCALE);
		} catch (Exception e) {
			log.error("获取国际化信息失败，key：" + key, e);
			return PamsConst.LOGMS_ERROR_GETPROMESSAGE;
		}
	}
}
