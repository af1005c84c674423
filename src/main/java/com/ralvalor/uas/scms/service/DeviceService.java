/*
 * Interface for looking up devices (cards) by card number, IMEI or person, and for saving,
 * updating and deleting them. DeviceServiceImpl forwards most of these calls to DeviceDao.
 */
package com.ralvalor.uas.scms.service;

import com.ralvalor.uas.scms.entity.Device;

import java.util.List;

/**
 * 设备（卡）服务接口
 */
public interface DeviceService {

	/**
	 * 根据卡编号获取设备（忽略大小写），不存在时返回null
	 */
	Device getByCardNO(String cardNO);

	/**
	 * 根据imei获取全部设备
	 */
	List<Device> getByIMEI(String imei);

	/**
	 * 人员的设备（不含黑名单卡）
	 */
	List<Device> getByPersonId(String personId);

	/**
	 * 人员的全部设备
	 */
	List<Device> getAllByPersonId(String personId);

	/**
	 * The implementation runs this and the other writes inside a Spring transaction.
	 */
	void save(Device device);

	void update(Device device);

	void delete(Device device);

	/**
	 * 解除设备与已不存在（或已无人员关联）的手机号的绑定
	 */
	void updateDeviceWhereMobileNotExist();
}
