/*
 * Drives the device register endpoint end to end: JSON arrays are POSTed to it, and the t_device
 * rows, joined to the owning person and the bound mobile, are read back by SQL after each step.
 * Before every test one department and one person with two mobile numbers exist, so a card can be
 * bound to that person by identifier and moved between the numbers. The last test skips the
 * endpoint and calls the workflow DAO directly.
 */
package com.ralvalor.uas.syn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.uas.WebTestBase;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.TaskListQueryForm;
import com.ralvalor.uas.scms.dao.DeviceWorkflowDao;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * deviceInfoRegister.do: a security card is added for a person, updated and revoked.
 */
public class DeviceRegisterTest extends WebTestBase {

	private static final String URL = "/sso/basicInfoRegisteControl/deviceInfoRegister.do";

	/**
	 * The tests compare the whole answer text, so the field order and spacing of the serialized
	 * answer must stay exactly as written here.
	 */
	private static final String OK = "{\"flag\":\"0\",\"id\":null,\"message\":\"\"}";

	@Autowired
	private DeviceWorkflowDao deviceWorkflowDao;

	@Before
	public void holder() throws Exception {
		department("RGC100000000", "设备注册测试", "8888888888");
		// Cards are bound through the person's identifier and one of these comma-separated mobile
		// numbers, so both must exist before any card is posted.
		persons(person("RGC00000000000001", "RGC001", "王一", "RGC100000000", "19900020001,19900020002", ""));
	}

	/**
	 * Only the value is bound; the column name in where is pasted into the SQL, so pass only
	 * constant column names. queryForMap fails unless exactly one row matches. The left join keeps
	 * a card whose mobile binding was cleared.
	 */
	private Map<String, Object> card(String where, String value) {
		return jdbc().queryForMap(
				"select d.card_id, d.original_card_id, d.name, d.state, d.revokeflag, d.imei, d.revocation_date, p.code person,"
						+ " m.mobile from t_device d join t_person p on p.id = d.person_id"
						+ " left join t_bims_mobile m on m.id = d.mobile_id where d." + where + " = ?", value);
	}

	@Test
	public void addUpdateAndRevoke() throws Exception {
		assertEquals(OK, postJson(URL, "[{\"hardNo\":\"RGC0001\",\"identifier\":\"RGC00000000000001\",\"mobileNum\":\"19900020001\","
				+ "\"name\":\"安全卡\",\"state\":\"1\",\"imei\":\"860000000000001\"}]"));
		Map<String, Object> added = card("card_id", "RGC0001");
		assertEquals("RGC001", added.get("PERSON"));
		assertEquals("19900020001", added.get("MOBILE"));

		// The same hardNo with basis "0" and flag "0" updates the card in place, replacing its
		// name, state and mobile.
		assertEquals(OK, postJson(URL, "[{\"hardNo\":\"RGC0001\",\"identifier\":\"RGC00000000000001\",\"mobileNum\":\"19900020002\","
				+ "\"name\":\"安全卡2\",\"state\":\"3\",\"imei\":\"860000000000002\",\"basis\":\"0\",\"flag\":\"0\"}]"));
		Map<String, Object> updated = card("card_id", "RGC0001");
		assertEquals("安全卡2", updated.get("NAME"));
		assertEquals("3", updated.get("STATE"));
		assertEquals("19900020002", updated.get("MOBILE"));

		// An empty hardNo with originalHardNo revokes the card. Its card_id is cleared, so the row
		// can then only be found by original_card_id.
		assertEquals(OK, postJson(URL, "[{\"hardNo\":\"\",\"originalHardNo\":\"RGC0001\",\"identifier\":\"RGC00000000000001\",\"basis\":\"0\"}]"));
		Map<String, Object> revoked = card("original_card_id", "RGC0001");
		assertEquals("11", revoked.get("STATE"));
		assertEquals("1", revoked.get("REVOKEFLAG"));
		assertNull(revoked.get("CARD_ID"));
		assertNull(revoked.get("IMEI"));
		assertNull(revoked.get("MOBILE"));
		assertNotNull(revoked.get("REVOCATION_DATE"));
	}

	/** Revoking needs basis "0"; a card already revoked (its number gone) answers so. */
	@Test
	public void revokeNeedsBasisAndAnExistingCard() throws Exception {
		postJson(URL, "[{\"hardNo\":\"RGC0002\",\"identifier\":\"RGC00000000000001\",\"mobileNum\":\"19900020001\",\"state\":\"1\"}]");
		// The %s slot either adds a basis field or leaves the request without one.
		String revoke = "[{\"hardNo\":\"\",\"originalHardNo\":\"RGC0002\",\"identifier\":\"RGC00000000000001\"%s}]";
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步设备失败-->设备信息已存在不再同步:cardno=RGC0002;\\n\"}",
				postJson(URL, String.format(revoke, "")));
		assertEquals("1", card("card_id", "RGC0002").get("STATE"));
		assertEquals(OK, postJson(URL, String.format(revoke, ",\"basis\":\"0\"")));
		// Once revoked, the same request is refused with a different message, because the card
		// number is gone.
		assertEquals("{\"flag\":\"1\",\"id\":null,\"message\":\"同步设备失败-->设备已经被撤销不再同步:cardno=RGC0002;\\n\"}",
				postJson(URL, String.format(revoke, ",\"basis\":\"0\"")));
	}

	/** A person with no pending process has an empty card task list. */
	@Test
	public void taskListOfNoProcessIsEmpty() {
		Page page = new Page(1, 10);
		assertTrue(deviceWorkflowDao.queryDeviceWorkflow(new TaskListQueryForm(), new ArrayList<String>(), page).isEmpty());
		// The DAO fills in the page's total as a side effect, so the page object itself is checked
		// too.
		assertEquals(0, page.getTotal());
		assertTrue(deviceWorkflowDao.queryDeviceWorkflow(new String[0]).isEmpty());
	}
}
