/*
 * JPA entity for a device application workflow row in t_device_workflow, keyed by a generated id
 * and linked to a process instance id. It records the applicant, who created the task and when,
 * and the operator's name and time. No accessors are declared, so Hibernate uses field access,
 * since @Id annotates a field.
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
 * 设备申请工作流，按流程实例 id 关联
 */
@Entity
@Table(name = "t_device_workflow")
public class DeviceWorkflow implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(name = "ID", length = 64)
	private String id;

	/** 流程实例 id */
	@Column(name = "PROCESS_INSTANCE_ID", length = 64)
	private String processInstanceId;

	/** 申请人（人员 id） */
	@Column(name = "APPLY_USER_ID", length = 64)
	private String applyUserId;

	/** 任务创建人 */
	@Column(name = "TASK_CREATE_USER_ID", length = 64)
	private String taskCreateUserId;

	/** 任务创建时间 */
	@Column(name = "TASK_CREATE_DATE")
	private Date taskCreateDate;

	/** 操作人姓名 */
	@Column(name = "OPERATOR_NAME", length = 128)
	private String operatorName;

	/** 操作时间 */
	@Column(name = "OPERATOR_DATE")
	private Date operatorDate;
}
