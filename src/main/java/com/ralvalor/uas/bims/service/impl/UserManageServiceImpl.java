/*
 * Manages person records for the user administration service. It builds Person entities from form
 * beans and creates them with a default password, lock and flag state, optionally binding devices.
 * It also edits and logically deletes persons, and runs paged native SQL queries scoped to
 * controlled departments and police categories. Spreadsheet import runs parseExcel, then
 * checkSelf, dbCheck and saveExcel, and saveExcel calls add for each surviving row, so imported
 * rows take the same creation path as form input. add finishes by rebuilding the person's workflow
 * control-department rows. Logical deletion sets flag "1", and queryPersonList,
 * queryPersonListByNameOrCode and getUserByCode only return persons with flag "0".
 */
package com.ralvalor.uas.bims.service.impl;

import com.ralvalor.uas.bims.bean.ImpPersonExcelBean;
import com.ralvalor.uas.bims.bean.PersonBean;
import com.ralvalor.uas.bims.bean.QueryDeviceBean;
import com.ralvalor.uas.bims.bean.QueryPersonBean;
import com.ralvalor.uas.bims.bean.QueryPersonExcelBean;
import com.ralvalor.uas.bims.dao.BimsGroupDao;
import com.ralvalor.uas.bims.dao.MobileDao;
import com.ralvalor.uas.bims.dao.PersonDao;
import com.ralvalor.uas.bims.entity.BimsGroup;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.GroupMemberSyn;
import com.ralvalor.uas.bims.entity.Mobile;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.entity.PersonExcel;
import com.ralvalor.uas.bims.entity.PersonUpdated;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.service.GroupManageService;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.bims.util.BimsUtil;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.commonException.WorkflowException;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Md5PwdEncoder;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.PinYin4j;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.entity.Terminal;
import com.ralvalor.uas.scms.entity.WorkFlowControlDept;
import com.ralvalor.uas.scms.service.DevicePbService;
import com.ralvalor.uas.scms.service.DeviceService;
import com.ralvalor.uas.scms.service.TerminalReportService;
import com.ralvalor.uas.scms.service.TerminalService;
import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.syms.service.CommonCodePbService;
import com.ralvalor.uas.syms.service.CommonCodeService;
import com.ralvalor.uas.syms.service.SystemConfigPbService;
import com.ralvalor.uas.syn.entity.MDPAndPolice;
import com.ralvalor.uas.syn.service.PersonMDPService;
import com.ralvalor.uas.upms.entity.Role;
import com.ralvalor.uas.upms.service.SysRoleService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UserManageServiceImpl implements UserManageService {

	@Autowired
	private BaseDao baseDao;
	@Autowired
	private PersonDao personDao;

	@Autowired
	private MobileDao mobileDao;

	/**
	 * Resolves message keys through MessageManager. These give the localised import error texts
	 * and the expected spreadsheet header names.
	 */
	@Autowired
	private ResourceBundleMessageSource message;

	@Autowired
	private CommonCodePbService commonCodePbService;

	@Autowired
	private DepManageService depService;

	@Autowired
	private GroupManageService groupManageService;

	@Autowired
	private CommonCodeService commonCodeService;

	@Autowired
	private DeviceService deviceService;

	@Autowired
	private DevicePbService devicePbService;

	private final static Logger log = LoggerFactory.getLogger(UserManageServiceImpl.class);

	@Autowired
	private SysRoleService sysRoleService;

	/**
	 * Supplies the configuration values that change behaviour here: card count, device types added
	 * with a person, default password, default system roles, binding type and non-deletable or
	 * non-editable card states.
	 */
	@Autowired
	private SystemConfigPbService systemConfigPbService;

	@Autowired
	private TerminalService terminalService;
	
	/**
	 * Only synGroupMember writes through this DAO.
	 */
	@Autowired
	private BimsGroupDao groupDao;
	@Autowired
	private TerminalReportService terminalReportService;

	@Autowired
	private PersonMDPService personMDPService;

	/**
	 * Turns a form bean into a new, unsaved Person. The bean's mobile string must be non-null
	 * because it is split unconditionally. depId must resolve to a department, since its code is
	 * copied straight away. Group and role ids are resolved one at a time, in the order given, and
	 * duplicates are not removed.
	 */
	private Person getPerson(QueryPersonBean personBean) {
		Person person = new Person();
		person.setName(personBean.getName());
		person.setCode(personBean.getCode());
		person.setIdentifier(personBean.getIdentifier());
		person.setSex(personBean.getSex());
		person.setPosition(personBean.getPosition());
		person.setPolice(personBean.getPolice());
		person.setOfficePhone(personBean.getOfficePhone());
		List<Mobile> mobileList = new ArrayList<Mobile>();
		// Splits on commas with no trimming. "a,b" gives two Mobile objects, and the raw "a,b"
		// string is also kept on the person.
		String[] mobiles = personBean.getMobile().split(",");
		for (String strMobile : mobiles) {
			Mobile mobile = new Mobile();
			mobile.setMobile(strMobile);
			mobileList.add(mobile);
		}

		person.setMobiledList(mobileList);
		person.setMobile(personBean.getMobile());
		person.setOrderField(personBean.getOrderField());
		person.setDepartment((depService
				.queryDepById(personBean.getDepId())));
		// A depId that resolves to null fails here, before any group or role lookup.
		person.setDepCode(person.getDepartment().getCode());
		// 管理组存储
		if (personBean.getGroupIds() != null) {
			String[] groupIdsArray = personBean.getGroupIds().split(",");
			List<BimsGroup> list = new ArrayList<BimsGroup>();
			for (String id : groupIdsArray) {
				BimsGroup group = groupManageService.queryGroupByID(id);
				list.add(group);
			}
			person.setGroupList(list);
		}

		List<Role> roleList = new ArrayList<Role>();
		String isSetSysRole = systemConfigPbService
				.getValueByCode(PamsConst.IS_SET_SYS_ROLE);
		// Default system roles go first in the list when the IS_SET_SYS_ROLE setting equals
		// IS_SET_SYS_ROLE_0. Explicit roles are appended after them.
		if (PamsConst.IS_SET_SYS_ROLE_0.equals(isSetSysRole)) {
			roleList.addAll(sysRoleService.queryDefaultRoleList());
		}

		// sysrole存储
		if (personBean.getRoleIds() != null) {
			String[] roleIdsArray = personBean.getRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}

		// Terminal role ids end up in the same role list as system roles, so they are stored
		// together on the person.
		if (personBean.getTerminalRoleIds() != null) {
			String[] roleIdsArray = personBean.getTerminalRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}

		person.setRoleList(roleList);
		person.setCreatorId(personBean.getCreatorId());
		person.setLastChangePwDate(new Date());
		return person;
	}

	/**
	 * Chooses how many devices to create with the person. When the card-count setting is the "one"
	 * value, the single device described by the bean is created. Otherwise the configured
	 * device-type list is filtered to the SIM, TF and USB key types. A non-empty result creates
	 * one device per type; an empty result creates the person alone.
	 */
	@Override
	@Transactional
	public void add(QueryPersonBean personBean, QueryDeviceBean device) {
		String cardcount = systemConfigPbService.getValueByCode(PamsConst.SYSCONF_CARDCOUNT);
		String cardTypes = systemConfigPbService.getValueByCode(PamsConst.SYSCONF_ADDPERSON_DEVICE);
		List<String> cardTypeList = new ArrayList<String>();
		
		if(StringUtils.isNotBlank(cardTypes))
		{
			String[] tmpArr = cardTypes.split(",");
			for(String type : tmpArr)
			{
				// Unknown entries in the configured list are dropped. A setting naming the SIM
				// type, an unrecognised type and the USB key type keeps two entries.
				if(PamsConst.CARD_TYPE_SIM.equals(type) 
						|| PamsConst.CARD_TYPE_TF.equals(type) 
						|| PamsConst.CARD_TYPE_USBKEY.equals(type))
				{
					cardTypeList.add(type);
				}
			}
		}
		
		Person p = getPerson(personBean);
		if (PamsConst.SYSCONF_CARDCOUNT_ONE.equals(cardcount)) {
			addUserAndDevice(p, device);
		} else {
			if(cardTypeList.size() > 0)
			{
				addUserAndDevice(p, cardTypeList, device);
			}
			else {
				addUser(p);
			}
		}
		// The person's own department id becomes the controlled-department list. Because that
		// method splits on commas, a comma-separated depId gives several controlled departments.
		// It reads p.getId(), so p is expected to hold its id once saved.
		saveControlDeptListWithoutPolice(p, personBean.getDepId());
	}

	/**
	 * Fills the defaults every new person gets and returns the id from addPerson. The password is
	 * the MD5 encoding of the configured default. Lock state and flag are "0", which makes the
	 * person live for the flag-filtered queries.
	 */
	@Override
	@Transactional
	public String addUser(Person person) {
		if (person.getIdentifier() != null) {
			person.setIdentifier(person.getIdentifier().toUpperCase());
		}
		person.setPassword(Md5PwdEncoder.getInstance().encodePassword(
				systemConfigPbService.getValueByCode(PamsConst.DEFAULT_PASS)));
		person.setLockState("0");
		person.setFlag("0");
		// A missing order defaults to 999, so such persons sort after any with a smaller
		// order_field in the list queries.
		if (person.getOrderField() == null) {
			person.setOrderField(999L);
		}
		// Grade is recomputed from the existing grade and the department code, then stored as a
		// string.
		person.setGrade(BimsUtil.checkLevel(person.getGrade(), person.getDepartment().getCode()) + "");
		person.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(person.getName()));

		return personDao.addPerson(person);
	}
	
	/**
	 * Builds an unsaved Terminal from the first code of each of four code types. A type with no
	 * codes leaves that field as the empty string.
	 */
	private Terminal getDefaultTerminal()
	{		
		List<CommonCode> list = commonCodeService.queryByType(PamsConst.CODETYPE_TERMINAL_BAND);
		String terminalBand = (list != null && list.size() > 0) ? list.get(0).getCode() : "";
		
		list = commonCodeService.queryByType(PamsConst.CODETYPE_TERMINAL_OS);
		String terminalOs = (list != null && list.size() > 0) ? list.get(0).getCode() : "";
		
		list = commonCodeService.queryByType(PamsConst.CODETYPE_TERMINAL_TYPE);
		String terminalType = (list != null && list.size() > 0) ? list.get(0).getCode() : "";
		
		list = commonCodeService.queryByType(PamsConst.CODETYPE_TERMINAL_NANE);
		String terminalName = (list != null && list.size() > 0) ? list.get(0).getCode() : "";
		
		Terminal terminal = new Terminal();
		terminal.setTerminalband(terminalBand);
		terminal.setTerminalos(terminalOs);
		terminal.setTerminaltype(terminalType);
		terminal.setTerminalname(terminalName);
		
		return terminal;
	}

	/**
	 * Creates the person, then one device per card type, and saves all devices in one
	 * devicePbService.save call. This overload is reached from add and is not annotated itself.
	 */
	public String addUserAndDevice(Person person, List<String> cardTypes , QueryDeviceBean device) {
		String personId = addUser(person);
		// Only the first comma-separated mobile is looked up and bound to the devices.
		Mobile mobile = getMobile(person.getMobile().split(",")[0]);
		
		//是否包含设备类型
		if(null != device && StringUtils.isNotBlank(device.getType()))
		{
			// Adds the bean's device type to the caller's list when it is absent, so the caller's
			// list is changed. With [SIM] and a bean type of TF, two devices are created.
			boolean include = false;
			for(String cardType : cardTypes)
			{
				if (cardType.equals(device.getType())) 
				{
					include = true;
				}				
			}
			if(!include)
			{
				cardTypes.add(device.getType());
			}
		}
		
		// This default use type only applies in the branch without a device bean.
		List<CommonCode> codes = commonCodeService
				.queryByType(PamsConst.CODETYPE_DEVICE_USETYPE);
		String useType = (codes != null && codes.size() > 0) ? codes.get(0)
				.getCode() : "";
		List<Device> devices = new ArrayList<Device>();
		
		for(String cardType : cardTypes)
		{
			Device newDevice = new Device();
			// When the bean carries a type, every card type copies terminal, name, comm type and
			// use type from the bean. Only the type and binding state differ between the devices.
			if(null != device && StringUtils.isNotBlank(device.getType())){
				newDevice.setPersonId(personId);
				newDevice.setType(cardType);
				Terminal terminal = new Terminal();
				terminal.setTerminalband(device.getTerminalBrand());
				terminal.setTerminalname(device.getTerminalName());
				terminal.setTerminalos(device.getTerminalOs());
				terminal.setTerminaltype(device.getTerminalType());
				newDevice.setTerminal(terminal);					
				newDevice.setMobile(mobile); 
				newDevice.setBindingState(getBingDingState(cardType));
				newDevice.setBindingDate(new Date());
				newDevice.setLockState("0");
				newDevice.setFlag("1");
				newDevice.setName(device.getCardName());
				newDevice.setCommType(device.getCommType());
				newDevice.setUseType(device.getUseType());
				// A USB key always gets the CARD_USETYPE_JG use type, whatever the bean says.
				if (PamsConst.CARD_TYPE_USBKEY.equals(cardType)) {
					newDevice.setUseType(PamsConst.CARD_USETYPE_JG);
				}
				devices.add(newDevice);
			}
			else
			{
				// Without a device bean, comm type and terminal come from the first configured
				// codes. The lookups are repeated for each card type.
				List<CommonCode> list = commonCodeService.queryByType(PamsConst.CODETYPE_COMMTYPE);
				String commType = (list != null && list.size() > 0) ? list.get(0).getCode() : "";
				newDevice.setCommType(commType);
				newDevice.setFlag("1");
				newDevice.setLockState("0");
				newDevice.setMobile(mobile);
				newDevice.setPersonId(personId);
				newDevice.setBindingState(getBingDingState(cardType));
				newDevice.setBindingDate(new Date()); 
				Terminal terminal = getDefaultTerminal();
				newDevice.setTerminal(terminal);
				newDevice.setType(cardType);
				newDevice.setUseType(useType);
				if (PamsConst.CARD_TYPE_USBKEY.equals(cardType)) {
					newDevice.setUseType(PamsConst.CARD_USETYPE_JG);
				}
				devices.add(newDevice);
			}
		}
		
		devicePbService.save(devices,person);
		return personId;
	}

	/**
	 * Single-device creation. device must be non-null, because its type is read without a check.
	 * The device is bound to the first listed mobile, and its binding state is derived from its
	 * type through getBingDingState.
	 */
	@Override
	@Transactional
	public String addUserAndDevice(Person person, QueryDeviceBean device) {
		String personId = addUser(person);
		Device newDevice = new Device();
		newDevice.setPersonId(personId);
		newDevice.setType(device.getType());
		Terminal terminal = new Terminal();
		terminal.setTerminalband(device.getTerminalBrand());
		terminal.setTerminalname(device.getTerminalName());
		terminal.setTerminalos(device.getTerminalOs());
		terminal.setTerminaltype(device.getTerminalType());
		newDevice.setTerminal(terminal);
		Mobile mobile = getMobile(person.getMobile().split(",")[0]);
		newDevice.setMobile(mobile);
		newDevice.setBindingState(getBingDingState(device.getType()));
		newDevice.setBindingDate(new Date());
		newDevice.setLockState("0");
		newDevice.setFlag("1");
		newDevice.setName(device.getCardName());
		newDevice.setCommType(device.getCommType());
		newDevice.setUseType(device.getUseType());
		if (PamsConst.CARD_TYPE_USBKEY.equals(device.getType())) {
			newDevice.setUseType(PamsConst.CARD_USETYPE_JG);
		}
		devicePbService.save(newDevice,person);
		return personId;
	}

	/**
	 * Uppercases the identifier, recomputes the name initials and sets the timestamp to now before
	 * saving. updateUserNotUpdateLastupdatetime does the same except for the timestamp.
	 */
	@Override
	@Transactional
	public void updateUser(Person person) {
		if (person.getIdentifier() != null) {
			person.setIdentifier(person.getIdentifier().toUpperCase());
		}
		person.setNameBriefSpell( PinYin4j.getNameSimplicityWithPolyphone(person.getName()));
		
		person.setTimestamp(System.currentTimeMillis());
		personDao.updatePerson(person);
	}

	/**
	 * Returns the person's edit history. updatePersonForEdit appends one entry before each edit.
	 */
	@Override
	public List<PersonUpdated> queryEditHistoryById(String id) {
		Person person = personDao.queryPersonById(id);
		return person.getPersonUpdatedList();
	}

	/**
	 * Logical delete. The row stays but gets flag "1", so the flag-filtered queries stop returning
	 * it. Mobile, group, role and control lists are set to null before saving, and the workflow
	 * control-department rows are removed first.
	 */
	@Override
	@Transactional
	public void deletePersonById(String id) {
		Person person = personDao.queryPersonById(id);
		person.setFlag("1");
		person.setTimestamp(System.currentTimeMillis() );
		person.setMobiledList(null);
		person.setGroupList(null);
		person.setRoleList(null);
		person.setControlDepdList(null);
		person.setControlPolicedList(null);
		depService.deleteWorkFlowControlDept(id);
		personDao.updatePerson(person);
	}

	/**
	 * The mobiles are detached from the person in the first step, before the two mobile clean-up
	 * calls at the end run.
	 */
	@Override
	@Transactional
	public void delete(String id) {
		// 逻辑删除person
		deletePersonById(id);
		// 逻辑删除设备绑定流程
		devicePbService.deleteDeviceWorkflow(id);
		// 逻辑清除device
		deleteDeviceByPersonId(id);
		// 更新手机号已不存在的设备
		devicePbService.updateDeviceWhereMobileNotExist();
		// 删除无人员关联的手机号
		deleteNoPersonMobile();
	}

	@Override
	public Person queryPersonById(String id) {
		return personDao.queryPersonById(id);
	}

	/**
	 * Builds a select and a count statement with identical conditions, so the page total matches
	 * the rows. Both share one parameter list, because placeholders are appended in the same
	 * order. A search of " zh " binds "%zh%" twice, once for code and once for name.
	 */
	@Override
	public List<Person> queryPersonListByNameOrCode(String nameOrCode,
			String controlDepIds, String controlPolices, Page page) {

		StringBuilder selectHql = new StringBuilder(
				"select  * from t_person  person where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select  count(*) from t_person  person where 1=1");

		ArrayList<String> paramList = new ArrayList<String>();

		selectHql.append("and person.flag = ? ");
		countHql.append("and person.flag = ? ");
		paramList.add("0");

		if (StringUtils.isNotBlank(nameOrCode)) {
			selectHql.append("and (person.code like ?  ")
					.append("or person.name like ? ) ");
			countHql.append("and (person.code like ?  ")
					.append("or person.name like ? )  ");
			paramList.add("%" + StringUtils.trim(nameOrCode) + "%");
			paramList.add("%" + StringUtils.trim(nameOrCode) + "%");
		}

		// The department scope is SQL text from BimsUtil spliced in, not a bound value, so it adds
		// no entry to paramList.
		selectHql.append("and person.dep_Id in (")
				.append(BimsUtil.getChildDepsSql(controlDepIds)).append(")");
		countHql.append("and person.dep_Id in (")
				.append(BimsUtil.getChildDepsSql(controlDepIds)).append(")");
		// The literal "all" turns off police scoping. Any other value, including blank, adds the
		// police IN clause.
		if (!"all".equals(controlPolices)) {
			selectHql.append("and person.police in (")
					.append(BimsUtil.getControlPoliceSql(controlPolices))
					.append(")");
			countHql.append("and person.police in (")
					.append(BimsUtil.getControlPoliceSql(controlPolices))
					.append(")");
		}

		selectHql.append(" order by order_field,code asc ");

		return personDao.queryPersonListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray(), page);
	}

	/**
	 * Paged person search over a left join with mobiles. A person with several mobiles matches
	 * several joined rows, so the select uses distinct and the count uses count(distinct
	 * person.id) to keep both consistent. Each condition appends its placeholder and its value
	 * together, which keeps paramList aligned with the SQL.
	 */
	@Override
	public List<Person> queryPersonList(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices, Page page) {

		StringBuilder selectHql = new StringBuilder(
				"select distinct person.* from t_person person left join t_bims_mobile m  on  person.id=m.person_id where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(distinct person.id) from t_person person left join t_bims_mobile m  on  person.id=m.person_id where 1=1 ");

		ArrayList<String> paramList = new ArrayList<String>();

		selectHql.append("and person.flag = ? ");
		countHql.append("and person.flag = ? ");
		paramList.add("0");

		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getCode()) + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getIdentifier())
					+ "%");
		}

		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getName()) + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and m.mobile like ? ");
			countHql.append("and m.mobile like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getMobile()) + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getPosition())) {
			selectHql.append("and person.position = ? ");
			countHql.append("and person.position = ? ");
			paramList.add(StringUtils.trim(queryBean.getPosition()));
		}

		if (StringUtils.isNotBlank(queryBean.getPolice())) {
			selectHql.append("and person.police = ? ");
			countHql.append("and person.police = ? ");
			paramList.add(StringUtils.trim(queryBean.getPolice()));
		}

		if (StringUtils.isNotBlank(queryBean.getLockState())) {
			selectHql.append("and person.CLIENT_LOCK_STATE = ? ");
			countHql.append("and person.CLIENT_LOCK_STATE = ? ");
			paramList.add(queryBean.getLockState());
		}

		// Only whether a client login time is present matters; the value itself is not bound. The
		// condition is simply "has logged in".
		if (null != queryBean.getClientLoginTime()) {

			selectHql.append("and person.login_time is not Null ");
			countHql.append("and person.login_time is not Null ");
		}
		// When isContain contains "true", a department filter also covers child departments. A
		// name filter uses getAllDepIdByName with the untrimmed name wrapped in %, and a depId
		// filter uses getChildDepsSql with one bound value, the depId.
		if (queryBean.getIsContain() != null &&  queryBean.getIsContain().contains("true")) {
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in (")
						.append(BimsUtil.getAllDepIdByName()).append(")");
				countHql.append("and person.dep_Id in (")
						.append(BimsUtil.getAllDepIdByName()).append(")");
				paramList.add("%" + queryBean.getDepName() + "%");
			}
			
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id in (")
						.append(BimsUtil.getChildDepsSql()).append(")");
				countHql.append("and person.dep_Id in (")
						.append(BimsUtil.getChildDepsSql()).append(")");
				paramList.add(queryBean.getDepId());
			} else {
				selectHql.append("and person.dep_Id in (")
						.append(BimsUtil.getChildDepsSql(controlDepIds))
						.append(")");
				countHql.append("and person.dep_Id in (")
						.append(BimsUtil.getChildDepsSql(controlDepIds))
						.append(")");
			}
		
		} else {
			
		

			// Without isContain, the department name is trimmed, and a depId matches that
			// department exactly.
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in (")
						.append(BimsUtil.getDepIdByName()).append(")");
				countHql.append("and person.dep_Id in (")
						.append(BimsUtil.getDepIdByName()).append(")");
				paramList.add("%" + StringUtils.trim(queryBean.getDepName())
						+ "%");
			}
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id = ? ");
				countHql.append("and person.dep_Id = ? ");
				paramList.add(queryBean.getDepId());
			} else {
				selectHql.append("and person.dep_Id in (")
						.append(BimsUtil.getChildDepsSql(controlDepIds))
						.append(")");
				countHql.append("and person.dep_Id in (")
						.append(BimsUtil.getChildDepsSql(controlDepIds))
						.append(")");
			}

		}
		if (!"all".equals(controlPolices)) {
			selectHql.append("and person.police in (")
					.append(BimsUtil.getControlPoliceSql(controlPolices))
					.append(")");
			countHql.append("and person.police in (")
					.append(BimsUtil.getControlPoliceSql(controlPolices))
					.append(")");
		}

		selectHql.append(" order by order_field,code asc ");

		return personDao.queryPersonListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray(), page);
	}

	/**
	 * Exact code match among live persons. dbCheck uses it to detect codes already in the
	 * database.
	 */
	@Override
	public Person getUserByCode(String code) {
		String selectHql = "from Person as person where person.code=? and person.flag=?";
		String[] values = new String[2];
		values[0] = code;
		values[1] = "0";
		return personDao.queryPersonByHql(selectHql, values);
	}

	/**
	 * Finds the Mobile row with exactly this number and returns its person, or null when no row
	 * exists. The person's flag is not checked.
	 */
	@Override
	public Person getUserByMobile(String mobile) {

		Person p = null;

		String selectHql = "from Mobile as mobile where mobile.mobile=?";
		String[] values = new String[1];
		values[0] = mobile;
		Mobile found = mobileDao.queryMobileByHql(selectHql, values);
		if (found != null) {
			p = found.getPerson();
		}

		return p;
	}

	@Override
	public Person getUserByIdentifer(String identifier) {
		return personDao.getUserByIdentifer(identifier);
	}

	/**
	 * The same value is bound to both code and identifier, so either column may match. Only live
	 * persons are searched.
	 */
	@Override
	public Person getUserByCodeOrIdentifer(String code) {
		String selectHql = "from Person as person where (person.code=? or person.identifier = ?) and person.flag=?";
		String[] values = new String[3];
		values[0] = code;
		values[1] = code;
		values[2] = "0";
		return personDao.queryPersonByHql(selectHql, values);
	}

	/**
	 * Records the current values as a PersonUpdated entry in the person's history before
	 * overwriting them with the bean. The flag is copied from the bean too. Groups, roles and
	 * control departments are left as they are.
	 */
	@Override
	@Transactional
	public void updatePersonForEdit(QueryPersonBean personBean,
			QueryDeviceBean queryDeviceBean, String editorId) throws Exception {
		Person oldInfo = personDao.queryPersonById(personBean.getId());
		PersonUpdated personUpdated = new PersonUpdated();
		personUpdated.setCode(oldInfo.getCode());
		personUpdated.setName(oldInfo.getName());
		personUpdated.setIdentifier(oldInfo.getIdentifier());
		personUpdated.setDepName(oldInfo.getDepartment().getName());
		personUpdated.setDepCode(oldInfo.getDepartment().getCode());
		personUpdated.setDepartmnetId(oldInfo.getDepartment().getId());
		personUpdated.setEditorId(editorId);
		personUpdated.setMobile(oldInfo.getMobile());
		personUpdated.setOrderField(oldInfo.getOrderField());
		personUpdated.setPersonId(oldInfo.getId());
		personUpdated.setPosition(oldInfo.getPosition());
		personUpdated.setSex(oldInfo.getSex());
		oldInfo.getPersonUpdatedList().add(personUpdated);

		String oldFlag = oldInfo.getFlag();
		oldInfo.setName(personBean.getName());
		oldInfo.setCode(personBean.getCode());
		oldInfo.setIdentifier(personBean.getIdentifier());
		oldInfo.setSex(personBean.getSex());
		oldInfo.setPosition(personBean.getPosition());
		oldInfo.setPolice(personBean.getPolice());
		oldInfo.setFlag(personBean.getFlag());
		oldInfo.setOfficePhone(personBean.getOfficePhone());
		oldInfo.setMobile(personBean.getMobile());
		oldInfo.setMobiledList(personBean.getMobiledList());

		// 人员由正常变为删除时清除手机号
		if ("1".equals(personBean.getFlag())
				&& "0".equals(oldFlag)) {
			oldInfo.setMobiledList(null);
		}

		oldInfo.setOrderField(personBean.getOrderField());
		// The department is looked up again by id, and the department code is copied from it.
		oldInfo.setDepartment(depService.queryDepById(personBean.getDepId()));
		oldInfo.setDepCode(oldInfo.getDepartment().getCode());

		oldInfo.setTimestamp(System.currentTimeMillis() );
		
		oldInfo.setNameBriefSpell( PinYin4j.getNameSimplicityWithPolyphone(oldInfo.getName()));
		
		personDao.updatePerson(oldInfo);
		
	}


	/**
	 * Writes GroupMemberSyn records in one addGroupMemberSyn call. Type "2" goes to old groups
	 * that its comparison with the new ids flags, and type "1" goes to new ids that its comparison
	 * with the old groups flags. When both sides are empty, it returns without writing anything.
	 */
	@Transactional
	private void synGroupMember(Person oldInfo, String[] NewGroupIdsArray) {
		List<GroupMemberSyn> groupMemberSynList=new ArrayList<GroupMemberSyn>();
		String personId=oldInfo.getId();
		List<BimsGroup> groupList=oldInfo.getGroupList();
		if((groupList==null||groupList.size()==0) && (NewGroupIdsArray==null||NewGroupIdsArray.length==0))return;
		if(groupList!=null&&groupList.size()>0){
			for (BimsGroup group : groupList) {
				boolean flag=false;
				if(NewGroupIdsArray!=null&&NewGroupIdsArray.length>0){
					for (String groupId : NewGroupIdsArray) {
						if(group.getId().equals(groupId)){
							break;
						}
						flag=true;
					}
				}else{
					flag=true;
				}
				if(flag){
					GroupMemberSyn groupMemberSyn=new GroupMemberSyn();
					groupMemberSyn.setGroupId(group.getId());
					groupMemberSyn.setPersonId(personId);
					groupMemberSyn.setType("2");
					groupMemberSynList.add(groupMemberSyn);
				}				
			}			
		}
		
		
		if(NewGroupIdsArray!=null&&NewGroupIdsArray.length>0){
			for (String groupId : NewGroupIdsArray) {
				boolean flag=false;
				if(groupList!=null&&groupList.size()>0){
					for (BimsGroup group : groupList) {
						if(group.getId().equals(groupId)){
							break;
						}
						flag=true;
					}
				}else{
					flag=true;
				}
				if(flag){
					GroupMemberSyn groupMemberSyn=new GroupMemberSyn();
					groupMemberSyn.setGroupId(groupId);
					groupMemberSyn.setPersonId(personId);
					groupMemberSyn.setType("1");
					groupMemberSynList.add(groupMemberSyn);
				}
			}
		}
		groupDao.addGroupMemberSyn(groupMemberSynList);		

	}

	/**
	 * Paged export query. No flag condition is added, so logically deleted persons are included.
	 * Values are not trimmed, mobile matches the person's own mobile column, and a depId includes
	 * its child departments through one bound value.
	 */
	@Override
	public List<PersonExcel> queryPersonExcelList(QueryPersonExcelBean queryBean,
			String controlDepIds, Page page) {

		StringBuilder selectHql = new StringBuilder(
				"select * from t_person person where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(*) from t_person person where 1=1 ");

		ArrayList<String> paramList = new ArrayList<String>();

		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			paramList.add("%" + queryBean.getCode() + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%" + queryBean.getIdentifier() + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%" + queryBean.getName() + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and person.mobile like ? ");
			countHql.append("and person.mobile like ? ");
			paramList.add("%" + queryBean.getMobile() + "%");
		}

		if (StringUtils.isNotBlank(queryBean.getPosition())) {
			selectHql.append("and person.position = ? ");
			countHql.append("and person.position = ? ");
			paramList.add(queryBean.getPosition());
		}

		if (StringUtils.isNotBlank(queryBean.getPolice())) {
			selectHql.append("and person.police = ? ");
			countHql.append("and person.police = ? ");
			paramList.add(queryBean.getPolice());
		}

		if (null != queryBean.getClientLoginTime()) {

			selectHql.append("and person.login_time is not Null ");
			countHql.append("and person.login_time is not Null ");
		}

		if (StringUtils.isNotBlank(queryBean.getDepId())) {
			selectHql.append("and person.dep_Id in (")
					.append(BimsUtil.getChildDepsSql()).append(")");
			countHql.append("and person.dep_Id in (")
					.append(BimsUtil.getChildDepsSql()).append(")");
			paramList.add(queryBean.getDepId());
		}

		selectHql.append(" order by order_field,code asc ");

		return personDao.queryPersonExcelListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray(), page);
	}

	/**
	 * Imports persons from an uploaded sheet. totalCount gets the parsed row count under
	 * "totalCount". Rejected rows go to exitList for duplicates or unknown departments,
	 * infoNotExitList for missing or unknown code values, and errorList for format or save
	 * failures. Created rows go to wellList. The card-count setting decides whether the device
	 * columns are validated.
	 */
	@Override
	@Transactional
	public void importPerson(MultipartFile file,
			Set<ImpPersonExcelBean> wellList, List<ImpPersonExcelBean> exitList,
			List<ImpPersonExcelBean> infoNotExitList,
			List<ImpPersonExcelBean> errorList, Map totalCount,
			String createPersonId) throws Exception {
		log.info("parseExcel....................");
		List<ImpPersonExcelBean> allList = new ArrayList<ImpPersonExcelBean>();
		parseExcel(file, allList);
		totalCount.put("totalCount", allList.size());

		Set<ImpPersonExcelBean> newSet = new HashSet<ImpPersonExcelBean>();
		
		Map<String,String> identiferMap = new HashMap<String,String>();
		Map<String,String> codeMap = new HashMap<String,String>();
		Map<String,String> mobileMap = new HashMap<String,String>();
		
		boolean isOne = PamsConst.SYSCONF_CARDCOUNT_ONE.equals(systemConfigPbService.getValueByCode(PamsConst.SYSCONF_CARDCOUNT)) ;
		log.info("checkSelf....................");
		checkSelf(allList, identiferMap, codeMap, mobileMap, newSet, infoNotExitList, exitList, errorList, isOne);
		

		// oldSet is the same set object as newSet, holding the rows that passed checkSelf.
		Set<ImpPersonExcelBean> oldSet = newSet;
		// Indices 0, 1 and 2 match the "0", "1" and "2" markers dbCheck records for a code, phone
		// or identifier clash.
		String[] errorMsg = {MessageManager.getProMessage(message,
				"bims.person.imp.error.codeExist"),
				MessageManager.getProMessage(message,
						"bims.person.imp.error.phoneExist"),
				MessageManager.getProMessage(message,
						"bims.person.imp.error.identiferExist") };
		log.info("dbCheck....................");
		Map<String, String> tmpExitMap = dbCheck(identiferMap, codeMap, mobileMap);		
		log.info("saveExcel....................");
		saveExcel(oldSet, tmpExitMap, errorMsg, wellList, exitList, errorList,
				createPersonId);

	}

	/**
	 * Reads only the first sheet into one bean per data row. A null file throws. The header row
	 * must have exactly the 16 localised column names, in order. An empty stream or a workbook
	 * without sheets adds nothing and throws nothing.
	 */
	private void parseExcel(MultipartFile file,
			List<ImpPersonExcelBean> allList) throws Exception {
		if (file == null) {
			throw new Exception(MessageManager.getProMessage(message,
					"bims.person.imp.error.parseExcel.notFile"));
		}
		
		String[] colsName = {
				MessageManager.getProMessage(message, "bims.person.page.info.code"),
				MessageManager.getProMessage(message, "bims.person.page.info.name"),
				MessageManager.getProMessage(message, "bims.person.page.info.sex"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.identifer"),
				MessageManager.getProMessage(message, "bims.dep.page.info.depcode"),
				MessageManager.getProMessage(message, "bims.person.page.info.police"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.position"),
				MessageManager.getProMessage(message, "bims.person.page.info.mobile"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.cardtype"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.terminaltype"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.terminalbrand"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.terminalname"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.terminalos"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.commtype"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.devicename"),
				MessageManager.getProMessage(message, "device.apply.page.info.index.useType")};

		InputStream in = file.getInputStream();
		Workbook workBook = null;
		// The finally below closes the workbook and the stream on every path and exception.
		try {
		// An empty stream leaves allList empty, so the import reports a total of 0 and creates
		// nothing.
		if (in == null || in.available() == 0) {

		} else {
			workBook = Workbook.getWorkbook(in);
			Sheet[] sheetS = workBook.getSheets();
			if (sheetS == null || sheetS.length == 0) {
			} else {

				int sheetLen = sheetS.length;
				if (sheetLen > 0) {
					int rowLens = sheetS[0].getRows();
					int colLens = sheetS[0].getColumns();

					// Both extra and missing columns are rejected before any header text is
					// compared.
					if (colLens != colsName.length) {
						throw new Exception(
								MessageManager
										.getProMessage(message,
												"bims.person.imp.error.parseExcel.colNotMatch"));
					}

					int beginRow = 1;
					int beginCol = 0;

					String cellValue = null;
					String[] rowArray = null;

					rowArray = new String[colLens - beginCol];
					for (int col = beginCol; col < colLens; col++) {
						Cell cell = sheetS[0].getCell(col, 0); // 取第一行 字段名
						if (cell != null) {
							cellValue = cell.getContents(); // 字段名
						}
						rowArray[col] = cellValue; // 赋值
					}
					// A mismatch names both texts. A found header "Name" against a different
					// expected text produces the badColName message followed by
					// "[Name:<expected>]".
					for (int m = 0; m < colsName.length; m++) {
						if (!rowArray[m].equals(colsName[m])) {
							throw new Exception(
									MessageManager
											.getProMessage(message,
													"bims.person.imp.error.parseExcel.badColName")
											+ "[" + rowArray[m] + ":"
											+ colsName[m] + "]");
						}
					}

					if (rowLens - beginRow > 0 && colLens - beginCol > 0) {
						for (int row = beginRow;row< rowLens;row++) {
							// 取出EXCEL中的一行中的各个单元格
							rowArray = new String[colLens - beginCol];

							for (int col = beginCol; col < colLens; col++) {
								Cell cell = sheetS[0].getCell(col, row);
								if (cell != null) {
									cellValue = cell.getContents();
								}
								if (cellValue != null) {
									// Removes every ASCII space inside the value, not just at the
									// ends, so "a b" becomes "ab". Other whitespace is kept.
									cellValue = cellValue.replace(" ", "");
								}
								rowArray[col] = cellValue; // 赋值
							}

							ImpPersonExcelBean excel = new ImpPersonExcelBean();
							// Column positions are fixed: 0 code, 1 name, 2 sex, 3 identifier, 4
							// department code, 5 police, 6 position, 7 mobiles, and 8 to 15 the
							// device fields.
							excel.setCode(rowArray[0]);
							excel.setName(rowArray[1]);
							excel.setSex(rowArray[2]);
							excel.setIdentifier(rowArray[3]);
							excel.setI_dep_code(rowArray[4]);
							excel.setPolice(rowArray[5]);
							excel.setPosition(rowArray[6]);
							excel.setI_mobile(rowArray[7]);
							excel.setDeviceType(rowArray[8]);
							excel.setTerminalType(rowArray[9]);
							excel.setTerminalBrand(rowArray[10]);
							excel.setTerminalName(rowArray[11]);
							excel.setTerminalOs(rowArray[12]);
							excel.setCommType(rowArray[13]);
							excel.setCardName(rowArray[14]);
							excel.setUseType(rowArray[15]);
							allList.add(excel);
						}
					}

				}

			}
		}
		} finally {
			if (workBook != null) {
				workBook.close();
			}
			if (in != null) {
				in.close();
			}
		}

	}

	/**
	 * Validates parsed rows in file order. The code tables are loaded into maps from code to name.
	 * Each row runs a fixed sequence of checks, and the first failure sets the message, files the
	 * row and skips the rest. A row that passes everything registers its code, identifier and
	 * mobiles in the shared maps. So a later row repeating any of them is rejected as existing,
	 * and the first occurrence wins.
	 */
	private void checkSelf(List<ImpPersonExcelBean> allList,
			Map<String,String> identiferMap, Map<String,String> codeMap,
			Map<String,String> mobileMap, Set<ImpPersonExcelBean> newSet,
			List<ImpPersonExcelBean> infoNotExitList,
			List<ImpPersonExcelBean> exitList, List<ImpPersonExcelBean> errorList, boolean isOne

	) {

		Map<String, String> sexMap = new HashMap<String,String>();
		Map<String, String> policeMap = new HashMap<String,String>();
		Map<String, String> positionMap = new HashMap<String,String>();
		Map<String, String> deviceTypeMap = new HashMap<String,String>();
		Map<String, String> terminalTypeMap = new HashMap<String,String>();
		Map<String, String> terminalBrandMap = new HashMap<String,String>();
		Map<String, String> terminalOSMap = new HashMap<String,String>();
		Map<String, String> commTypeMap = new HashMap<String,String>();
		
		List<CommonCode> codeList = commonCodePbService.queryByType(PamsConst.CODETYPE_SEX);
		for (CommonCode tmp : codeList) {
			sexMap.put(tmp.getCode(), tmp.getName());
		}

		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_POLICE);
		for (CommonCode tmp : codeList) {
			policeMap.put(tmp.getCode(), tmp.getName());
		}
		
		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_POSITION);
		for (CommonCode tmp : codeList) {
			positionMap.put(tmp.getCode(), tmp.getName());
		}
		
		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_CARD_TYPE);
		for (CommonCode tmp : codeList) {
			deviceTypeMap.put(tmp.getCode(), tmp.getName());
		}
		
		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_TERMINAL_TYPE);
		for (CommonCode tmp : codeList) {
			terminalTypeMap.put(tmp.getCode(), tmp.getName());
		}
		
		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_TERMINAL_BAND);
		for (CommonCode tmp : codeList) {
			terminalBrandMap.put(tmp.getCode(), tmp.getName());
		}
		
		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_TERMINAL_OS);
		for (CommonCode tmp : codeList) {
			terminalOSMap.put(tmp.getCode(), tmp.getName());
		}
		
		codeList = commonCodePbService
				.queryByType(PamsConst.CODETYPE_COMMTYPE);
		for (CommonCode tmp : codeList) {
			commTypeMap.put(tmp.getCode(), tmp.getName());
		}
		
		for (ImpPersonExcelBean excelItem : allList) {

			// Sex, police and position must be codes from their tables. A blank or unknown value
			// goes to infoNotExitList.
			if (!sexMap.containsKey(excelItem.getSex())) {
				excelItem
						.setErrorMsg(MessageManager
								.getProMessage(message,
										"bims.person.imp.error.checkSelf.sexCode"));
				infoNotExitList.add(excelItem);
				continue;
			}

			if (!policeMap.containsKey(excelItem.getPolice())) {
				excelItem
						.setErrorMsg(MessageManager
								.getProMessage(message,
										"bims.person.imp.error.checkSelf.policeCode"));
				infoNotExitList.add(excelItem);
				continue;
			}

			if (!positionMap.containsKey(excelItem.getPosition())) {
				excelItem
						.setErrorMsg(MessageManager
								.getProMessage(message,
										"bims.person.imp.error.checkSelf.positonCode"));
				infoNotExitList.add(excelItem);
				continue;
			}

			String code = excelItem.getCode();
			if (StringUtils.isBlank(code)) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.noCode"));
				infoNotExitList.add(excelItem);
				continue;
			}

			// The duplicate check runs before the length check, so a repeated over-long code is
			// reported as existing.
			if (codeMap.containsKey(code)) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.codeExist"));
				exitList.add(excelItem);
				continue;
			}

			// Codes longer than 20 characters are format errors.
			if (code.length() > 20) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.codeError"));
				errorList.add(excelItem);
				continue;
			}

			String identifier = excelItem.getIdentifier();
			if (StringUtils.isBlank(identifier)) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.NoIdentifier"));
				infoNotExitList.add(excelItem);
				continue;
			}

			if (identiferMap.containsKey(identifier)) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.identifierExist"));
				exitList.add(excelItem);
				continue;
			}

			// Only 15 or 18 characters are accepted. A 17-character identifier goes to errorList.
			if (identifier.length() != 18 && identifier.length() != 15) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.identifierError"));
				errorList.add(excelItem);
				continue;
			}

			if (StringUtils.isBlank(excelItem.getName())) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.noName"));
				infoNotExitList.add(excelItem);
				continue;
			}

			if (excelItem.getName().length() > 20) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.nameError"));
				errorList.add(excelItem);
				continue;
			}

			String depCode = excelItem.getI_dep_code();
			if (StringUtils.isBlank(depCode)) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.noDepCode"));
				infoNotExitList.add(excelItem);
				continue;
			}

			// The department code must be exactly 12 characters. Whether it exists is checked
			// later, in saveExcel.
			if (depCode.length() != 12) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.depCodeError"));
				errorList.add(excelItem);
				continue;
			}

			// Holds this row's numbers, mapped to its code. They only join mobileMap once the row
			// passes every check.
			Map<String, String> tmpMobils = new HashMap<String,String>();
			String i_mobile = excelItem.getI_mobile();

			if (StringUtils.isBlank(i_mobile)) {
				excelItem
						.setErrorMsg(MessageManager.getProMessage(message,
								"bims.person.imp.error.checkSelf.noPhone"));
				infoNotExitList.add(excelItem);
				continue;
			}

			// Numbers in the sheet are separated by ";". saveExcel later turns them into ",".
			String[] mobils = i_mobile.split(";");
			// Stops at the first number an earlier row claimed, so the size comparison below
			// detects it. A repeat within the cell also shrinks the map: "a;a" gives one entry
			// against two parts, and the row is reported as existing.
			for (String mobil : mobils) {

				if (mobileMap.containsKey(mobil)) {
					break;
				}
				tmpMobils.put(mobil, excelItem.getCode());
			}

			if (mobils.length != tmpMobils.size()) {
				excelItem
						.setErrorMsg(MessageManager
								.getProMessage(message,
										"bims.person.imp.error.checkSelf.phoneExist"));
				exitList.add(excelItem);
				continue;
			}

			boolean ifError = false;
			for (String mobil : mobils) {
				// Any number longer than 11 characters rejects the whole row.
				if (mobil.length() > 11) {
					ifError = true;
					break;
				}
			}

			if (ifError) {
				excelItem
						.setErrorMsg(MessageManager
								.getProMessage(message,
										"bims.person.imp.error.checkSelf.phoneError"));
				errorList.add(excelItem);
				continue;
			}
			
			
			// Device columns are only checked in one-card mode. Device type, terminal type, brand,
			// OS and comm type must be known codes. Terminal name and card name must be non-blank
			// and at most 32 characters.
			if(isOne)
			{
				if(!deviceTypeMap.containsKey(excelItem.getDeviceType()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.deviceType"));
					infoNotExitList.add(excelItem);	
					continue;
				}
				
				if(!terminalTypeMap.containsKey(excelItem.getTerminalType()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.terminalType"));
					infoNotExitList.add(excelItem);
					continue;
				}
				
				if(!terminalBrandMap.containsKey(excelItem.getTerminalBrand()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.terminalBrand"));
					infoNotExitList.add(excelItem);
					continue;
				}
				
				if(!terminalOSMap.containsKey(excelItem.getTerminalOs()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.terminalOS"));
					infoNotExitList.add(excelItem);
					continue;
				}
				
				if(!commTypeMap.containsKey(excelItem.getCommType()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.commType"));
					infoNotExitList.add(excelItem);
					continue;
				}
				
				if(StringUtils.isBlank(excelItem.getTerminalName()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.noTerminalName"));
					infoNotExitList.add(excelItem);
					continue;
				}
				
				if(excelItem.getTerminalName().length() > 32 )
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.terminalNameError"));
					errorList.add(excelItem);
					continue;
				}
				
				if(StringUtils.isBlank(excelItem.getCardName()))
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.noCardName"));
					infoNotExitList.add(excelItem);
					continue;
				}
				
				if(excelItem.getCardName().length() > 32 )
				{
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.checkSelf.CardNameError"));
					errorList.add(excelItem);
					continue;
				}
			}

		
			// Registering the row only here keeps rejected rows from blocking later rows that use
			// the same values.
			mobileMap.putAll(tmpMobils);
			identiferMap.put(excelItem.getIdentifier(), excelItem.getCode());
			codeMap.put(excelItem.getCode(), excelItem.getCode());
			newSet.add(excelItem);
		}

	}

	/**
	 * Checks every code, mobile and identifier accepted from the file against the database. Each
	 * map value is the row's code, so clashes are recorded per row code with "0" for code, "1" for
	 * mobile and "2" for identifier. A later check overwrites an earlier one, so a row clashing on
	 * both code and identifier is marked "2".
	 */
	private Map<String, String> dbCheck(Map<String,String> identiferMap,
			Map<String,String> codeMap, Map<String,String> mobileMap) {

		Map<String, String> tmpExitMap = new HashMap<String,String>();
		Set<String> tmpKeySet = codeMap.keySet();
		for (String key : tmpKeySet) {
			if (getUserByCode(key) != null) {
				tmpExitMap.put(codeMap.get(key), "0");
			}
		}

		tmpKeySet = mobileMap.keySet();
		for (String key : tmpKeySet) {
			if (getUserByMobile(key) != null) {
				tmpExitMap.put(mobileMap.get(key), "1");
			}
		}

		tmpKeySet = identiferMap.keySet();
		for (String key : tmpKeySet) {
			if (getUserByIdentifer(key) != null) {
				tmpExitMap.put(identiferMap.get(key), "2");
			}
		}
		return tmpExitMap;

	}

	/**
	 * Creates each validated row inside its own try block. Any exception moves that row to
	 * errorList with a generic message and logs it, and the remaining rows continue. A database
	 * clash goes to exitList with the message picked by its dbCheck marker. An unknown department
	 * code also goes to exitList.
	 */
	@Transactional
	private void saveExcel(Set<ImpPersonExcelBean> oldSet,
			Map<String, String> tmpExitMap, String[] errorMsg,
			Set<ImpPersonExcelBean> wellList, List<ImpPersonExcelBean> exitList,
			List<ImpPersonExcelBean> errorList, String createPersonId) {
		for (ImpPersonExcelBean excelItem : oldSet) {
			try {
				if (tmpExitMap.containsKey(excelItem.getCode())) {
					int i = Integer.parseInt(tmpExitMap.get(excelItem.getCode()));
					excelItem.setErrorMsg(errorMsg[i]);
					exitList.add(excelItem);
					continue;
				}

				Department department = depService.getDepartmentByCode(
						excelItem.getI_dep_code());
				if (department == null) {
					excelItem
							.setErrorMsg(MessageManager
									.getProMessage(message,
											"bims.person.imp.error.saveExcel.noDep"));
					exitList.add(excelItem);
				} else {
					QueryPersonBean personBean = new QueryPersonBean();
					personBean.setCode(excelItem.getCode());
					personBean.setName(excelItem.getName());
					personBean.setIdentifier(excelItem.getIdentifier());
					personBean.setPosition(excelItem.getPosition());
					personBean.setSex(excelItem.getSex());
					personBean.setPolice(excelItem.getPolice());
					// Converts the sheet's ";" separators to the "," that getPerson and the device
					// binding split on.
					personBean.setMobile(excelItem.getI_mobile().replaceAll(";", ","));
					personBean.setDepId(department.getId());
					personBean.setCreatorId(createPersonId);
					
					QueryDeviceBean device = new QueryDeviceBean();
					device.setTerminalBrand(excelItem.getTerminalBrand());
					device.setTerminalName(excelItem.getTerminalName());
					device.setTerminalOs(excelItem.getTerminalOs());
					device.setTerminalType(excelItem.getTerminalType());
					device.setType(excelItem.getDeviceType());
					device.setCommType(excelItem.getCommType());
					device.setCardName(excelItem.getCardName());
					device.setUseType(excelItem.getUseType());

					long startTime = System.currentTimeMillis();
					log.info("savePerson:" + personBean.getCode() + "."
							+ personBean.getName());
					// Goes through add, so imported persons get the same configured devices and
					// control-department rows as form input.
					add(personBean,device);
					
					log.info("savePerson use time:"
							+ (System.currentTimeMillis() - startTime));

					wellList.add(excelItem);
				}

			} catch (Exception e) {
				excelItem
						.setErrorMsg(MessageManager
								.getProMessage(message,
										"bims.person.imp.error.saveExcel.noSuccess"));
				errorList.add(excelItem);
				log.error(e.getMessage(),e);
				
			}

		}

	}

	/**
	 * Saves through updateUser, so changing the theme also refreshes the person's timestamp.
	 */
	@Override
	@Transactional
	public void saveSkin(String personId, String skinCode) {
		Person person = queryPersonById(personId);
		person.setTheme(skinCode);
		updateUser(person);
	}

	/**
	 * Exact number match. Callers treat a null result as "not registered".
	 */
	@Override
	public Mobile getMobile(String mobile) {
		String selectHql = "from Mobile as mobile where mobile.mobile=?";
		return mobileDao.queryMobileByHql(selectHql,
				new String[] { mobile });
	}

	@Override
	@Transactional
	public void deleteNoPersonMobile() {
		personDao.deleteNoPersonMobile();
	}

	/**
	 * The lookup matches either identifier or code, ignoring case. So checkIdentifer and checkCode
	 * give the same answer for the same value: true when any record has it.
	 */
	@Override
	public boolean checkIdentifer(String identifer) {
		
		MDPAndPolice person = personMDPService.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(identifer);
		if (person == null) {
			return false;
		}
		return true;
	}

	@Override
	public boolean checkCode(String code) {
		
		MDPAndPolice person = personMDPService.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(code);
		if (person == null) {
			return false;
		}
		return true;
	}
	/**
	 * A record that belongs to personId is not a conflict. This lets an edit keep the person's own
	 * value. personId must be non-null.
	 */
	@Override
	public boolean checkIdentifer(String identifer, String personId) {
		
		MDPAndPolice person = personMDPService.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(identifer);
		if (person == null) {
			return false;
		}
		if(personId.equals(person.getId()))
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean checkCode(String code, String personId) {
		
		MDPAndPolice person = personMDPService.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(code);
		if (person == null) {
			return false;
		}
		if(personId.equals(person.getId()))
		{
			return false;
		}
		return true;
	}

	/**
	 * Deletes the person's devices one at a time through deviceService.delete.
	 */
	@Override
	@Transactional
	public void deleteDeviceByPersonId(String personId) {
		List<Device> deviceList = deviceService.getAllByPersonId(personId);
		for (Device device : deviceList) {
			deviceService.delete(device);
		}
	}

	/**
	 * Finds live approvers who hold powerid through a role, belong to the workflow group and
	 * control the requester's department. Returns null when any argument is blank or nothing
	 * matches, so callers must handle null. The params order powerid, groupid, deptId follows the
	 * placeholder order in fromWhere.
	 */
	@Override
	public List<Person> getWorkFlowUserList(String groupid, String personId,
			String powerid) {
		List<Person> workFlowUsers = null;

		if ((StringUtils.isNotBlank(groupid))
				&& (StringUtils.isNotBlank(personId))
				&& (StringUtils.isNotBlank(powerid))) {

			String fromWhere = " from t_person person, t_workflow_person_controldep dept,t_upms_person_role personrole,"
							+ "t_upms_role role,t_upms_sysrole_power rolepower where person.id=dept.person_id and person.id=personrole.person_id and person.flag='0' and role.id=personrole.sys_role_id "
							+ "and rolepower.sysrole_id=role.id "
							+ "and rolepower.syspower_id=?"
							+ " and person.id in(select ship.user_id_ from act_id_membership ship where ship.group_id_=?)"
							+ " and dept.dep_id = ? ";
			StringBuilder select = new StringBuilder(
					"select distinct(person.id),person.*").append(fromWhere);
			StringBuilder count = new StringBuilder(
					"select count(distinct person.id)").append(fromWhere);
			Person userperson = this.personDao.queryPersonById(personId);

			String deptId = userperson.getDepartment().getId();

			Object[] params = new Object[] { powerid, groupid, deptId };

			List<Person> tmpLst = this.personDao.queryPersonListBySql(
					count.toString(), select.toString(), params, null);

			// A candidate with controlled police categories is kept only if one of them has the
			// requester's police code. A candidate with none is kept unconditionally.
			if (tmpLst != null && !tmpLst.isEmpty()) {
				workFlowUsers = new ArrayList<Person>();
				for (Person p : tmpLst) {
					List<CommonCode> ccList = p.getControlPolicedList();
					if (ccList != null && !ccList.isEmpty()) {
						for (CommonCode cc : ccList) {
							if (userperson.getPolice().equals(cc.getCode())) {
								workFlowUsers.add(p);
								break;
							}
						}
					} else {
						workFlowUsers.add(p);
					}
				}
			}
		}
		return workFlowUsers;
	}

	/**
	 * Replaces a person's controlled police categories and departments, then rebuilds the workflow
	 * control-department rows. Each police code is copied into a new CommonCode with id, name,
	 * code and pCode, and a blank value clears the list. controldept must be non-null, since it is
	 * split unconditionally.
	 */
	@Override
	@Transactional
	public void saveControlDeptList(String personId, String controldept,
			String controlpolice) {

		List<Department> controlDepdList = new ArrayList<Department>();
		List<CommonCode> controlPolicedList = new ArrayList<CommonCode>();
		Person p = queryPersonById(personId);
		String[] controldepts = controldept.split(",");

		if (StringUtils.isNotBlank(controlpolice)) {
			String[] controlpolices = controlpolice.split(",");
			for (int i = 0; i < controlpolices.length; i++) {
				CommonCode police = new CommonCode();
				CommonCode code = commonCodeService.get(controlpolices[i]);
				police.setId(code.getId());
				police.setName(code.getName());
				police.setCode(code.getCode());
				police.setpCode(code.getpCode());
				controlPolicedList.add(police);
			}
			p.setControlPolicedList(controlPolicedList);
		} else {
			p.setControlPolicedList(null);
		}

		for (int i = 0; i < controldepts.length; i++) {
			Department dept = depService.queryDepById(controldepts[i]);
			controlDepdList.add(dept);
		}

		p.setControlDepdList(controlDepdList);
		updateUser(p);
		List<Department> deptlist = p.getControlDepdList();

		// Existing rows are deleted first. Then one row is added for each department that
		// getAllDepartments returns for each controlled department.
		depService.deleteWorkFlowControlDept(personId);
		for (Department dept : deptlist) {
			List<Department> childdeptlist = depService
					.getAllDepartments(dept.getId());
			for (Department childdept : childdeptlist) {
				WorkFlowControlDept entity = new WorkFlowControlDept();
				entity.setPersonId(personId);
				entity.setDepId(childdept.getId());
				depService.addWorkFlowControlDept(entity);
			}
		}
	}

	/**
	 * Same rebuild as saveControlDeptList, but the controlled police categories are left
	 * unchanged. add and updateUserDep use it to make the person's department the controlled one.
	 */
	@Transactional
	private void saveControlDeptListWithoutPolice(Person p, String controldept) {

		List<Department> controlDepdList = new ArrayList<Department>();
		String[] controldepts = controldept.split(",");
		for (int i = 0; i < controldepts.length; i++) {
			Department dept = depService.queryDepById(controldepts[i]);
			controlDepdList.add(dept);
		}
		p.setControlDepdList(controlDepdList);
		updateUser(p);
		List<Department> deptlist = p.getControlDepdList();
		depService.deleteWorkFlowControlDept(p.getId());
		for (Department dept : deptlist) {
			List<Department> childdeptlist = depService
					.getAllDepartments(dept.getId());
			for (Department childdept : childdeptlist) {
				WorkFlowControlDept entity = new WorkFlowControlDept();
				entity.setPersonId(p.getId());
				entity.setDepId(childdept.getId());
				depService.addWorkFlowControlDept(entity);
			}
		}
	}

	/**
	 * Reads display fields with native SQL. The person's sex code is resolved to its name through
	 * the code-table row whose code is 'sex'. Returns the first row, or null.
	 */
	@Override
	public PersonBean getPersonById(String id) {
		String sql = "select t.name,(select t2.name  from t_commoncode t1,t_commoncode t2 where  t2.type=t1.id  and t1.code='sex' and t2.code=t.sex) as sex,t.code,t.identifier,d.name as depName,d.code as depCode,t.police,t.grade from t_person t,t_department d where t.dep_id=d.id and t.id=?";
		List<PersonBean> list = (List<PersonBean>) this.baseDao.getListBySQL(sql,
				new Object[] { id }, PersonBean.class);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Joins approver ids with commas, so ids a and b give "a,b". A null result from
	 * getWorkFlowUserList makes the loop fail, and that failure, like any other, is logged and
	 * rethrown as WorkflowException.
	 */
	@Override
	public String getWorkFlowUser(String personId, String groupId) {
		String personIds = "";
		
		try{
			List<Person> personList = getWorkFlowUserList(groupId, personId,
					PamsConst.SCMS_POWER_ID_SCMS02);
			
			for (Person person : personList) {
				personIds = personIds + person.getId() + ",";
			}
			if (!"".equals(personIds)) {
				personIds = personIds.substring(0, personIds.length() - 1);
			}
			return personIds;
		}
		catch(Exception e)
		{
			log.error(MessageManager.getProMessage(
					message, "wfms.error.notApprovePerson"),e);
			throw new WorkflowException(MessageManager.getProMessage(
					message, "wfms.error.notApprovePerson"));
		}
		
	}

	/**
	 * Returns the first non-empty number that already has a Mobile row, or null when none does.
	 */
	@Override
	public String checkMobileIsExist(String[] mobiles) {
		for (String m : mobiles) {
			if (!Util.varCheckEmp(m)) {
				Mobile tmpMobile = getMobile(m);
				if (tmpMobile != null) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Deletion is blocked when any device's state occurs as a substring of the configured state
	 * string. With a setting "3,4", a device in state "4" gives false. An unset setting or no
	 * devices allows deletion.
	 */
	@Override
	public boolean checkdelete(String personId) {
		String cardStates = systemConfigPbService
				.getValueByCode(PamsConst.CAN_NOT_DELETE_STATE);

		if (cardStates == null) {
			return true;
		}
		List<Device> deviceList = deviceService.getByPersonId(personId);
		if (deviceList == null || deviceList.size() == 0) {
			return true;
		}
		for (Device dev : deviceList) {
			if (cardStates.indexOf(dev.getState()) > -1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns 0 when the state occurs in the configured non-editable states and 1 otherwise,
	 * including when the setting is unset.
	 */
	@Override
	public int checkCardCanEdit(String cardState) {
		String cardStates = systemConfigPbService
				.getValueByCode(PamsConst.CAN_NOT_EDIT_STATE);

		if (cardStates == null) {
			return 1;
		}
		if (cardStates.indexOf(cardState) > -1) {
			return 0;
		}
		return 1;
	}

	/**
	 * SIM and USB key devices always get "0". Other types use the configured terminal binding
	 * type, or "0" when it is unset.
	 */
	@Override
	public String getBingDingState(String cardType) {
		if ( !PamsConst.CARD_TYPE_SIM.equals(cardType) && !PamsConst.CARD_TYPE_USBKEY.equals(cardType)) {
			String bindingType = systemConfigPbService
					.getValueByCode(PamsConst.SYSCONF_TERMINALBIND_TYPE);
			if (bindingType == null) {
				return "0";
			}
			return bindingType;
		}
		return "0";
	}

	/**
	 * Runs queryPersonList and maps each person to a display bean, with sex, police and position
	 * turned into names. Control departments and police categories are joined with a trailing
	 * comma ("A,B,"), and mobiles without one. It assumes the control lists are non-null.
	 */
	@Override
	public List<QueryPersonBean> queryPersonList2(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices, Page page) {
		List<Person> personList = queryPersonList(queryBean, controlDepIds,
				controlPolices, page);
		ArrayList<QueryPersonBean> list = new ArrayList<QueryPersonBean>();
		for (int i = 0; i < personList.size(); i++) {
			QueryPersonBean personBean = new QueryPersonBean();
			Person person = personList.get(i);
			personBean.setId(person.getId());
			personBean.setCode(person.getCode());
			personBean.setName(person.getName());
			personBean.setSex(commonCodePbService.getCodeNameByCode(
					person.getSex(), PamsConst.CODETYPE_SEX));
			personBean.setIdentifier(person.getIdentifier());
			personBean.setDepName(person.getDepartment().getName());
			personBean.setPolice(commonCodePbService.getCodeNameByCode(
					person.getPolice(),
					PamsConst.CODETYPE_POLICE));
			personBean.setPosition(commonCodePbService
					.getCodeNameByCode(
							person.getPosition(),
							PamsConst.CODETYPE_POSITION));
			personBean.setOrderField(person.getOrderField());

			personBean.setLockState(person.getLockState());

			List<Department> controldept = person.getControlDepdList();
			List<Mobile> controlMobile = person.getMobiledList();
			List<CommonCode> controlpolice = person.getControlPolicedList();
			String deptstr = "";
			String mobileStr = "";
			String policestr = "";
			for (Department bean : controldept) {
				deptstr = deptstr + bean.getName() + ",";
			}
			if (controlMobile != null && controlMobile.size() > 0) {
				for (Mobile bean : controlMobile) {
					mobileStr += bean.getMobile() + ",";
				}
				mobileStr = mobileStr.substring(0,
						mobileStr.lastIndexOf(","));
			}
			for (CommonCode bean : controlpolice) {
				policestr = policestr + bean.getName() + ",";
			}
			personBean.setControldept(deptstr);
			personBean.setMobile(mobileStr);
			personBean.setControlpolice(policestr);
			list.add(personBean);
		}
		return list;
	}

	/**
	 * Calls isEmpty on each non-null collection of the person, which makes lazily loaded
	 * collections be read while the persistence session is open.
	 */
	private void lazyPerson(Person p) {
		if (p != null) {
			List<Department> d = p.getControlDepdList();
			if (d != null) {
				d.isEmpty();
			}
			List<CommonCode> c = p.getControlPolicedList();
			if (c != null) {
				c.isEmpty();
			}
			List<Mobile> m = p.getMobiledList();
			if (m != null) {
				m.isEmpty();
			}
			List<Role> r = p.getRoleList();
			if (r != null) {
				r.isEmpty();
			}
			List<BimsGroup> g = p.getGroupList();
			if (g != null) {
				g.isEmpty();
			}
		}
	}

	/**
	 * Blank or "all" allows everything. Otherwise it is a substring test, so a control value
	 * "01,02" with person police "02" returns true.
	 */
	@Override
	public boolean judgePerson(String personPolice, String controlPolice) {
		if (StringUtils.isBlank(controlPolice)) {
			return true;
		}
		if ("all".equals(controlPolice)) {
			return true;
		}
		if (controlPolice.indexOf(personPolice) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * Incremental sync query. lastTime must parse as a long, and a non-numeric value throws. A
	 * value of 0 or less means no lower bound. No flag condition is added, so logically deleted
	 * persons are returned too. Rows come oldest change first.
	 */
	@Override
	public List<Person> querySynPersonList(SynQueryParam synQueryParam,
			Page page) {
		StringBuffer selecttab = new StringBuffer("from t_person where 1=1");
		List<String> list = new ArrayList<String>();
		long lastTime = Long.parseLong(synQueryParam.getLastTime());
		if (lastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME>=?");
			list.add(Long.toString(lastTime));
		}
		if (StringUtils.isNotBlank(synQueryParam.getCode())) {
			selecttab.append(" and code=?");
			list.add(synQueryParam.getCode());
		}
		if (StringUtils.isNotBlank(synQueryParam.getCardNo())) {
			// The card number matches either card_id or iccid, ignoring case, so it is bound
			// twice.
			selecttab.append(" and id in (select person_id from t_device where lower(card_id)=lower(?) or lower(iccid)=lower(?))");
			list.add(synQueryParam.getCardNo());
			list.add(synQueryParam.getCardNo());
		}
		if (StringUtils.isNotBlank(synQueryParam.getId())) {
			selecttab.append(" and id=?");
			list.add(synQueryParam.getId());
		}
		String selectCount = "select count(*) " + selecttab.toString();
		String select = "select * " + selecttab.toString()
				+ " order by N_LAST_UPDATE_TIME asc";
		return this.personDao.queryPersonListBySql(selectCount,
				select, list.toArray(), page);
	}

	/**
	 * Moves each comma-separated person to the department, saves it, makes the new department the
	 * only controlled one, and reports the change through terminalReportService. The department is
	 * looked up once and shared by all ids.
	 */
	@Override
	@Transactional
	public void updateUserDep(String ids, String depId) {
		String[] idArray = ids.split(",");
		Department dep = depService.queryDepById(depId);
		for (String id : idArray) {
			Person oldPerson = queryPersonById(id);
			oldPerson.setDepartment(dep);
			oldPerson.setDepId(depId);
			oldPerson.setDepCode(dep.getCode()); 
			
			oldPerson.setTimestamp(System.currentTimeMillis() );
			updateUser(oldPerson);
			saveControlDeptListWithoutPolice(oldPerson,oldPerson.getDepId());
			
			//更新 用户终端信息 下载日志
			terminalReportService.saveAndReportLogForEdit(oldPerson);
		}
	}

	/**
	 * Saves the person as given, without uppercasing, recomputing initials or touching the
	 * timestamp.
	 */
	@Override
	public void updateClientLoginTime(Person person) {
		personDao.updatePerson(person);
	}

	@Override
	@Transactional
	public void updateUserNotUpdateLastupdatetime(Person person) {
		if (person.getIdentifier() != null) {
			person.setIdentifier(person.getIdentifier().toUpperCase());
		}
		person.setNameBriefSpell( PinYin4j.getNameSimplicityWithPolyphone(person.getName()));
		personDao.updatePerson(person);
	}

	/**
	 * Same sync query as querySynPersonList, but it excludes person_type '2' and takes an optional
	 * exclusive upper bound. lastTime 100 and endLastTime 200 select updates where 100 <= t < 200.
	 * Unlike lastTime, a non-numeric end is treated as 0, which means no upper bound.
	 */
	@Override
	public List<Person> querySynPersonListWithoutFuJing(SynQueryParam synQueryParam, Page page) {
	
		StringBuffer selecttab = new StringBuffer("from t_person where 1=1 and person_type <> '2'");
		List<String> list = new ArrayList<String>();
		long lastTime = Long.parseLong(synQueryParam.getLastTime());
		if (lastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME>=?");
			list.add(Long.toString(lastTime));
		}
		long endLastTime = 0;
		try {
			if (StringUtils.isNotBlank(synQueryParam.getEndLastTime())) {
				endLastTime = Long.parseLong(synQueryParam.getEndLastTime());
			}
		} catch (NumberFormatException e) {
			endLastTime = 0;
		}
		
		if (endLastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME<?");
			list.add(Long.toString(endLastTime));
		}
		
		if (StringUtils.isNotBlank(synQueryParam.getCode())) {
			selecttab.append(" and code=?");
			list.add(synQueryParam.getCode());
		}
		if (StringUtils.isNotBlank(synQueryParam.getCardNo())) {
			selecttab.append(" and id in (select person_id from t_device where lower(card_id)=lower(?) or lower(iccid)=lower(?))");
			list.add(synQueryParam.getCardNo());
			list.add(synQueryParam.getCardNo());
		}
		if (StringUtils.isNotBlank(synQueryParam.getId())) {
			selecttab.append(" and id=?");
			list.add(synQueryParam.getId());
		}
		String selectCount = "select count(*) " + selecttab.toString();
		String select = "select * " + selecttab.toString()
				+ " order by N_LAST_UPDATE_TIME asc";
		return this.personDao.queryPersonListBySql(selectCount,
				select, list.toArray(), page);
	}

}
