/*
 * Declares storage of device workflow records keyed by id, process instance id or applicant. It
 * also declares reading approval records per task, and task-list queries that are either paged
 * with filters or driven by an array of workflow ids.
 */
package com.ralvalor.uas.scms.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.TaskListBean;
import com.ralvalor.uas.scms.bean.TaskListQueryForm;
import com.ralvalor.uas.scms.entity.ApproveRecordBean;
import com.ralvalor.uas.scms.entity.DeviceWorkflow;

import java.util.List;

public interface DeviceWorkflowDao {

    void saveDeviceWorkflow(DeviceWorkflow dw);

    void updateDeviceWorkflow(DeviceWorkflow dw);

    DeviceWorkflow getDeviceWorkflowByProid(String processid);

    List<ApproveRecordBean> getApproveRecord(String processinstanceid, String taskId);

    void deleteDeviceWorkflow(String personId);

    DeviceWorkflow getDeviceWorkflowByID(String ID);

    /**
     * Each id becomes one OR term inside a parenthesised group; an empty list matches no row.
     */
    List<TaskListBean> queryDeviceWorkflow(TaskListQueryForm taskListQueryForm, List<String> processInstanceIds,Page page);

    /**
     * Unpaged task-list lookup by workflow ids.
     */
    List<TaskListBean> queryDeviceWorkflow(String [] ids);
}
