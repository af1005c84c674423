package com.ralvalor.uas.sso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.common.util.EncryptDeciphering;
import com.ralvalor.uas.sso.bean.LoginParam;
import com.ralvalor.uas.sso.bean.UserLoginLogBean;
import com.ralvalor.uas.sso.dao.SingleSignOnDao;
import com.ralvalor.uas.sso.entity.UserBill;
import com.ralvalor.uas.sso.job.UserBillDelJob;
import com.ralvalor.uas.sso.service.SingleSignOnService;
import com.ralvalor.uas.sso.service.UserLoginLogService;
import com.ralvalor.uas.sso.util.CertUtil;

import java.io.File;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Bills: the shipped key pair, the signature and lifetime checks, the clean-up job; and the login log.
 */
public class BillTest extends WebTestBase {

	private static final String DEP = "SSB100000000";
	private static boolean registered;

	@Before
	public void register() throws Exception {
		if (registered) {
			return;
		}
		department(DEP, "票据测试", "8888888888");
		// SSB002 的姓名带控制字符：签名与校验须得出同一 JSON
		persons(person("SSB00000000000001", "SSB001", "票据甲", DEP, "19907720001", ",\"personType\":\"1\""),
				person("SSB00000000000002", "SSB002", "票\\u0001据\\\"乙\\\\", DEP, "19907720002", ",\"personType\":\"1\""));
		registered = true;
	}

	private SingleSignOnService sso() {
		return wac.getBean(SingleSignOnService.class);
	}

	private String bill(String code) {
		LoginParam param = new LoginParam();
		param.setLoginType("1");
		param.setUserName(code);
		param.setPassWord("123456");
		return sso().login(param).getBillStr();
	}

	/** The keystore key, the key string and cert.cer are one pair: what one signs the other verifies. */
	@Test
	public void shippedKeysArePair() throws Exception {
		SystemConfig conf = SystemConfig.getInstance();
		PrivateKey stored = CertUtil.getPrivateKeyFromKeyStore(getClass().getResource("/keystore.jks").getPath(),
				conf.getString("sys.keystory.password"), conf.getString("sys.cer.alias"));
		PrivateKey fromString = CertUtil.getPrivateKey(conf.getString("sys.privatekey.str"), "RSA");
		assertArrayEquals(stored.getEncoded(), fromString.getEncoded());
		PublicKey cert = CertUtil.getCertFromStandFile(new File(getClass().getResource("/cert.cer").getPath())).getPublicKey();
		byte[] digest = CertUtil.getDigest("票据", "SHA");
		assertArrayEquals(digest, CertUtil.publicKeyDecrypt(CertUtil.privateKeyEncrypt(digest, stored, "RSA"), cert, "RSA"));
	}

	@Test
	public void forgedChangedExpiredAndUnknownBillsAreRefused() throws Exception {
		String bill = bill("SSB001");
		assertEquals("0", sso().checkBill(bill).getFlag());
		assertEquals("0", sso().checkBill(bill("SSB002")).getFlag());

		EncryptDeciphering cipher = EncryptDeciphering.getInstance();
		String plain = cipher.decrypt(bill);
		String forged = cipher.encrypt(plain.replace("\"name\":\"票据甲\"", "\"name\":\"冒名\""));
		assertEquals("2", sso().checkBill(forged).getFlag());
		char c = bill.charAt(30);
		assertEquals("4", sso().checkBill(bill.substring(0, 30) + (c == 'A' ? 'B' : 'A') + bill.substring(31)).getFlag());

		System.setProperty("sys.bill.indate", "-1");
		String expired;
		try {
			expired = bill("SSB001");
		} finally {
			System.clearProperty("sys.bill.indate");
		}
		assertEquals("1", sso().checkBill(expired).getFlag());

		jdbc().update("delete from t_pams_userbill where code = 'SSB001'");
		assertEquals("3", sso().checkBill(bill).getFlag());
	}

	/** Run once, the job removes the bills whose date lies more than a lifetime (sys.bill.indate) back. */
	@Test
	public void billDelJobRemovesOldBills() throws Exception {
		String fresh = bill("SSB001");
		long lifetime = Long.parseLong(SystemConfig.getInstance().getString("sys.bill.indate").trim()) * 60000;
		long now = System.currentTimeMillis();
		SingleSignOnDao dao = wac.getBean(SingleSignOnDao.class);
		for (Object[] b : new Object[][] { { "SSB-OLD", now - lifetime - 60000 }, { "SSB-NEWER", now - lifetime + 60000 } }) {
			UserBill userBill = new UserBill();
			userBill.setSign((String) b[0]);
			userBill.setCode("SSB001");
			userBill.setEffectivedate(b[1].toString());
			dao.save(userBill);
		}
		new UserBillDelJob().execute(null);
		assertEquals(null, dao.getBySign("SSB-OLD"));
		assertEquals("SSB-NEWER", dao.getBySign("SSB-NEWER").getSign());
		assertEquals("0", sso().checkBill(fresh).getFlag());
	}

	/** A lifetime of 30 days (43200 minutes) makes bills that last it, and the job keeps the bills of the last 30 days. */
	@Test
	public void monthLongLifetimeKeepsBills() throws Exception {
		String fresh = bill("SSB001");
		System.setProperty("sys.bill.indate", "43200");
		try {
			String month = bill("SSB002");
			assertEquals("0", sso().checkBill(month).getFlag());
			new UserBillDelJob().execute(null);
			assertEquals("0", sso().checkBill(fresh).getFlag());
			assertEquals("0", sso().checkBill(month).getFlag());
		} finally {
			System.clearProperty("sys.bill.indate");
		}
	}

	/** checkBillForUaac passes a bill only for an app its holder may use (notice is a default app, contacts a disabled one). */
	@Test
	@SuppressWarnings("deprecation")
	public void uaacCheckRefusesAppNotPermitted() throws Exception {
		String bill = bill("SSB001");
		assertEquals("0", sso().checkBillForUaac(bill, "com.ralvalor.app.notice").getFlag());
		assertEquals("98", sso().checkBillForUaac(bill, "com.ralvalor.app.contacts").getFlag());
	}

	@Test
	public void loginLogTakesPersonAndServerTime() throws Exception {
		UserLoginLogService service = wac.getBean(UserLoginLogService.class);
		UserLoginLogBean bean = new UserLoginLogBean();
		bean.setUserCode("SSB001");
		bean.setUserName("别名");
		bean.setTimestamp(1L);
		long before = System.currentTimeMillis();
		service.saveLoginLog(bean);
		Map<String, Object> row = jdbc().queryForMap("select * from t_sso_user_login_log where user_code = 'SSB001'");
		assertEquals("票据甲", row.get("USER_NAME"));
		assertEquals("票据测试", row.get("DEP_NAME"));
		assertEquals(DEP, row.get("DEP_CODE"));
		assertTrue(((Number) row.get("N_LAST_UPDATE_TIME")).longValue() >= before);

		bean.setUserCode("SSB-NOBODY");
		try {
			service.saveLoginLog(bean);
			fail("unknown user saved");
		} catch (RuntimeException e) {
			assertEquals(0, (int) jdbc().queryForObject("select count(*) from t_sso_user_login_log where user_code = 'SSB-NOBODY'", Integer.class));
		}
	}
}
