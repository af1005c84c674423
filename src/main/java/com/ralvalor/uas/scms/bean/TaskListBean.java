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

}
