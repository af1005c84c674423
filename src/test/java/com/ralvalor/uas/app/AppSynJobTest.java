/*
 * Drives the app sync job against an in-process HTTP server started with stubs.data pointing at a
 * temporary folder, into which upstream writes mdp-apps.json. Each test points the mdpApiUrl and
 * mdpSynPageSize config rows at that server and restores them afterwards. upstream can rewrite the
 * file between job runs, so one test checks a first full sync and then a run after selected
 * records changed. Results are read back with plain SQL and compared as a list's string form, and
 * a further test checks that AllInit registers the job with the configured repeat interval.
 */
package com.ralvalor.uas.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.stubs.outside.OutsideServers;
import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.app.job.AppSynJob;
import com.ralvalor.uas.common.initServlet.AllInit;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;

/**
 * AppSynJob against the MDP platform stand-in (started in-process on a free port, data in a temp
 * folder): types, apps and packages page by page (page size 2), then only what changed upstream.
 */
public class AppSynJobTest extends WebTestBase {

	private HttpServer server;
	private File data;
	/**
	 * These hold the config values found before the test so that stopPlatform can put them back;
	 * other tests use the same database rows.
	 */
	private String url;
	private String pageSize;

	/**
	 * Every generated app has type SYNT-T1 and status "1", and the id doubles as the name; the
	 * package name is derived from it, so SYNT-A2 gives com.synt.SYNT-A2.
	 */
	private static String app(String id, String version, long time) {
		return "{\"appId\":\"" + id + "\",\"appName\":\"" + id + "\",\"appPackage\":\"com.synt." + id + "\",\"appVersion\":\""
				+ version + "\",\"appTypeId\":\"SYNT-T1\",\"appStatus\":\"1\",\"lastUpdateTime\":" + time + "}";
	}

	/**
	 * Only type T1's name and time and app A2's version and time vary between calls; every other
	 * record keeps fixed timestamps, so a second run finds only those two changed upstream.
	 */
	private void upstream(String t1Name, long t1Time, String a2Version, long a2Time) throws Exception {
		String json = "{\"types\":[{\"appTypeId\":\"SYNT-T1\",\"appTypeName\":\"" + t1Name + "\",\"lastUpdateTime\":" + t1Time + "},"
				+ "{\"appTypeId\":\"SYNT-T2\",\"appTypeName\":\"类型二\",\"lastUpdateTime\":1800000000002}],"
				+ "\"apps\":[" + app("SYNT-A1", "1.0", 1800000000011L) + "," + app("SYNT-A2", a2Version, a2Time) + ","
				+ app("SYNT-A3", "1.0", 1800000000013L) + "],"
				+ "\"packages\":[{\"appPackageId\":\"SYNT-K1\",\"appId\":\"SYNT-A1\",\"appVersion\":\"1.0\",\"lastUpdateTime\":1800000000021},"
				+ "{\"appPackageId\":\"SYNT-K2\",\"appId\":\"SYNT-A2\",\"appVersion\":\"1.0\",\"lastUpdateTime\":1800000000022},"
				+ "{\"appPackageId\":\"SYNT-K3\",\"appId\":\"SYNT-A3\",\"appVersion\":\"1.0\",\"lastUpdateTime\":1800000000023}]}";
		Files.write(new File(data, "mdp-apps.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** Waits while a fired job (e.g. the sync AllInit starts at once) still runs. */
	private static void awaitIdle(Scheduler scheduler) throws Exception {
		// Polls at most 200 times at 50 ms, about ten seconds, and then goes on even if a job is
		// still running.
		for (int i = 0; i < 200 && !scheduler.getCurrentlyExecutingJobs().isEmpty(); i++) {
			Thread.sleep(50);
		}
	}

	@Before
	public void startPlatform() throws Exception {
		// Waits first so that a sync fired by an earlier AllInit call does not run while the
		// config rows below are being changed.
		awaitIdle(StdSchedulerFactory.getDefaultScheduler());
		data = Files.createTempDirectory("mdp").toFile();
		System.setProperty("stubs.data", data.getPath());
		// Port 0 lets the system choose a free port; the actual port is then read back from the
		// server address to build the URL.
		server = OutsideServers.start(0);
		url = jdbc().queryForObject("select config_value from t_syms_systemconfigpb where code = 'mdpApiUrl'", String.class);
		pageSize = jdbc().queryForObject("select config_value from t_syms_systemconfigpb where code = 'mdpSynPageSize'", String.class);
		jdbc().update("update t_syms_systemconfigpb set config_value = ? where code = 'mdpApiUrl'", "http://127.0.0.1:" + server.getAddress().getPort() + "/mdp-api");
		// With page size 2, the three apps and the three packages each need a second page.
		jdbc().update("update t_syms_systemconfigpb set config_value = '2' where code = 'mdpSynPageSize'");
	}

	@After
	public void stopPlatform() {
		jdbc().update("update t_syms_systemconfigpb set config_value = ? where code = 'mdpApiUrl'", url);
		jdbc().update("update t_syms_systemconfigpb set config_value = ? where code = 'mdpSynPageSize'", pageSize);
		server.stop(0);
		System.clearProperty("stubs.data");
	}

	private String rows(String sql) {
		// Answers the single column as a list's toString, such as "[SYNT-U1]", so each assertion
		// also depends on the order the query returns.
		return jdbc().queryForList(sql, String.class).toString();
	}

	@Test
	public void syncsEveryPageThenOnlyTheChangedApp() throws Exception {
		upstream("类型一", 1800000000001L, "1.0", 1800000000012L);
		new AppSynJob().execute(null);
		assertEquals("[SYNT-T1 类型一, SYNT-T2 类型二]", rows("select app_type_id || ' ' || app_type_name from t_app_type where app_type_id like 'SYNT-%' order by 1"));
		assertEquals("[SYNT-A1 1.0, SYNT-A2 1.0, SYNT-A3 1.0]", rows("select app_id || ' ' || app_version from t_app where app_id like 'SYNT-%' order by 1"));
		assertEquals("[SYNT-K1 SYNT-A1, SYNT-K2 SYNT-A2, SYNT-K3 SYNT-A3]", rows("select app_package_id || ' ' || app_id from t_app_package where app_id like 'SYNT-%' order by 1"));

		// T1 and A2 change upstream; A1 and A3 are altered here only, so a rewrite of them would show.
		upstream("类型甲", 1800000000098L, "2.0", 1800000000099L);
		jdbc().update("update t_app set app_name = 'LOCAL' where app_id in ('SYNT-A1', 'SYNT-A3')");
		// an updated app's police grants lose those whose code is no police code
		jdbc().update("insert into t_app_use_area (id, app_id, area_id, type) values ('SYNT-U1', 'SYNT-A2', '01', 'police'),"
				+ " ('SYNT-U2', 'SYNT-A2', '0199', 'police')");
		new AppSynJob().execute(null);
		// Of the two grants inserted on A2, only SYNT-U1 with area 01 is left after A2 is updated;
		// SYNT-U2 with 0199 is removed.
		assertEquals("[SYNT-U1]", rows("select id from t_app_use_area where id like 'SYNT-%'"));
		// A1 and A3 still read LOCAL, while A2 is rewritten from upstream: its name goes back to
		// SYNT-A2 and its version to 2.0.
		assertEquals("[SYNT-A1 LOCAL 1.0, SYNT-A2 SYNT-A2 2.0, SYNT-A3 LOCAL 1.0]", rows("select app_id || ' ' || app_name || ' ' || app_version from t_app where app_id like 'SYNT-%' order by 1"));
		// the type is updated and keeps its apps
		assertEquals("[SYNT-T1 类型甲, SYNT-T2 类型二]", rows("select app_type_id || ' ' || app_type_name from t_app_type where app_type_id like 'SYNT-%' order by 1"));
		// All three synced apps still point at SYNT-T1 after that type's name changed, so updating
		// a type does not detach its apps.
		assertEquals("[SYNT-T1, SYNT-T1, SYNT-T1]", rows("select app_type_id from t_app where app_id like 'SYNT-%'"));
	}

	/** A full page with a status other than "1" is not saved and ends each step: one request per step. */
	@Test
	public void aFullPageNotSavedEndsTheStep() throws Exception {
		final AtomicInteger requests = new AtomicInteger();
		// This context answers every request with resultStatus "0" and a two-item list, which
		// fills a page at size 2; three requests in all means each of the three steps (types, apps
		// and packages) stopped after its first page.
		server.createContext("/mdp-refused", exchange -> {
			requests.incrementAndGet();
			OutsideServers.reply(exchange, 200, "application/json",
					"{\"jsonrpc\":\"2.0\",\"id\":\"1\",\"result\":{\"resultStatus\":\"0\",\"list\":[{},{}]}}");
		});
		// Only the URL changes here; the page size of 2 set in startPlatform still applies and
		// makes the two-item list a full page.
		jdbc().update("update t_syms_systemconfigpb set config_value = ? where code = 'mdpApiUrl'", "http://127.0.0.1:" + server.getAddress().getPort() + "/mdp-refused");
		new AppSynJob().execute(null);
		assertEquals(3, requests.get());
	}

	@Test
	public void allInitSchedulesTheSyncAtOnceAndAtTheConfiguredInterval() throws Exception {
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		final CountDownLatch ran = new CountDownLatch(1);
		// The listener matches only the appSyn job key and counts the latch down after a run, so
		// the wait below ends once the run scheduled by AllInit has finished.
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			public String getName() {
				return "appSynRan";
			}

			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				ran.countDown();
			}
		}, KeyMatcher.keyEquals(new JobKey("appSyn", "UAS_JOB_GROUP")));
		upstream("类型一", 1800000000001L, "1.0", 1800000000012L);
		new AllInit().init();
		assertTrue(ran.await(30, TimeUnit.SECONDS));
		// Finding SYNT-K3, which is written by the last step, shows that the scheduled run went
		// through to the packages.
		assertEquals("[SYNT-K3]", rows("select app_package_id from t_app_package where app_package_id = 'SYNT-K3'"));
		// The listener is removed so that it does not stay registered on the default scheduler,
		// which other tests also use.
		scheduler.getListenerManager().removeJobListener("appSynRan");
		SimpleTrigger trigger = (SimpleTrigger) scheduler.getTrigger(new TriggerKey("appSyn", "UAS_TRIGGER_GROUP"));
		// The configured interval is taken as minutes, so a value of 30 would give 30 × 60000 =
		// 1,800,000 ms between runs.
		assertEquals(Long.parseLong(SystemConfig.getInstance().getString("app.syn.interval")) * 60000L, trigger.getRepeatInterval());
		assertEquals(AppSynJob.class, scheduler.getJobDetail(new JobKey("appSyn", "UAS_JOB_GROUP")).getJobClass());
	}
}
