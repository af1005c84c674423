package com.ralvalor.uas.scms.bean;

/**
 * 待办任务列表项，由DeviceWorkflowDaoImpl的原生SQL按带引号的列别名填充，所有列均为字符串。
 */
public class TaskListBean {

	/** 工作流记录id */
	private String id;
	/** 申请人姓名 */
	private String name;
	/** 申请人编号 */
	private String code;
	/** 任务创建时间 */
	private String createtime;
	/** 任务创建人id */
	private String creatorid;
	/** 处理人姓名 */
	private String operatorname;
	/** 申请人部门名称 */
	private String deptname;
	/** 流程实例id */
	private String processInstanceId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

}
