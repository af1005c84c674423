/*
 * Answers a paged sync request for one data type. setPage first checks the page number, the page
 * size and the configured size limit, and any problem returns a fail result before data is read.
 * The chosen query then fills page with the total and yields entities. Each entity is copied by
 * property name into its sync bean, with links to parents, phones or holders resolved by hand. The
 * count, list and success message go into the SynRst.
 */
package com.ralvalor.uas.syn.service.impl;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.SynDepartment;
import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.bean.SynRst;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.syms.service.SystemConfigPbService;
import com.ralvalor.uas.syn.bean.SynDevice;
import com.ralvalor.uas.syn.bean.SynDeviceDblCert;
import com.ralvalor.uas.syn.bean.SynPerson;
import com.ralvalor.uas.syn.bean.SynPersonpwd;
import com.ralvalor.uas.syn.service.BasicInfoSynchronizeService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * 基础信息同步服务实现：按同步类型分页取出 lastTime 之后更新的人员、人员密码、部门、安全卡，
 * 按更新时间升序，转为同步bean。
 */
@Service
public class BasicInfoSynchronizeServiceImpl implements BasicInfoSynchronizeService {
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private DepManageService depManageService;
	@Autowired
	private DeviceDao deviceDao;
	@Autowired
	private SystemConfigPbService systemConfigPbService;
	@Autowired
	private ResourceBundleMessageSource message;

	@Override
	@SuppressWarnings("unchecked")
	public <T> SynRst<T> basicInfoSyn(SynQueryParam synQuery, String synType) throws Exception {
		SynRst<T> synRst = new SynRst<T>();
		// 页码、每页数量校验，有误时返回错误信息
		Page page = new Page();
		// Runs before any query so that bad paging never reaches the database. The returned key is
		// resolved through the message source.
		String pageError = setPage(synQuery, page);
		if (pageError != null) {
			synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, pageError));
			return synRst;
		}
		List<Object> list = new ArrayList<Object>();
		// Types 0 and 00 read the same person list and differ only in which bean receives the
		// copy.
		if (PamsConst.SYNINFO_TYPE_PERSON.equals(synType) || PamsConst.SYNINFO_TYPE_PERSON_PWD.equals(synType)) {
			for (Person person : userManageService.querySynPersonList(synQuery, page)) {
				Object synPerson = PamsConst.SYNINFO_TYPE_PERSON.equals(synType) ? new SynPerson() : new SynPersonpwd();
				BeanUtils.copyProperties(person, synPerson);
				list.add(synPerson);
			}
		} else if (PamsConst.SYNINFO_TYPE_DEPARTMENT.equals(synType)) {
			// lastTime must parse as a long. A null or non-numeric value throws
			// NumberFormatException out of this method.
			for (Department dep : depManageService.querySynDepList(Long.parseLong(synQuery.getLastTime()), page)) {
				SynDepartment synDep = new SynDepartment();
				BeanUtils.copyProperties(dep, synDep);
				// The parent is an object on the entity, so its id is set by hand. Top-level
				// departments keep whatever the copy left for parentId.
				if (dep.getParentDep() != null) {
					synDep.setParentId(dep.getParentDep().getId());
				}
				list.add(synDep);
			}
		} else {
			// 2:安全卡 4:安全卡(双证书)
			for (Device device : deviceDao.querySynDeviceList(synQuery, page)) {
				// Every other synType lands here. Only the exact device type gets a plain
				// SynDevice; any other value, such as "4", gets the two-certificate bean.
				SynDevice synDevice = PamsConst.SYNINFO_TYPE_DEVICE.equals(synType) ? new SynDevice()
						: new SynDeviceDblCert();
				BeanUtils.copyProperties(device, synDevice);
				if (device.getMobile() != null) {
					synDevice.setMobileNum(device.getMobile().getMobile());
				}
				// One person lookup per device, so a page of 100 cards means 100 extra queries.
				Person person = userManageService.queryPersonById(device.getPersonId());
				if (person != null) {
					synDevice.setIdentifier(person.getIdentifier());
				}
				list.add(synDevice);
			}
		}
		// page.getTotal() is read after the query, which is expected to have stored the full
		// matching count there.
		synRst.setCount(page.getTotal());
		// The raw Object list is cast unchecked to the caller's T, so T must match the bean type
		// that synType produces.
		synRst.setList((List<T>) list);
		synRst.setResult(PamsConst.SYN_RESULT_FLAG_SUCCESS,
				MessageManager.getProMessage(message, "common.message.operate.success"));
		return synRst;
	}

	/**
	 * 由 pageNo/pageSize 设置分页；每页数量超过系统配置（syninfo_pagesize）时按配置取。
	 * 有误时返回提示信息的key，否则返回null。
	 */
	private String setPage(SynQueryParam synQuery, Page page) {
		int pageNo;
		int pageSize;
		try {
			pageNo = Integer.parseInt(synQuery.getPageNo());
			pageSize = Integer.parseInt(synQuery.getPageSize());
		} catch (NumberFormatException e) {
			return "syn.person.query.error.pageinfowrong";
		}
		// Size is checked before number, so a request with both values at 0 reports the size
		// error.
		if (pageSize < 1) {
			return "syn.person.query.error.pagesizethanzero";
		}
		if (pageNo < 1) {
			return "syn.person.query.error.pagenothanzero";
		}
		// Starting at 0 means a missing or non-numeric setting fails the check below.
		// StringUtils.trim(null) returns null, and parsing null throws the NumberFormatException
		// that is caught.
		int configPageSize = 0;
		try {
			configPageSize = Integer.parseInt(
					StringUtils.trim(systemConfigPbService.getValueByCode(PamsConst.SYSCONF_SYNBASEINFO_PAGESIZE)));
		} catch (NumberFormatException e) {
			// 未配置或配置有误
		}
		if (configPageSize < 1) {
			return "syn.person.query.error.sysconfpagesizeerror";
		}
		page.setPage(pageNo);
		// Caps the page size at the configured limit. For example, a request for 500 with a limit
		// of 100 gives pages of 100, and a request for 20 gives 20.
		page.setRp(Math.min(pageSize, configPageSize));
		return null;
	}
}
