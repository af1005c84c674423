package com.ralvalor.uas.scms.service;

import com.ralvalor.uas.bims.entity.Person;

/**
 * 终端信息上报服务接口
 */
public interface TerminalReportService {

	/**
	 * 人员信息变更后，为其设备的终端记录一条下载日志
	 */
	void saveAndReportLogForEdit(Person person);
}
