/*
 * Starts two recurring Quartz jobs when the servlet is initialised: one first run at 02:00 the
 * next day and repeated every 24 hours, and an app sync job repeated every app.syn.interval
 * minutes.
 */
package com.ralvalor.uas.common.initServlet;

import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.app.job.AppSynJob;
import com.ralvalor.uas.common.bean.TimeTaskBean;
import com.ralvalor.uas.common.util.QuartzUtil;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统统一初始化
 * <p>Title: AllInit</p>
 * <p>Description: AllInit</p>
 */
public class  AllInit extends HttpServlet{
	
	private static final long serialVersionUID = -7988361043336506243L;
	private static final Logger log = LoggerFactory.getLogger(AllInit.class);
	
	public AllInit(){
	}
	
	public void init(){
		log.info("##########系统初始化<开始>##########");
		try {
			// 增加定时任务，每天清理流水
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// Adding a day before setting 02:00:00 always puts the first run tomorrow; started at
			// 01:30 on the 5th, it runs at 02:00 on the 6th.
			cal.add(Calendar.DAY_OF_YEAR, 1);
			cal.set(Calendar.HOUR_OF_DAY, 2);//整数0-23
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date date = cal.getTime();
			QuartzUtil.startSimpleJob("000", date, 
					(Class) Class.forName("com.ralvalor.uas.sso.job.UserBillDelJob"), 
					24, TimeTaskBean.FREQ_TYPE_HOUR, null);
			// 定时同步移动应用平台的应用类型、应用及应用包，间隔（分钟）取 app.syn.interval
			QuartzUtil.startSimpleJob("appSyn", null, AppSynJob.class, Integer.parseInt(
					SystemConfig.getInstance().getString("app.syn.interval")), TimeTaskBean.FREQ_TYPE_MINUTE, null);
		} catch (Exception e) {
			// Failures, such as a non-numeric interval, are only logged; one in the first call
			// skips the second.
			log.error("#系统初始化失败：", e);
		}
		log.info("##########系统初始化<结束>##########");
	}
}
