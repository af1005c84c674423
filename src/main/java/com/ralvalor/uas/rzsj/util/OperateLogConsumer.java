package com.ralvalor.uas.rzsj.util;

import com.ralvalor.uas.common.util.BeanUtils;
import com.ralvalor.uas.logms.entity.UserOperateLog;
import com.ralvalor.uas.logms.service.SystemLogService;
import com.ralvalor.uas.logms.service.impl.SystemLogServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperateLogConsumer implements Runnable{

    private static final Logger log = LoggerFactory.getLogger(OperateLogConsumer.class);
    @Override
    public void run() {
        LinkedBlockingQueue<UserOperateLog> sysLogQueue = RzsjHelper.getSysLogQueue();
        // Loops until RzsjHelper.isStart is cleared; the volatile flag makes that change visible
        // here.
        while (RzsjHelper.isStart) {
            try {
                List<UserOperateLog> userOperateLogs = new ArrayList<UserOperateLog>();
                // Takes up to 500 entries without blocking. After a full batch the loop goes round
                // at once; an empty queue waits 5 seconds, so new entries can wait that long.
                int length = sysLogQueue.drainTo(userOperateLogs, 500);
                if (length > 0) {
                    SystemLogService service = BeanUtils.getBean(SystemLogServiceImpl.class);
                    log.info("操作日志入库 ......");
                    service.saveBatch(userOperateLogs);
                }else {
                    TimeUnit.SECONDS.sleep(5);
                }
            } catch (InterruptedException e) {
                // An interrupt ends both consumers; clearing isStart lets submitComsumer start
                // them again.
                Thread.currentThread().interrupt();
                RzsjHelper.isStart = false;
            } catch (Exception e) {
                // The drained batch is already out of the queue, so a failed save loses it; the
                // failure is logged as an error, and the loop goes on.
                log.error("保存操作日志失败异常",e);
            }
        }
    }
}
