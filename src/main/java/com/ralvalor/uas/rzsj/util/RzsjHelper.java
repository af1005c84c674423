/*
 * Owns two bounded in-memory queues, one for audit logs and one for operation logs, plus the pool
 * that runs their consumers. Producers add entries through offerToQueue, and submitComsumer starts
 * one consumer per queue. The shared isStart flag keeps both consumer loops running.
 */
package com.ralvalor.uas.rzsj.util;

import com.ralvalor.uas.logms.entity.UserOperateLog;
import com.ralvalor.uas.rzsj.entity.RzsjLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RzsjHelper {

	private static final Logger log = LoggerFactory.getLogger(RzsjHelper.class);
	public volatile static boolean isStart = false;
	/**
	 * The queues and the pool are created on first use; class initialisation runs this only once,
	 * even when the first callers arrive concurrently.
	 */
	private static class QueueHolder {
		private static LinkedBlockingQueue<RzsjLog> queue = new LinkedBlockingQueue<RzsjLog>(20000);
		/**
		 * The pool has four threads, while each start submits two long-running consumers.
		 */
		private static ExecutorService executorService = Executors.newFixedThreadPool(4);
		private static LinkedBlockingQueue<UserOperateLog> sysLogQueue = new LinkedBlockingQueue<UserOperateLog>(20000);
	}

    static LinkedBlockingQueue<RzsjLog> getQueueInstance() {
		return QueueHolder.queue;
	}

	static LinkedBlockingQueue<UserOperateLog> getSysLogQueue(){
		return QueueHolder.sysLogQueue;
	}

	public static boolean offerToQueue(RzsjLog entry) {
		log.debug("当前审计日志队列大小："+getQueueInstance().size());
		return getQueueInstance().offer(entry);
	}

	public static boolean offerToQueue(UserOperateLog entry) {
		log.debug("当前操作日志队列大小："+getSysLogQueue().size());
		return getSysLogQueue().offer(entry);
	}

	public static void submitComsumer() {
		try {
		    log.debug(">>>>开始启动审计/操作日志任务线程");
			if (!isStart) {
				// The flag is set before submitting, so each consumer sees true on its first loop
				// check and does not exit at once.
				isStart = true;
				RzsjConsumer consumer = new RzsjConsumer();
				QueueHolder.executorService.submit(consumer);

				OperateLogConsumer operateLogConsumer = new OperateLogConsumer();
                QueueHolder.executorService.submit(operateLogConsumer);
			}
			log.debug("审计/操作日志任务线程启动结束<<<<");
		} catch (Exception e) {
		    log.error(">>>>>>审计/操作日志任务线程启动异常<<<<<",e);
		}
	}


}
