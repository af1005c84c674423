/*
 * Reads the configuration file once, in the constructor of the single eagerly built instance, into
 * a Properties object that getString then consults behind JVM system properties. If reading fails,
 * the error is logged and the Properties keeps whatever was loaded, so later lookups may see only
 * system properties.
 */
package com.ralvalor.agreement.config;

import com.ralvalor.uas.common.commonconst.PamsConst;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统配置：读取类路径下的配置文件（PamsConst.CONFIG_FILE_NAME，UTF-8）。
 * 同名的 JVM 系统属性优先于文件中的值，便于同机运行多个实例。
 */
public final class SystemConfig {

	private static final Logger log = LoggerFactory.getLogger(SystemConfig.class);

	/**
	 * Built when the class is initialized, so the file is read once per class loader and every
	 * caller shares the same Properties.
	 */
	private static final SystemConfig INSTANCE = new SystemConfig();

	private final Properties properties = new Properties();

	private SystemConfig() {
		// The stream is closed by try-with-resources, and the UTF-8 reader makes non-ASCII values
		// decode correctly; Properties.load(InputStream) alone would read ISO-8859-1.
		try (InputStream in = SystemConfig.class.getResourceAsStream(PamsConst.CONFIG_FILE_NAME)) {
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			log.error("读取配置文件失败：" + PamsConst.CONFIG_FILE_NAME, e);
		}
	}

	public static SystemConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * 取配置值：先取同名 JVM 系统属性，再取配置文件；都没有时返回 null。
	 */
	public String getString(String key) {
		// With -Dk=a and k=b in the file the result is "a"; with no system property it is "b".
		return System.getProperty(key, properties.getProperty(key));
	}
}
