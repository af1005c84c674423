/*
 * Declares batch registration of persons and cards and single registration of a department. Each
 * call returns a String and may throw any Exception.
 */
package com.ralvalor.uas.syn.service;

import com.ralvalor.uas.syn.bean.RegisterDepartmentParam;
import com.ralvalor.uas.syn.bean.RegisterDeviceParam;
import com.ralvalor.uas.syn.bean.RegisterPersonParam;

import java.util.List;

/**
 * 基础数据注册接口
 */
public interface BasicInfoRegisteService {

	public String registerPersonBatch(List<RegisterPersonParam> registerPersonParams) throws Exception;

	public String registerDepartment(RegisterDepartmentParam registerDepartmentParam) throws Exception;

	public String registerDeviceBatch(List<RegisterDeviceParam> registerDeviceParams) throws Exception;
}
