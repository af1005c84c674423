/*
 * Spring service behind DevicePbService, the device API that person management calls. Each method
 * runs in a transaction and passes the work on: single and batch saves go to DeviceDao, workflow
 * removal goes to DeviceWorkflowDao, and the mobile cleanup goes to DeviceService.
 */
package com.ralvalor.uas.scms.service.impl;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.dao.DeviceWorkflowDao;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DevicePbService;
import com.ralvalor.uas.scms.service.DeviceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DevicePbServiceImpl implements DevicePbService {

	@Autowired
	private DeviceDao deviceDao;

	@Autowired
	private DeviceWorkflowDao deviceWorkflowDao;

	@Autowired
	private DeviceService deviceService;

	/**
	 * 保存人员的新设备；终端随设备一并保存。
	 */
	@Override
	@Transactional
	public void save(Device device, Person person) {
		deviceDao.save(device);
	}

	@Override
	@Transactional
	public void save(List<Device> devices, Person person) {
		// The call goes through this, not through the Spring proxy, so every device is written in
		// the single transaction opened for the list. A runtime failure on any device rolls back
		// the whole batch, and an empty list writes nothing.
		for (Device device : devices) {
			save(device, person);
		}
	}

	@Override
	@Transactional
	public void deleteDeviceWorkflow(String personId) {
		deviceWorkflowDao.deleteDeviceWorkflow(personId);
	}

	@Override
	@Transactional
	public void updateDeviceWhereMobileNotExist() {
		// DeviceService's own transaction joins the one opened here, under default propagation.
		deviceService.updateDeviceWhereMobileNotExist();
	}
}
