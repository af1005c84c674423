package com.ralvalor.uas.scms.service;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.scms.entity.Device;

import java.util.List;

/**
 * 设备公共服务接口（人员管理调用）
 */
public interface DevicePbService {

	/**
	 * 为人员保存一张新设备
	 */
	void save(Device device, Person person);

	/**
	 * 为人员保存多张新设备
	 */
	void save(List<Device> devices, Person person);

	/**
	 * 删除人员申请的设备绑定流程
	 */
	void deleteDeviceWorkflow(String personId);

	/**
	 * 解除设备与已不存在（或已无人员关联）的手机号的绑定
	 */
	void updateDeviceWhereMobileNotExist();
}
