/*
 * Reads and writes device workflow records and their approval history through BaseDao, using HQL
 * for single entities and native SQL for task lists. Both queryDeviceWorkflow overloads join
 * T_DEPARTMENT, t_device_workflow and t_person and select the same aliased columns into
 * TaskListBean. Each restricts rows with an OR group of bound ids that falls back to 1=0 when the
 * list is empty. The paged overload appends name, code and date filters after that group, so its
 * value list holds the ids first and then the filters in the order their clauses are added.
 */
package com.ralvalor.uas.scms.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.bean.TaskListBean;
import com.ralvalor.uas.scms.bean.TaskListQueryForm;
import com.ralvalor.uas.scms.dao.DeviceDao;
import com.ralvalor.uas.scms.dao.DeviceWorkflowDao;
import com.ralvalor.uas.scms.entity.ApproveRecordBean;
import com.ralvalor.uas.scms.entity.DeviceWorkflow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class DeviceWorkflowDaoImpl implements DeviceWorkflowDao {

    @Autowired
    private BaseDao baseDao;
    
    @Autowired
    private DeviceDao deviceDao;

    @Override
    public void saveDeviceWorkflow(DeviceWorkflow dw) {
        baseDao.create(dw);
    }

    @Override
    public DeviceWorkflow getDeviceWorkflowByProid(String processid) {
        // Looks up the workflow by its process instance id and returns a single object from
        // BaseDao.
        String select = "from DeviceWorkflow where  processInstanceId=?";
        return (DeviceWorkflow) baseDao.getObjectByHQL(select, new String[]{processid});
    }

    @Override
    public DeviceWorkflow getDeviceWorkflowByID(String ID) {
        String select = "from DeviceWorkflow where  id=?";
        return (DeviceWorkflow) baseDao.getObjectByHQL(select, new String[]{ID});
    }

    @Override
    public List<ApproveRecordBean> getApproveRecord(String processinstanceid, String taskId) {
        // Records for one task in one process instance, newest approveDate first.
        String select = "from ApproveRecordBean t where t.processInstanceId=? and t.taskDefinitionId=? order by t.approveDate desc";
        return (List<ApproveRecordBean>) baseDao.getListByHQL(select, new String[]{processinstanceid, taskId});
    }

	@Override
	public List<TaskListBean> queryDeviceWorkflow(String[] ids) {
		// Each column alias is double-quoted so the database keeps its exact case, such as
		// processInstanceId, in the form the TaskListBean result class is given.
		String sData = "select w.id \"id\",p.name \"name\", p.code \"code\", w.TASK_CREATE_DATE \"createtime\", w.TASK_CREATE_USER_ID \"creatorid\", w.OPERATOR_NAME \"operatorname\", t.NAME \"deptname\", w.PROCESS_INSTANCE_ID \"processInstanceId\" ";

      StringBuilder	selectHql = new StringBuilder(" from T_DEPARTMENT t, t_device_workflow w , t_person p  where w.APPLY_USER_ID=p.id and p.DEP_ID=t.id ");
      List<String> values = new ArrayList<String>();
      // Each id adds one bound OR term in the parentheses, for example two ids give ( w.ID = ? or
      // w.ID = ? ). No ids give ( 1=0 ), which matches no row.
      selectHql.append(" and (");
      boolean first = true;
      // A null ids array throws NullPointerException here.
      for (String id : ids) {
          if (first) {
        	  selectHql.append(" w.ID = ? ");
              first = false;
          } else {
        	  selectHql.append(" or w.ID = ? ");
          }
          values.add(id);
      }
      selectHql.append(first ? " 1=0 ) " : " ) ");
      selectHql.append("  order by OPERATOR_DATE DESC");

      // Unpaged: every matching row comes back, newest OPERATOR_DATE first, and an empty values
      // list is passed as null.
      return (List<TaskListBean>) baseDao.getListBySQL(sData+selectHql.toString(),
              values.isEmpty() ? null : values.toArray(new String[0]), TaskListBean.class);
	}

    @Override
    public List<TaskListBean> queryDeviceWorkflow(TaskListQueryForm taskListQueryForm, List<String> processInstanceIds,Page page) {
        // count(1) and the data select are each prefixed to the same FROM/WHERE text, so both see
        // identical filters.
        String sCount = "select count(1) ";
        String sData = "select w.id \"id\",p.name \"name\", p.code \"code\", w.TASK_CREATE_DATE \"createtime\", w.TASK_CREATE_USER_ID \"creatorid\", w.OPERATOR_NAME \"operatorname\", t.NAME \"deptname\", w.PROCESS_INSTANCE_ID \"processInstanceId\" ";

        StringBuilder selectHql = new StringBuilder(" from T_DEPARTMENT t, t_device_workflow w , t_person p  where w.APPLY_USER_ID=p.id and p.DEP_ID=t.id ");
        List<String> values = new ArrayList<String>();
        selectHql.append(" and (");
        boolean first = true;
        // A null processInstanceIds list throws NullPointerException; an empty one yields the 1=0
        // group, as in the unpaged overload.
        for (String processInstanceId : processInstanceIds) {
            if (first) {
                selectHql.append(" w.PROCESS_INSTANCE_ID = ? ");
                first = false;
            } else {
                selectHql.append(" or w.PROCESS_INSTANCE_ID = ? ");
            }
            values.add(processInstanceId);
        }
        selectHql.append(first ? " 1=0 ) " : " ) ");
        // Each optional filter adds its value after the ids, so with two ids and a name the bound
        // order is id, id, %name%.
        if (StringUtils.isNotBlank(taskListQueryForm.getName())) {
            selectHql.append(" and p.name like ?");
            values.add("%" + taskListQueryForm.getName() + "%");
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getCode())) {
            selectHql.append(" and p.code like ?");
            values.add("%" + taskListQueryForm.getCode() + "%");
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getOperateDateFrom())){
        	selectHql.append(" and w.task_create_date>=?");
        	// Each date bound is the form's text with PamsConst.MIN_TIME or MAX_TIME appended,
        	// bound as a string and compared with task_create_date.
        	values.add(taskListQueryForm.getOperateDateFrom() + PamsConst.MIN_TIME);
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getOperateDateTo())) {
			selectHql.append(" and w.task_create_date<=?");
			values.add(taskListQueryForm.getOperateDateTo() + PamsConst.MAX_TIME);
		}
        selectHql.append("  order by OPERATOR_DATE DESC");

        return (List<TaskListBean>) baseDao.getListBySQL(sCount+selectHql.toString(), sData+selectHql.toString(),
                values.isEmpty() ? null : values.toArray(new String[0]), page, TaskListBean.class);
    }

    @Transactional
    @Override
    public void updateDeviceWorkflow(DeviceWorkflow dw) {
        // Updates the whole entity inside a transaction.
        baseDao.update(dw);
    }

    @Override
    public void deleteDeviceWorkflow(String personId) {
        // Finds every workflow whose applyUserId is the person id and deletes them one at a time;
        // a null list deletes nothing.
        List<DeviceWorkflow> dwList = (List<DeviceWorkflow>) baseDao.getListByHQL("from DeviceWorkflow where applyUserId = ? ", new String[]{personId});
        if (dwList != null) {
            for (DeviceWorkflow dw : dwList) {
                baseDao.delete(dw);
            }
        }
    }
}
