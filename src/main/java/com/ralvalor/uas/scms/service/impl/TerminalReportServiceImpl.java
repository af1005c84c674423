/*
 * Writes terminal download logs after a person's information is edited. For each device DeviceDao
 * returns for the person, it builds a TerminalLog marked as an edit and waiting for delivery, and
 * saves it through BaseDao. All of these inserts share one transaction.
 */
package com.ralvalor.uas.scms.service.impl;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.entity.TerminalLog;
import com.ralvalor.uas.scms.service.TerminalReportService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalReportServiceImpl implements TerminalReportService {

	/** 操作：人员信息修改 */
	public static final String OPERATE_EDIT = "edit";

	/** 下发状态：待下发 */
	public static final String STATE_WAIT = "0";

	@Autowired
	private DeviceDao deviceDao;

	@Autowired
	private BaseDao baseDao;

	/**
	 * 人员信息修改后，为其每张有终端的有效设备（不含黑名单卡）记一条待下发的下载日志，
	 * 终端据此重新下载人员信息。
	 */
	@Override
	@Transactional
	public void saveAndReportLogForEdit(Person person) {
		// person must be non-null. A person with no devices, or with no device that has a
		// terminal, produces no rows.
		for (Device device : deviceDao.queryByPersonId(person.getId())) {
			// A device without a terminal has nowhere to deliver to, so it is skipped.
			if (device.getTerminal() == null) {
				continue;
			}
			TerminalLog log = new TerminalLog();
			log.setPersonId(person.getId());
			log.setTerminalId(device.getTerminal().getId());
			log.setOperate(OPERATE_EDIT);
			log.setState(STATE_WAIT);
			log.setCreateDate(new Date());
			baseDao.create(log);
		}
	}
}
