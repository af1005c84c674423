/*
 * JPA entity mapping one approval record in t_approve_record: the process instance and task
 * definition it belongs to, and when the approval happened. It declares no accessors, so Hibernate
 * reaches the fields directly, since the @Id sits on a field.
 */
package com.ralvalor.uas.scms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 审批记录
 */
@Entity
@Table(name = "t_approve_record")
public class ApproveRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 流程实例 id */
	@Column(name = "PROCESS_INSTANCE_ID", length = 64)
	private String processInstanceId;

	/** 任务定义 id */
	@Column(name = "TASK_DEFINITION_ID", length = 64)
	private String taskDefinitionId;

	/** 审批时间 */
	@Column(name = "APPROVE_DATE")
	private Date approveDate;
}
