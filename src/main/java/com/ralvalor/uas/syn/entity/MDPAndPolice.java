/*
 * Maps the read-only v_mdp_and_police view that combines police and MDP persons for lookup and
 * sync paging. It has no setters, and @Immutable tells Hibernate not to write changes back. Rows
 * are created and edited through the person tables, and this class only reads the result.
 */
package com.ralvalor.uas.syn.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * 警员与MDP人员合并视图（只读）：v_mdp_and_police 为 t_person 与 t_mdp_person 的并集。
 * 
 * source："0" 警员（t_person），"1" MDP人员（t_mdp_person，code 为空）。
 * ifDelete：0 正常，1 已删除（警员取 t_person.flag）。
 */
@Entity
@Immutable
@Table(name = "v_mdp_and_police")
public class MDPAndPolice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is the view row's key, so Hibernate treats two rows with the same id as one entity
	 * within a session.
	 */
	@Id
	@Column(name = "id", length = 64)
	private String id;

	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 警号
	 */
	@Column(name = "code", length = 32)
	private String code;

	/**
	 * 身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * Up to 256 characters, wide enough for a joined list of numbers.
	 */
	@Column(name = "mobile", length = 256)
	private String mobile;

	@Column(name = "dep_id", length = 64)
	private String depId;

	@Column(name = "dep_name", length = 128)
	private String depName;

	@Column(name = "person_type", length = 8)
	private String personType;

	/**
	 * Compared in HQL against PamsConst.MDP_PERSON_IFDELETE_FALSE by the single lookups. The paged
	 * query leaves it unfiltered.
	 */
	@Column(name = "if_delete", length = 8)
	private String ifDelete;

	/**
	 * 最后更新时间（毫秒）
	 */
	@Column(name = "N_LAST_UPDATE_TIME")
	private Long lastUpdateTime;

	/**
	 * Tells which table a row came from, "0" for police and "1" for MDP persons. For MDP rows,
	 * code is empty, so only the identifier can match them.
	 */
	@Column(name = "source", length = 8)
	private String source;

	/**
	 * Only getters exist, so nothing in the application can change a view row through this class.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDepId() {
		return depId;
	}

	public String getDepName() {
		return depName;
	}

	public String getPersonType() {
		return personType;
	}

	public String getIfDelete() {
		return ifDelete;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getSource() {
		return source;
	}
}
