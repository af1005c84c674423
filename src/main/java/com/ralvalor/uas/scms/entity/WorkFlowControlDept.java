/*
 * JPA entity for table t_workflow_person_controldep: each row links a person id to the id of a
 * department that person may control in workflows. Hibernate's uuid generator fills the id on
 * insert. Only personId has a getter, so depId can be written but not read back through this
 * class.
 */
package com.ralvalor.uas.scms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 工作流管控部门：人员可管控的部门
 */
@Entity
@Table(name = "t_workflow_person_controldep")
public class WorkFlowControlDept implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 人员 id */
	@Column(name = "PERSON_ID", length = 64)
	private String personId;

	/** 部门 id */
	@Column(name = "DEP_ID", length = 64)
	private String depId;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}
}
