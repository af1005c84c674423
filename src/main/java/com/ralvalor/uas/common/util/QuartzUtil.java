/*
 * Schedules Quartz jobs on the shared default scheduler. startSimpleJob turns the interval into
 * milliseconds first, replaces any job of the same name, attaches an endlessly repeating trigger
 * and then makes sure the scheduler is running. Jobs and triggers are keyed by name within fixed
 * groups, so a name identifies one job across calls.
 */
package com.ralvalor.uas.common.util;

import com.ralvalor.uas.common.bean.TimeTaskBean;

import java.util.Date;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quartz 定时任务工具
 */
public final class QuartzUtil {

	private static final Logger log = LoggerFactory.getLogger(QuartzUtil.class);

	private static final String JOB_GROUP = "UAS_JOB_GROUP";
	private static final String TRIGGER_GROUP = "UAS_TRIGGER_GROUP";

	private QuartzUtil() {
	}

	/**
	 * 启动一个按固定间隔无限重复的定时任务；同名任务已存在时先删除再重新调度。
	 *
	 * @param name      任务名
	 * @param startTime 首次执行时间
	 * @param jobClass  任务类
	 * @param interval  间隔数值，单位由 freqType 决定
	 * @param freqType  间隔单位：TimeTaskBean.FREQ_TYPE_SECOND/MINUTE/HOUR/DAY
	 * @param dataMap   传给任务的数据，可为 null
	 */
	public static void startSimpleJob(String name, Date startTime, Class<? extends Job> jobClass,
			int interval, int freqType, Map<String, Object> dataMap) throws SchedulerException {
		// unitMillis runs before the scheduler is touched, so an unknown freqType throws without
		// changing existing jobs. Multiplying an int by a long avoids int overflow: 30 days gives
		// 2,592,000,000 ms.
		long intervalMillis = interval * unitMillis(freqType);

		// Every call gets the same default scheduler, so jobs scheduled here share it.
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		JobKey jobKey = new JobKey(name, JOB_GROUP);
		if (scheduler.checkExists(jobKey)) {
			// Deleting the job also removes its triggers, which frees the trigger name for the new
			// schedule.
			scheduler.deleteJob(jobKey);
		}
		JobDataMap jobDataMap = new JobDataMap();
		if (dataMap != null) {
			jobDataMap.putAll(dataMap);
		}
		JobDetail job = JobBuilder.newJob(jobClass).withIdentity(jobKey).usingJobData(jobDataMap).build();
		Trigger trigger = TriggerBuilder.newTrigger()
				.withIdentity(name, TRIGGER_GROUP)
				.startAt(startTime == null ? new Date() : startTime)
				.withSchedule(SimpleScheduleBuilder.simpleSchedule()
						.withIntervalInMilliseconds(intervalMillis)
						.repeatForever()
						.withMisfireHandlingInstructionNextWithRemainingCount())
				.build();
		Date firstFireTime = scheduler.scheduleJob(job, trigger);
		// Starting a scheduler that is already running has no effect, so each call may do this.
		scheduler.start();
		log.info("已调度定时任务[{}]：{}，首次执行时间 {}，间隔 {} 毫秒", name, jobClass.getName(), firstFireTime,
				intervalMillis);
	}

	/** 频率类型对应的间隔单位毫秒数 */
	private static long unitMillis(int freqType) {
		switch (freqType) {
			case TimeTaskBean.FREQ_TYPE_SECOND:
				return 1000L;
			case TimeTaskBean.FREQ_TYPE_MINUTE:
				return 60 * 1000L;
			case TimeTaskBean.FREQ_TYPE_HOUR:
				return 60 * 60 * 1000L;
			case TimeTaskBean.FREQ_TYPE_DAY:
				return 24 * 60 * 60 * 1000L;
			default:
				throw new IllegalArgumentException("未知的定时任务频率类型：" + freqType);
		}
	}
}
