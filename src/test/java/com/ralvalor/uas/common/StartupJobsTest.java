/*
 * Runs AllInit on the default Quartz scheduler and reads back the bill clean-up trigger and job
 * that it registers under the key 000.
 */
package com.ralvalor.uas.common;

import static org.junit.Assert.assertEquals;

import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.common.initServlet.AllInit;
import com.ralvalor.uas.sso.job.UserBillDelJob;

import java.util.Calendar;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * What the program starts: AllInit's bill clean-up schedule. (The log consumers that
 * WorkStartWithSpringLoad starts are seen at work in RequestPowerSoapTest's audit log.)
 */
public class StartupJobsTest extends WebTestBase {

	@Test
	public void allInitSchedulesBillCleanUpTomorrowAtTwoEveryDay() throws Exception {
		new AllInit().init();
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		SimpleTrigger trigger = (SimpleTrigger) scheduler.getTrigger(new TriggerKey("000", "UAS_TRIGGER_GROUP"));
		Calendar next = Calendar.getInstance();
		next.setTime(trigger.getNextFireTime());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		// The next fire time must fall on tomorrow's day of the year at 02:00, so even a call made
		// at 01:00 today waits until tomorrow.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
		assertEquals(2, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, next.get(Calendar.MINUTE));
		// One day in milliseconds: 24 × 3600 × 1000 = 86,400,000 between runs.
		assertEquals(24 * 3600 * 1000L, trigger.getRepeatInterval());
		assertEquals(UserBillDelJob.class,
				scheduler.getJobDetail(new JobKey("000", "UAS_JOB_GROUP")).getJobClass());
	}
}
