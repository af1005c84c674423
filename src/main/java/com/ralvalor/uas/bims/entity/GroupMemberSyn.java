/*
 * Persistent record, keyed by a Hibernate uuid, of one person entering or leaving one management
 * group. It exposes only setters, so it is built, filled and saved rather than read back through
 * this class.
 */
package com.ralvalor.uas.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 管理组成员变动同步记录
 */
@Entity
@Table(name = "t_bims_group_member_syn")
public class GroupMemberSyn implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "group_id", length = 64)
	private String groupId;

	@Column(name = "person_id", length = 64)
	private String personId;

	/**
	 * 变动类型：1 加入，2 移出
	 */
	@Column(name = "type", length = 8)
	private String type;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * Any string is accepted here; the '1' or '2' codes from the field comment are not checked.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
