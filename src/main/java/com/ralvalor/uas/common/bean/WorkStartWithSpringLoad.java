/*
 * Spring bean whose initialization callback calls RzsjHelper.submitComsumer once its properties
 * are set. An exception thrown there fails bean creation.
 */
package com.ralvalor.uas.common.bean;

import com.ralvalor.uas.rzsj.util.RzsjHelper;

import org.springframework.beans.factory.InitializingBean;

public class WorkStartWithSpringLoad implements InitializingBean
{

	/**
	 * Spring 初始化完成后提交消费任务
	 * 
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception
	{
		RzsjHelper.submitComsumer();
	}

}
