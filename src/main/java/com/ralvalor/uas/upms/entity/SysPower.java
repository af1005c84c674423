/*
 * Maps one menu or function entry of t_upms_syspower. Entries link to their parent through
 * parent_id, with "0" marking the top level. Only getters exist for the stored columns. The
 * children map is not persisted and is filled at runtime to form the menu tree.
 */
package com.ralvalor.uas.upms.entity;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 功能权限（菜单）实体
 * 
 * parent_id 为 "0" 的是顶级菜单；children 为运行时组装的下级菜单 {id: 菜单}，不持久化。
 */
@Entity
@Table(name = "t_upms_syspower")
public class SysPower implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 功能编码，如 SCMS02
	 */
	@Id
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "name", length = 128)
	private String name;

	/**
	 * 上级菜单id，顶级为 "0"
	 */
	@Column(name = "parent_id", length = 64)
	private String parent_id;

	/**
	 * 链接页面
	 */
	@Column(name = "link_page", length = 256)
	private String link_page;

	/**
	 * 排序号，数字串
	 */
	@Column(name = "ordernum", length = 8)
	private String ordernum;

	@Transient
	private Map<String, SysPower> children;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getLink_page() {
		return link_page;
	}

	/**
	 * Held as a string, so a plain string sort puts "10" before "9"; parse the values when numeric
	 * order matters.
	 */
	public String getOrdernum() {
		return ordernum;
	}

	/**
	 * May be null when no tree has been built; callers should check before iterating.
	 */
	public Map<String, SysPower> getChildren() {
		return children;
	}

	public void setChildren(Map<String, SysPower> children) {
		this.children = children;
	}
}
