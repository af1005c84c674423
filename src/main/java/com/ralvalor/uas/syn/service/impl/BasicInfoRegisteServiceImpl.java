/*
 * Synchronises people, departments and devices sent in from outside: each record is checked, then
 * created, updated, deleted or revoked through the user, department and device services and DAOs.
 * The two batch methods handle each entry on its own. A rejected entry or a caught exception adds
 * one line ending in ";\n" to a StringBuffer, and the loop goes on to the next entry. The returned
 * text is the failure report, and an empty string means no entry was reported. An existing person,
 * department or device is changed only when the entry's basis is "0"; any other basis reports it
 * as already present. A new person is built by getPerson, completed with defaults by addUser and
 * then inserted through PersonDao.
 */
package com.ralvalor.uas.syn.service.impl;

import com.ralvalor.uas.bims.bean.QueryPersonBean;
import com.ralvalor.uas.bims.dao.PersonDao;
import com.ralvalor.uas.bims.entity.BimsGroup;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Mobile;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.service.GroupManageService;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.bims.util.BimsUtil;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Md5PwdEncoder;
import com.ralvalor.uas.common.util.PinYin4j;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DeviceService;
import com.ralvalor.uas.syms.service.SystemConfigPbService;
import com.ralvalor.uas.syn.bean.RegisterDepartmentParam;
import com.ralvalor.uas.syn.bean.RegisterDeviceParam;
import com.ralvalor.uas.syn.bean.RegisterPersonParam;
import com.ralvalor.uas.syn.service.BasicInfoRegisteService;
import com.ralvalor.uas.upms.entity.Role;
import com.ralvalor.uas.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @DESCRIPTION: 基础数据同步接口   
 *
 */
@Service
public class BasicInfoRegisteServiceImpl  implements BasicInfoRegisteService {
	private static final Logger log = LoggerFactory.getLogger(BasicInfoRegisteServiceImpl.class);
	@Autowired
	private DepManageService 	depManageService;
	@Autowired
	private UserManageService 	userManageService;
	@Autowired
	private GroupManageService 	groupManageService;
	@Autowired
	private SysRoleService 		sysRoleService;
	@Autowired
	private SystemConfigPbService systemConfigPbService;
	/**
	 * Used only by addUser for the final insert; deviceDao saves new devices and updates existing
	 * ones in registerDeviceBatch.
	 */
	@Autowired
	private PersonDao personDao;
	@Autowired
	private DeviceDao deviceDao;
	@Autowired
	private DeviceService deviceService;
	
	/**
	 * Matches each person by identifier. An unknown identifier creates the person, unless the
	 * entry carries the delete flag. A known identifier with basis "0" deletes the person or
	 * updates it with the new mobiles, code, identifier and department; any other basis only
	 * reports the person as already present.
	 */
	@Override
	@Transactional
	public String registerPersonBatch(List<RegisterPersonParam> registerPersonParams) throws Exception{
		// A null or empty list returns "", which is the same result as a batch with no failures.
		if(CollectionUtils.isEmpty(registerPersonParams)){
			return "";
		}
		StringBuffer returnStr=new StringBuffer("");
		for(RegisterPersonParam personParam:registerPersonParams){
			try{
				//0、判断身份证号是否为空
				if(!StringUtils.hasText(personParam.getIdentifier())){
					returnStr.append("同步人员失败-->人员身份证号为空:name="+personParam.getName()+",code="+personParam.getCode()+";\n");
					continue;
				}
				// 1、判断人员非空信息（姓名、警号、部门编号、非警号用户手机号）是否完整
				if (!StringUtils.hasText(personParam.getCode())|| !StringUtils.hasText(personParam.getName()) 
						|| !StringUtils.hasText(personParam.getDepCode())|| !StringUtils.hasText(personParam.getMobile())) {
					returnStr.append("同步人员失败-->人员信息不完善:name="+personParam.getName()+",code="+personParam.getCode()+",depCode="+personParam.getDepCode()+",mobile="+personParam.getMobile()+";\n");
					continue;
				}
				//2、根据身份证号码查找用户
				Person person = userManageService.getUserByIdentifer(personParam.getIdentifier());
				if (person == null) {
					//同步的删除人员已经被删除
					if(PamsConst.DELETE_FALG.equals(personParam.getFlag())){
						returnStr.append("同步人员失败-->同步的删除人员已被删除:ientifier="+personParam.getIdentifier()+",mobile="+personParam.getMobile()+";\n");
						continue;
					}
					// 3、验证手机号码是否已经存在
					String existingMobile=userManageService.checkMobileIsExist(personParam.getMobile().split(","));
					if (null!=existingMobile) {
						returnStr.append("同步人员失败-->手机号已经存在:ientifier="+personParam.getIdentifier()+",mobile="+personParam.getMobile()+";\n");
						continue;
					}
					// 4、验证警号是否重复
					if (userManageService.checkCode(personParam.getCode())) {
						returnStr.append("同步人员失败-->警号已经存在:ientifier="+personParam.getIdentifier()+",code="+personParam.getCode()+";\n");
						continue;
					}
					//id预留
					if (StringUtils.hasText(personParam.getId()) && "1".equals(personParam.getIsIdReserved())) {
						Person orgPerson=userManageService.queryPersonById(personParam.getId());
						if(orgPerson!=null && !orgPerson.getIdentifier().equalsIgnoreCase(personParam.getIdentifier())){
							returnStr.append("同步人员失败-->ID已经存在:ientifier="+personParam.getIdentifier()+",id="+personParam.getId()+";\n");
							continue;
						}
					}
					// 5、验证部门是否存在
					Department department = depManageService.getDepartmentByCode(personParam.getDepCode());
					if (department == null) {
						returnStr.append("同步人员失败-->部门不存在:deptCode="+personParam.getDepCode()+",code="+personParam.getCode()+";\n");
						continue;
					}
					//6、添加用户
					Person p = this.getPerson(personParam);
					// Overrides the creatorId that getPerson copied from the entry.
					p.setCreatorId("0");
					this.addUser(p);
				}else {
					//1、更新用户
					if("0".equals(personParam.getBasis())){
						//同步删除人员，则删除该用户
						if(PamsConst.DELETE_FALG.equals(personParam.getFlag())){
							// The continue skips the device and mobile cleanup further down, so
							// that cleanup runs only for updates and for already-present reports.
							userManageService.delete(person.getId());
							continue;
						}
						String[] mobiles=personParam.getMobile().split(",");
						//防止多个手机号,提前判断手机号是否存在
						List<Mobile> mobileList=new ArrayList<Mobile>();
						StringBuffer mobileErrorMsg = new StringBuffer("");
						// Blank pieces such as the middle of "a,,b" are skipped. A number this
						// person already owns reuses its Mobile, and an unknown number gets a new
						// Mobile. At the first number owned by someone else the inner loop stops.
						// Because break only leaves the inner loop, mobileErrorMsg works as the
						// flag that skips this entry.
						for(String m:mobiles){
							if(StringUtils.hasText(m)){
								Mobile tmpMobile = userManageService.getMobile(m);
								if(tmpMobile!=null && !tmpMobile.getPerson().getId().equals(person.getId())){
									returnStr.append("同步人员失败-->手机号已经存在:ientifier="+personParam.getIdentifier()+",mobile="+personParam.getMobile()+";\n");
									mobileErrorMsg.append(tmpMobile.getMobile()+";");
									break;
								}
								if(tmpMobile==null){
									tmpMobile = new Mobile();
									tmpMobile.setMobile(m);
								}
								mobileList.add(tmpMobile);
							}
						}
						if(StringUtils.hasText(mobileErrorMsg.toString())){
							continue;
						}
						// 验证警号是否重复
						if (userManageService.checkCode(personParam.getCode(), person.getId())) {
							returnStr.append("同步人员失败-->警号已经存在:ientifier="+personParam.getIdentifier()+",code="+personParam.getCode()+";\n");
							continue;
						} 
						// 验证身份证是否重复
						if (userManageService.checkIdentifer(personParam.getIdentifier(), person.getId())) {
							returnStr.append("同步人员失败-->身份证号已经存在:ientifier="+personParam.getIdentifier()+",code="+personParam.getCode()+";\n");
							continue;
						} 
						QueryPersonBean personBean=new QueryPersonBean();
						// Copies the properties whose names match from the entry. The id, mobile
						// list and department id set after it take priority over the copied
						// values.
						BeanUtils.copyProperties(personParam, personBean);
						personBean.setId(person.getId());
						personBean.setMobiledList(mobileList);
						Department department = depManageService.getDepartmentByCode(personParam.getDepCode());
						if (department == null) {
							returnStr.append("同步人员失败-->部门不存在:deptCode="+personParam.getDepCode()+",code="+personParam.getCode()+";\n");
							continue;
						}
						personBean.setDepId(department.getId());
						userManageService.updatePersonForEdit(personBean, null, "0");
					}else{
						returnStr.append("同步人员失败-->人员信息已经存在不再同步:ientifier="+personParam.getIdentifier()+",code="+personParam.getCode()+";\n");
					}
					// Reached after a successful update and after the already-present report, but
					// not after deletion or any failure that used continue.
					deviceService.updateDeviceWhereMobileNotExist();
					userManageService.deleteNoPersonMobile();
					continue;
				}
			}catch(Exception e){
				// The exception is reported and logged, and the loop goes on to the next entry.
				returnStr.append("同步人员失败-->"+e.getMessage()+",ientifier="+personParam.getIdentifier()+";\n");
				log.error("同步人员失败",e);
			}
		}
		return returnStr.toString();
	}

	/**
	 * Handles a single department matched by code and returns "" on success or one failure line.
	 * An existing department needs basis "0" and a parent code. It is then marked deleted, or
	 * renamed if it is the root, or moved under its parent with a new level and new tree paths. A
	 * new department needs a live parent found by code. Without a parent code, only an entry whose
	 * id equals ROOT_DEP_ID may be added, and it is placed under the department with that id.
	 */
	@Override
	@Transactional
	public String registerDepartment(RegisterDepartmentParam registerDepartmentParam) throws Exception{
		
		// Code and name are required before any lookup takes place.
		if (!StringUtils.hasText(registerDepartmentParam.getCode())||!StringUtils.hasText(registerDepartmentParam.getName())) {
			return "同步部门失败-->部门信息不完善:name="+registerDepartmentParam.getName()+",code="+registerDepartmentParam.getCode()+";\n";
		}
		//1  如果存在该编号则用该部门父部门及名称更新
		Department department = depManageService.getDepartmentByCode(registerDepartmentParam.getCode());
		if(department !=null){
			if(!"0".equals(registerDepartmentParam.getBasis())){
				return  "同步部门失败-->部门信息已经存在不再同步:"+registerDepartmentParam.getCode()+";";
			}
			if(!StringUtils.hasText(registerDepartmentParam.getParentCode())){
				return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"顶级部门不允许更新;";
			}
			// Deletion only sets the flag; name, parent and paths stay as they are.
			if(PamsConst.DELETE_FALG.equals(registerDepartmentParam.getFlag())){
				department.setFlag(PamsConst.DELETE_FALG);
				depManageService.updateDep(department,false);
				return "";
			}
			if (PamsConst.ROOT_DEP_ID.equals(department.getId())) {
				department.setName(registerDepartmentParam.getName());
				department.setFlag(registerDepartmentParam.getFlag());
				depManageService.updateDep(department,false);
				return "";
			}else{
				//父部门编号必传，否则直接中断
				if(!StringUtils.hasText(registerDepartmentParam.getParentCode())){
					return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"父级部门编号不能为空";
				}
				Department parentDepartment = depManageService.getDepartmentByCode(registerDepartmentParam.getParentCode());
				if(parentDepartment==null){
					return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"不存在父级部门编号:"+registerDepartmentParam.getParentCode()+";";
				}
				// Level is stored as a string: a parent level of "2" is parsed to 2, plus 1 gives
				// 3, and appending "" gives "3". A non-numeric parent level throws
				// NumberFormatException out of this method, because nothing here catches it.
				department.setLevel(Integer.parseInt(parentDepartment.getLevel())+1+"");
				department.setName(registerDepartmentParam.getName());
				department.setParentDep(parentDepartment);
				// Each path is the parent's path plus this node and "-". For example, a parent
				// treeId of "1-5-" and an id of "9" give "1-5-9-"; treeCode is built the same way
				// from the codes.
				department.setTreeId(parentDepartment.getTreeId() + department.getId() + "-");
				department.setTreeCode(parentDepartment.getTreeCode() + department.getCode() + "-");
				department.setFlag(registerDepartmentParam.getFlag());
				depManageService.updateDep(department,false);
				// Called after the department itself is saved, so it receives the new level and
				// paths.
				depManageService.changeChildDepsLevel(department);
			}
		}else{
			// 2 如果不存在该部门编号则新增
			//已经被删除则不添加
			if(PamsConst.DELETE_FALG.equals(registerDepartmentParam.getFlag())){
				return  "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"已被删除;";
			}
			department = new Department();
			department.setCode(registerDepartmentParam.getCode());
			department.setName(registerDepartmentParam.getName());
			department.setFlag(registerDepartmentParam.getFlag());
			Department parentDepartment;
			//2.1如果存在父部门编号，则设置父部门及层级，否则必须是单位根部门
			if(StringUtils.hasText(registerDepartmentParam.getParentCode())){
				parentDepartment = depManageService.getDepartmentByCode(registerDepartmentParam.getParentCode());
				//2.1.1 不存在父部门编号或者父部门已经被删除，则返回错误信息
				if(parentDepartment!=null && PamsConst.DELETE_FALG.equals(parentDepartment.getFlag())){
					return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"不存在父级部门编号:"+registerDepartmentParam.getParentCode()+";";
				}else if(parentDepartment==null){
					return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"不存在父级部门编号:"+registerDepartmentParam.getParentCode()+";";
				}
				department.setParentDep(parentDepartment);
				department.setLevel(Integer.parseInt(parentDepartment.getLevel())+1+"");
			}else{
				if(PamsConst.ROOT_DEP_ID.equalsIgnoreCase(registerDepartmentParam.getId())){
					parentDepartment = depManageService.queryDepById(PamsConst.ROOT_DEP_ID);
					//2.1.1 不存在父部门编号或者父部门已经被删除，则返回错误信息
					if(parentDepartment==null || PamsConst.DELETE_FALG.equals(parentDepartment.getFlag())){
						return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"不存在父级部门id:8888888888;";
					}
					department.setLevel(Integer.parseInt(parentDepartment.getLevel())+1+"");
					department.setParentDep(parentDepartment);
				}else{
					return "同步部门失败-->部门编号"+registerDepartmentParam.getCode()+"顶级部门不允许注册;";
				}
			}
			// 2.2 新增
			depManageService.addDep(department,false);
			department.setTreeId(parentDepartment.getTreeId() + department.getId() + "-");
			department.setTreeCode(parentDepartment.getTreeCode() + department.getCode() + "-");
			department.setTimestamp(System.currentTimeMillis());
			depManageService.updateDep(department,false);
		}
		return "";
	}
	
	/**
	 * Matches devices by hardNo. An unknown hardNo creates a device, which needs an existing
	 * person and a registered mobile. A known hardNo with basis "0" overwrites the stored fields.
	 * An entry with no hardNo revokes the device found by originalHardNo, again only with basis
	 * "0".
	 */
	@Override
	@Transactional
	public String registerDeviceBatch(List<RegisterDeviceParam> registerDeviceParams) throws Exception{
		if(CollectionUtils.isEmpty(registerDeviceParams)){
			return "";
		}
		StringBuffer returnStr=new StringBuffer("");
		for(RegisterDeviceParam registerDeviceParam:registerDeviceParams){
			try{
				//0、如果设备编号和原设备编号都为空，则直接中断
				if (!StringUtils.hasText(registerDeviceParam.getHardNo()) && !StringUtils.hasText(registerDeviceParam.getOriginalHardNo())) {
					returnStr.append("同步设备失败-->设备编号为空:id="+registerDeviceParam.getId()+";\n");
					continue;
				}
				if (!StringUtils.hasText(registerDeviceParam.getIdentifier())) {
					returnStr.append("同步设备失败-->身份证号为空:id="+registerDeviceParam.getId()+";\n");
					continue;
				}
				//1、如果设备编号存在则新增或更新
				if(StringUtils.hasText(registerDeviceParam.getHardNo())){
					Device device=deviceService.getByCardNO(registerDeviceParam.getHardNo());
					if(device==null){
						Device newDevice=new Device();
						// Fields whose names match are copied from the entry; the owner and the
						// Mobile entity are then set from lookups.
						BeanUtils.copyProperties(registerDeviceParam, newDevice);
						Person person = userManageService.getUserByIdentifer(registerDeviceParam.getIdentifier());
						if(person==null){
							returnStr.append("同步设备失败-->人员不存在:identifier="+registerDeviceParam.getIdentifier()+";\n");
							continue;
						}
						newDevice.setPersonId(person.getId());
						//验证手机号是否存在
						if(!StringUtils.hasText(registerDeviceParam.getMobileNum())){
							returnStr.append("同步设备失败-->手机号为空:id="+registerDeviceParam.getId()+";\n");
							continue;
						}
						Mobile mobile = userManageService.getMobile(registerDeviceParam.getMobileNum());
						if(mobile==null){
							returnStr.append("同步设备失败-->手机号不存在:mobile="+registerDeviceParam.getMobileNum()+";\n");
							continue;
						}
						newDevice.setMobile(mobile);
						deviceDao.save(newDevice);
						continue;
					}
					// The listed fields are copied one by one, so any field not listed keeps its
					// stored value. A blank mobileNum leaves the current mobile in place.
					if("0".equals(registerDeviceParam.getBasis())){
						device.setState(registerDeviceParam.getState());
						device.setName(registerDeviceParam.getName());
						device.setAlgType(registerDeviceParam.getAlgType());
						device.setApplyDate(registerDeviceParam.getApplyDate());
						device.setBindingDate(registerDeviceParam.getBindingDate());
						device.setBindingState(registerDeviceParam.getBindingState());
						device.setCertificate(registerDeviceParam.getCertificate());
						device.setCertificate2(registerDeviceParam.getCertificate2());
						device.setCommType(registerDeviceParam.getCommType());
						device.setEnaasDesc(registerDeviceParam.getEnaasDesc());
						device.setEnaasUserId(registerDeviceParam.getEnaasUserId());
						device.setExamineDate(registerDeviceParam.getExamineDate());
						device.setFlag(registerDeviceParam.getFlag());
						device.setEnaasState(registerDeviceParam.getEnaasState());
						device.setIccid(registerDeviceParam.getIccid());
						device.setImei(registerDeviceParam.getImei());
						device.setImsi(registerDeviceParam.getImsi());
						device.setLockState(registerDeviceParam.getLockState());
						device.setOpenDate(registerDeviceParam.getOpenDate());
						device.setPauseDate(registerDeviceParam.getPauseDate());
						device.setRevocationDate(registerDeviceParam.getRevocationDate());
						device.setRevokeFlag(registerDeviceParam.getRevokeFlag());
						device.setSn(registerDeviceParam.getSn());
						device.setSn2(registerDeviceParam.getSn2());
						device.setType(registerDeviceParam.getType());
						device.setUseType(registerDeviceParam.getUseType());
						device.setVideoDeviceNO(registerDeviceParam.getVideoDeviceNO());
						device.setVideoDeviceOpenState(registerDeviceParam.getVideoDeviceOpenState());
						device.setWriteCardDate(registerDeviceParam.getWriteCardDate());
						if(StringUtils.hasText(registerDeviceParam.getMobileNum())){
							Mobile mobile = userManageService.getMobile(registerDeviceParam.getMobileNum());
							device.setMobile(mobile);
						}
						// The identifier was already required above, so this always re-resolves
						// the owner. An unknown person skips deviceDao.update for this entry.
						if(StringUtils.hasText(registerDeviceParam.getIdentifier())){
							Person person = userManageService.getUserByIdentifer(registerDeviceParam.getIdentifier());
							if(person==null){
								returnStr.append("同步设备失败-->人员不存在:identifier="+registerDeviceParam.getIdentifier()+";\n");
								continue;
							}
							device.setPersonId(person.getId());
						}
						deviceDao.update(device);
					}else{
						returnStr.append("同步设备失败-->设备信息已存在不再同步:cardno="+registerDeviceParam.getHardNo()+";\n");
					}
					continue;
				}else{
					//2、设备编号为空则按原设备编号撤销设备
					if(StringUtils.hasText(registerDeviceParam.getOriginalHardNo())){
						Device device=deviceService.getByCardNO(registerDeviceParam.getOriginalHardNo());
						if(device==null){
							returnStr.append("同步设备失败-->设备已经被撤销不再同步:cardno="+registerDeviceParam.getOriginalHardNo()+";\n");
							continue;
						}
						if("0".equals(registerDeviceParam.getBasis())){
							// The current card number is saved into originalHardNo before hardNo,
							// the SIM and certificate fields and the mobile link are cleared; the
							// state and revoke flag mark the device as revoked.
							String hardNo=device.getHardNo();
							device.setState(PamsConst.CARD_STATE_REVOKE);
							device.setRevocationDate(new Date());
							device.setRevokeFlag(PamsConst.CARD_REVOKE);
							device.setHardNo("");
							device.setIccid("");
							device.setImei("");
							device.setImsi("");
							device.setCertificate("");
							device.setMobile(null);
							device.setSn("");
							device.setOriginalHardNo(hardNo);
							deviceService.update(device);
						}else{
							returnStr.append("同步设备失败-->设备信息已存在不再同步:cardno="+registerDeviceParam.getOriginalHardNo()+";\n");
						}
					}
				}
			}catch(Exception e){
				// The report uses hardNo, which is blank for revocation entries.
				returnStr.append("同步设备失败-->"+e.getMessage()+";id="+registerDeviceParam.getHardNo()+"\n");
				log.error("同步设备失败",e);
			}
		}
		return returnStr.toString();
		
	}

	/**
	 * Builds an unsaved Person from the entry. The id is kept only for reserved ids. Each
	 * comma-separated mobile becomes a new Mobile, without the blank filtering used by the update
	 * path. The department is resolved by code, and a missing department makes the getCode call
	 * below throw NullPointerException. Groups and roles are looked up one id at a time, and each
	 * result is added as returned.
	 */
	private Person getPerson(RegisterPersonParam personParam) {
		Person person = new Person();
		if("1".equals(personParam.getIsIdReserved()) && StringUtils.hasText(personParam.getId())){
			person.setId(personParam.getId());
		}
		person.setName(personParam.getName());
		person.setCode(personParam.getCode());
		person.setIdentifier(personParam.getIdentifier());
		person.setSex(personParam.getSex());
		person.setPosition(personParam.getPosition());
		person.setPolice(personParam.getPolice()); 
		person.setOfficePhone(personParam.getOfficePhone());
		person.setMobileMultimediaMessage(personParam.getMobileMultimediaMessage());
		person.setMobilePersonal(personParam.getMobilePersonal());
		List<Mobile> mobileList = new ArrayList<Mobile>();
		if (personParam.getMobile() != null) {
			String[] mobiles = personParam.getMobile().split(",");
			for (String strMobile : mobiles) {
				Mobile mobile = new Mobile();
				mobile.setMobile(strMobile);
				mobileList.add(mobile);
			}
			person.setMobiledList(mobileList);
		}
		person.setMobile(personParam.getMobile());
		person.setOrderField(personParam.getOrderField());
		person.setDepartment(depManageService.getDepartmentByCode(personParam.getDepCode()));
		person.setPersonState(personParam.getPersonState());
		person.setDisplayState(personParam.getDisplayState());
		person.setLeaderLevel(personParam.getLeaderLevel());
		person.setPersonType(personParam.getPersonType());
		person.setCommType(personParam.getCommType());
		person.setDepCode(person.getDepartment().getCode());
		if (personParam.getGroupIds() != null) {
			String[] groupIdsArray = personParam.getGroupIds().split(",");
			List<BimsGroup> list = new ArrayList<BimsGroup>();
			for (String id : groupIdsArray) {
				BimsGroup group = groupManageService.queryGroupByID(id);
				list.add(group);
			}
			person.setGroupList(list);
		}
		// 获取人员角色信息
		List<Role> roleList = new ArrayList<Role>();
		// When the config value equals IS_SET_SYS_ROLE_0, the default roles come first. The
		// roleIds and terminalRoleIds are appended after them, and duplicates across the three
		// sources are kept.
		String isSetSysRole= systemConfigPbService.getValueByCode(PamsConst.IS_SET_SYS_ROLE);
		// 判断是否设置默认角色标记,0-是
		if (PamsConst.IS_SET_SYS_ROLE_0.equals(isSetSysRole)) {
			roleList.addAll(sysRoleService.queryDefaultRoleList());
		}
		// 获取人员角色id
		if (personParam.getRoleIds() != null) {
			String[] roleIdsArray = personParam.getRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}
		if (personParam.getTerminalRoleIds() != null) {
			String[] roleIdsArray = personParam.getTerminalRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}
		person.setRoleList(roleList);
		person.setCreatorId(personParam.getCreatorId());
		// Sets the password-change date to now, the same time addUser assigns the default
		// password.
		person.setLastChangePwDate(new Date());
		return person;
	}
	
	/** 
     * 新增一个用户，所有判断如身份证是否重复，警号是否重复等在新增之前必须执行
     */
    public String addUser(Person person) {
        // 身份证全部存为大写
        if (person.getIdentifier() != null) {
            // The identifier is upper-cased before storage, so a trailing "x" is stored as "X".
            person.setIdentifier(person.getIdentifier().toUpperCase());
        }
        // 从配置表获取默认密码，并经过MD5加密保存
        person.setPassword(Md5PwdEncoder.getInstance().encodePassword(
                systemConfigPbService.getValueByCode(PamsConst.DEFAULT_PASS)));
        // New users always start unlocked and not deleted, whatever the caller set.
        person.setLockState(PamsConst.USER_UNLOCK_STATE);
        person.setFlag(PamsConst.UNDELETE_FALG);
        // 设置排序值
        if (person.getOrderField() == null) {
            // An entry with no order value is sorted with 999.
            person.setOrderField(999L);
        }
        // 设置级别
        person.setGrade(BimsUtil.checkLevel(person.getGrade(), person.getDepartment().getCode())
                + "");
        // 获取姓名的拼音简拼
        person.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(person.getName()));
        // 执行dao层新增方法
        return personDao.addPerson(person);
    }
}
