/*
 * JPA entity for t_department, a node in the department tree. parentDep owns the parent_id column,
 * while childDeps and personList are inverse (mappedBy) sides kept out of JSON by @JsonIgnore,
 * which stops a parent, child, parent loop during serialization. Only the owning side is written,
 * so a new parent updates parent_id, while childDeps has no setter and only reflects the database.
 * treeId, treeCode and level are stored as given and are not derived here, so whoever moves a
 * department must recompute them for it and its descendants.
 */
package com.ralvalor.uas.bims.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 部门实体
 * 
 * 部门树：parent_id 指向上级部门，tree_id / tree_code 为从根到本部门的 id / 代码路径（以“-”结尾），
 * 根部门 id 为 8888888888。flag：0 正常，1 已删除。
 */
@Entity
@Table(name = "t_department")
public class Department implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	/**
	 * 部门代码
	 */
	@Column(name = "code", length = 64)
	private String code;

	/**
	 * 部门名称
	 */
	@Column(name = "name", length = 128)
	private String name;

	/**
	 * 部门简称
	 */
	@Column(name = "name_abbr", length = 128)
	private String nameAbbr;

	/**
	 * 联系人
	 */
	@Column(name = "linkman", length = 32)
	private String linkman;

	/**
	 * 联系电话
	 */
	@Column(name = "phone", length = 32)
	private String phone;

	/**
	 * 上级部门
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private Department parentDep;

	/**
	 * 直属下级部门
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "parentDep")
	private List<Department> childDeps;

	/**
	 * 部门人员
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "department")
	private List<Person> personList;

	/**
	 * 树id路径
	 */
	@Column(name = "tree_id", length = 2000)
	private String treeId;

	/**
	 * 树代码路径
	 */
	@Column(name = "tree_code", length = 2000)
	private String treeCode;

	/**
	 * 部门层次（代码等级），数字串
	 */
	@Column(name = "dep_level", length = 8)
	private String level;

	/**
	 * 排序值
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 删除标识：0 正常，1 删除
	 */
	@Column(name = "flag", length = 8)
	private String flag;

	/**
	 * 最后更新时间（毫秒）
	 */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long timestamp;

	public String getId() {
		return id;
	}

	/**
	 * Usually left null for a new department, so the uuid generator fills it on create.
	 */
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

	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Department getParentDep() {
		return parentDep;
	}

	/**
	 * Writes parent_id on flush; treeId, treeCode and level are not changed with it.
	 */
	public void setParentDep(Department parentDep) {
		this.parentDep = parentDep;
	}

	/**
	 * Loaded from parent_id; a change made through setParentDep on another department shows here
	 * only after this collection is reloaded.
	 */
	public List<Department> getChildDeps() {
		return childDeps;
	}

	/**
	 * Inverse side of Person.department, with no setter; the link is changed on the Person.
	 */
	public List<Person> getPersonList() {
		return personList;
	}

	public String getTreeId() {
		return treeId;
	}

	/**
	 * The trailing "-" matters: "…a1-" is not a prefix of "…a12-", so a prefix match on a
	 * department's path never picks up a sibling whose id merely starts the same.
	 */
	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}

	public String getTreeCode() {
		return treeCode;
	}

	public void setTreeCode(String treeCode) {
		this.treeCode = treeCode;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * A digit string, not a number, so string order puts "10" before "9".
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	public Long getOrderField() {
		return orderField;
	}

	/**
	 * May be null; it is a Long.
	 */
	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * Soft delete: "1" keeps the row but marks it deleted, so queries for live departments must
	 * filter on "0".
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	/**
	 * addDepartment overwrites this with the current millis, while updateDepartment keeps whatever
	 * is set here, so an update is seen by the timestamp-based sync only if the caller refreshes
	 * it.
	 */
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
