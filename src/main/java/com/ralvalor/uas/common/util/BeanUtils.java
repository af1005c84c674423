/*
 * Keeps the ApplicationContext that Spring hands to this bean in a static field, so static getBean
 * calls from any code share it once the bean has been initialised.
 */
package com.ralvalor.uas.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring 上下文持有者：在 Spring 配置中声明为 bean 后，非 Spring 管理的对象（定时任务、线程等）可由此取得 bean。
 */
public class BeanUtils implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	/**
	 * 按类型取 bean
	 */
	public static <T> T getBean(Class<T> clazz) {
		// Until Spring has called setApplicationContext the field is null, and this call then
		// throws NullPointerException.
		return applicationContext.getBean(clazz);
	}
}
