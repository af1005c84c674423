/*
 * Hibernate entity for a row of t_person, holding identity and contact data, login state
 * (password, lock, error count, last login) and six collections: phone numbers, management groups,
 * roles, controllable departments, controllable police kinds and edit history, each read with its
 * own select. The department is mapped twice on dep_id: the Department association writes the
 * column, while depId only mirrors it after loading. Phone numbers cascade from the person and
 * take their person_id from it; edit history cascades too but is linked only by each row's own
 * person_id. Four transient fields carry a department name and comma-separated id lists that are
 * never stored.
 */
package com.ralvalor.uas.bims.entity;

import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.upms.entity.Role;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * 人员实体
 * 
 * id 由 MyAutoGenerator 生成：预先设置的 id 保留，否则生成32位uuid。
 * flag：0 正常，1 已删除；lockState：0 未锁定。
 * 集合在加载人员时一并取出（登录人员信息保存在会话中，在事务外读取）。
 */
@Entity
@Table(name = "t_person")
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The generator is found by the class name given in strategy, so moving or renaming that class
	 * breaks every person insert.
	 */
	@Id
	@GeneratedValue(generator = "personIdGenerator")
	@GenericGenerator(name = "personIdGenerator", strategy = "com.ralvalor.uas.common.basedao.impl.MyAutoGenerator")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 警号
	 */
	@Column(name = "code", length = 32)
	private String code;

	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 身份证号（大写存储）
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	@Column(name = "sex", length = 8)
	private String sex;

	/**
	 * 职务（代码类型2011）
	 */
	@Column(name = "position", length = 32)
	private String position;

	/**
	 * 警种（代码类型2012）
	 */
	@Column(name = "police", length = 32)
	private String police;

	/**
	 * officePhone, mobileMultimediaMessage and mobilePersonal are single-value columns, separate
	 * from both the comma-separated mobile and mobiledList.
	 */
	@Column(name = "office_phone", length = 32)
	private String officePhone;

	@Column(name = "mobile_multimedia_message", length = 32)
	private String mobileMultimediaMessage;

	@Column(name = "mobile_personal", length = 32)
	private String mobilePersonal;

	/**
	 * 手机号，多个以逗号分隔
	 */
	@Column(name = "mobile", length = 256)
	private String mobile;

	/**
	 * 手机号列表，由人员一方维护 t_bims_mobile.person_id
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "person_id")
	private List<Mobile> mobiledList;

	/**
	 * Boxed, so an unset sort order stays null rather than 0.
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 所属部门
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "dep_id")
	private Department department;

	/**
	 * 所属部门id，只读（写入由 department 完成）
	 */
	@Column(name = "dep_id", length = 64, insertable = false, updatable = false)
	private String depId;

	/**
	 * 所属部门代码
	 */
	@Column(name = "dep_code", length = 64)
	private String depCode;

	/**
	 * personState, displayState, leaderLevel, personType and commType are code strings of at most
	 * 8 characters that this class does not interpret.
	 */
	@Column(name = "person_state", length = 8)
	private String personState;

	@Column(name = "display_state", length = 8)
	private String displayState;

	@Column(name = "leader_level", length = 8)
	private String leaderLevel;

	/**
	 * 人员类型，2 为辅警
	 */
	@Column(name = "person_type", length = 8)
	private String personType;

	@Column(name = "comm_type", length = 8)
	private String commType;

	/**
	 * 管理组
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "t_bims_group_person", joinColumns = @JoinColumn(name = "person_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
	private List<BimsGroup> groupList;

	/**
	 * 系统角色与终端角色
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "t_upms_person_role", joinColumns = @JoinColumn(name = "person_id"), inverseJoinColumns = @JoinColumn(name = "sys_role_id"))
	private List<Role> roleList;

	/**
	 * 可管理的部门
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "t_bims_person_controldep", joinColumns = @JoinColumn(name = "person_id"), inverseJoinColumns = @JoinColumn(name = "dep_id"))
	private List<Department> controlDepdList;

	/**
	 * 可管理的警种
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "t_bims_person_controlpolice", joinColumns = @JoinColumn(name = "person_id"), inverseJoinColumns = @JoinColumn(name = "police_id"))
	private List<CommonCode> controlPolicedList;

	/**
	 * 修改历史，由 PersonUpdated.personId 维护
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "person_id", insertable = false, updatable = false)
	private List<PersonUpdated> personUpdatedList;

	/**
	 * A plain id column, not an association, so no object is loaded for it.
	 */
	@Column(name = "creator_id", length = 64)
	private String creatorId;

	/**
	 * A java.util.Date without a temporal type, which Hibernate stores as a timestamp including
	 * the time of day.
	 */
	@Column(name = "last_change_pw_date")
	private Date lastChangePwDate;

	/**
	 * MD5密码
	 */
	@Column(name = "password", length = 128)
	private String password;

	/**
	 * 锁定状态：0 未锁定
	 */
	@Column(name = "CLIENT_LOCK_STATE", length = 8)
	private String lockState;

	/**
	 * 删除标识：0 正常，1 删除
	 */
	@Column(name = "flag", length = 8)
	private String flag;

	/**
	 * 级别
	 */
	@Column(name = "grade", length = 8)
	private String grade;

	/**
	 * 姓名拼音简拼
	 */
	@Column(name = "name_brief_spell", length = 256)
	private String nameBriefSpell;

	/**
	 * 最后更新时间（毫秒）
	 */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long timestamp;

	/**
	 * 皮肤
	 */
	@Column(name = "theme", length = 32)
	private String theme;

	/**
	 * 连续密码错误次数
	 */
	@Column(name = "login_error_times")
	private Integer loginErrorTimes = 0;

	/**
	 * 客户端最后登录时间
	 */
	@Column(name = "login_time")
	private Date clientLoginTime;

	/**
	 * Not stored: it is null on every loaded person until a caller sets it.
	 */
	@Transient
	private String depName;

	/**
	 * 管理组id，逗号分隔
	 */
	@Transient
	private String groupIds;

	/**
	 * 系统角色id，逗号分隔
	 */
	@Transient
	private String roleIds;

	/**
	 * 终端角色id，逗号分隔
	 */
	@Transient
	private String terminalRoleIds;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Stored exactly as given; nothing here uppercases it, so callers must do that to keep
	 * identifiers in the stored form.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getMobileMultimediaMessage() {
		return mobileMultimediaMessage;
	}

	public void setMobileMultimediaMessage(String mobileMultimediaMessage) {
		this.mobileMultimediaMessage = mobileMultimediaMessage;
	}

	public String getMobilePersonal() {
		return mobilePersonal;
	}

	public void setMobilePersonal(String mobilePersonal) {
		this.mobilePersonal = mobilePersonal;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Neither splits the text nor touches mobiledList, so the two ways of holding numbers can
	 * drift apart unless the caller updates both.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<Mobile> getMobiledList() {
		return mobiledList;
	}

	/**
	 * With cascade ALL, numbers in the new list are saved with this person's id on flush. Numbers
	 * left out are kept with person_id cleared rather than deleted.
	 */
	public void setMobiledList(List<Mobile> mobiledList) {
		this.mobiledList = mobiledList;
	}

	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public Department getDepartment() {
		return department;
	}

	/**
	 * This is what moves a person to another department, because dep_id is written from this
	 * association only. depCode and the cached depId stay as they were until they are set or the
	 * person is reloaded.
	 */
	public void setDepartment(Department department) {
		this.department = department;
	}

	public String getDepId() {
		return depId;
	}

	/**
	 * Changes only the in-memory value. Hibernate neither inserts nor updates dep_id from this
	 * field, and the next load replaces it with the column value.
	 */
	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getPersonState() {
		return personState;
	}

	public void setPersonState(String personState) {
		this.personState = personState;
	}

	public String getDisplayState() {
		return displayState;
	}

	public void setDisplayState(String displayState) {
		this.displayState = displayState;
	}

	public String getLeaderLevel() {
		return leaderLevel;
	}

	public void setLeaderLevel(String leaderLevel) {
		this.leaderLevel = leaderLevel;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public List<BimsGroup> getGroupList() {
		return groupList;
	}

	/**
	 * This side owns the t_bims_group_person join table, so a replaced or edited list rewrites
	 * this person's join rows on flush.
	 */
	public void setGroupList(List<BimsGroup> groupList) {
		this.groupList = groupList;
	}

	public List<Role> getRoleList() {
		return roleList;
	}

	/**
	 * Both kinds of role share one join table and one list; the separate roleIds and
	 * terminalRoleIds strings are not derived from it.
	 */
	public void setRoleList(List<Role> roleList) {
		this.roleList = roleList;
	}

	public List<Department> getControlDepdList() {
		return controlDepdList;
	}

	/**
	 * Like groupList, this side owns the control-department join table, so list changes rewrite
	 * its rows on flush.
	 */
	public void setControlDepdList(List<Department> controlDepdList) {
		this.controlDepdList = controlDepdList;
	}

	public List<CommonCode> getControlPolicedList() {
		return controlPolicedList;
	}

	public void setControlPolicedList(List<CommonCode> controlPolicedList) {
		this.controlPolicedList = controlPolicedList;
	}

	/**
	 * There is no setter, and this mapping never writes person_id, so a PersonUpdated row shows up
	 * here only if its own personId was set.
	 */
	public List<PersonUpdated> getPersonUpdatedList() {
		return personUpdatedList;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public Date getLastChangePwDate() {
		return lastChangePwDate;
	}

	public void setLastChangePwDate(Date lastChangePwDate) {
		this.lastChangePwDate = lastChangePwDate;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the string as given; nothing in this class hashes it.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * There is no getter, so the value is persisted but cannot be read back through this class.
	 */
	public void setNameBriefSpell(String nameBriefSpell) {
		this.nameBriefSpell = nameBriefSpell;
	}

	/**
	 * Boxed, so it is null when the column is empty, and unboxing a never-set value throws
	 * NullPointerException.
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Write-only like nameBriefSpell: the skin code is saved but has no getter.
	 */
	public void setTheme(String theme) {
		this.theme = theme;
	}

	/**
	 * A missing count reads as 0.
	 */
	public int getLoginErrorTimes() {
		return loginErrorTimes == null ? 0 : loginErrorTimes;
	}

	/**
	 * Autoboxes into the Integer field, so once set the value is never null. A new Person already
	 * starts at 0 from the field initializer.
	 */
	public void setLoginErrorTimes(int loginErrorTimes) {
		this.loginErrorTimes = loginErrorTimes;
	}

	public Date getClientLoginTime() {
		return clientLoginTime;
	}

	public void setClientLoginTime(Date clientLoginTime) {
		this.clientLoginTime = clientLoginTime;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getGroupIds() {
		return groupIds;
	}

	/**
	 * Comma-separated ids held only in memory; setting them does not change groupList or its join
	 * rows.
	 */
	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}

	public String getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}

	public String getTerminalRoleIds() {
		return terminalRoleIds;
	}

	public void setTerminalRoleIds(String terminalRoleIds) {
		this.terminalRoleIds = terminalRoleIds;
	}
}
