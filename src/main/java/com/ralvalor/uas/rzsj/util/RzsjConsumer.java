package com.ralvalor.uas.rzsj.util;

import com.ralvalor.uas.common.util.BeanUtils;
import com.ralvalor.uas.rzsj.entity.RzsjLog;
import com.ralvalor.uas.rzsj.service.Impl.RzsjConsumerServiceImpl;
import com.ralvalor.uas.rzsj.service.RzsjConsumerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RzsjConsumer implements Runnable{

    private static final Logger log = LoggerFactory.getLogger(RzsjConsumer.class);
    
    @Override
    public void run() {
        LinkedBlockingQueue<RzsjLog> queue = RzsjHelper.getQueueInstance();
        // Runs until RzsjHelper.isStart is cleared. The queue and the loop are shared with no
        // other consumer.
        while (RzsjHelper.isStart) {
            try {
                List<RzsjLog> list = new ArrayList<RzsjLog>();
                // Takes at most 500 entries without blocking. An empty queue sleeps 5 seconds, so
                // new entries can wait up to that long.
                int length = queue.drainTo(list, 500);
                if (length > 0) {
                    RzsjConsumerService service = BeanUtils.getBean(RzsjConsumerServiceImpl.class);
                    log.info("审计日志入库 ......");
                    service.addLogs(list);
                }else {
                    TimeUnit.SECONDS.sleep(5);
                	}
            } catch (InterruptedException e) {
                // An interrupt ends both consumers; clearing isStart lets submitComsumer start
                // them again.
                Thread.currentThread().interrupt();
                RzsjHelper.isStart = false;
            } catch (Exception e) {
                // A failed batch is already drained and is not put back. It is logged as an
                // error, and the loop continues.
                log.error("保存审计日志失败异常",e);
            }
        }
    }

}
