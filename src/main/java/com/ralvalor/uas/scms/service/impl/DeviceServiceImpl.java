/*
 * Spring service for DeviceService. Reads and writes are plain calls on DeviceDao, and the writes
 * are wrapped in transactions. The only logic of its own is a bulk SQL update through BaseDao that
 * clears a device's mobile link when that mobile row is gone or no longer belongs to an existing
 * person.
 */
package com.ralvalor.uas.scms.service.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DeviceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeviceServiceImpl implements DeviceService {

	@Autowired
	private DeviceDao deviceDao;

	@Autowired
	private BaseDao baseDao;

	@Override
	public Device getByCardNO(String cardNO) {
		return deviceDao.getByCardNO(cardNO);
	}

	@Override
	public List<Device> getByIMEI(String imei) {
		// IMEI lookup reuses DeviceDao's shared IMEI/IMSI query and passes "imei" to say which
		// kind of identifier to match.
		return deviceDao.getImeisOrImsis(imei, "imei");
	}

	@Override
	public List<Device> getByPersonId(String personId) {
		return deviceDao.queryByPersonId(personId);
	}

	@Override
	public List<Device> getAllByPersonId(String personId) {
		return deviceDao.queryAllByPersonId(personId);
	}

	@Override
	@Transactional
	public void save(Device device) {
		deviceDao.save(device);
	}

	@Override
	@Transactional
	public void update(Device device) {
		deviceDao.update(device);
	}

	@Override
	@Transactional
	public void delete(Device device) {
		deviceDao.delete(device);
	}

	/**
	 * 设备绑定的手机号已被删除，或已不属于任何人员时，清空设备的手机号并刷新时间戳。
	 */
	@Override
	@Transactional
	public void updateDeviceWhereMobileNotExist() {
		// The subquery keeps only mobile ids that join to an existing person, so a mobile that was
		// deleted, or whose person_id matches no person, counts as missing. Every updated row gets
		// the same current-millisecond timestamp. Rows whose mobile_id is already null are not
		// touched and keep their old timestamp.
		baseDao.updateBySql(
				"update t_device set mobile_id=null,n_last_update_time=? where mobile_id is not null"
						+ " and mobile_id not in (select m.id from t_bims_mobile m, t_person p where m.person_id=p.id)",
				new Object[] { System.currentTimeMillis() });
	}
}
