/*
 * Quartz job that fetches the sync service bean and runs the type, app and package syncs one after
 * another on each trigger.
 */
package com.ralvalor.uas.app.job;

import com.ralvalor.uas.app.service.AppSynService;
import com.ralvalor.uas.common.util.BeanUtils;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步Mdp应用类型、应用及应用包信息
 */
public class AppSynJob implements Job {
    private static final Logger log = LoggerFactory.getLogger(AppSynJob.class);

    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        AppSynService service = BeanUtils.getBean(AppSynService.class);

        // An exception from any sync leaves the ones after it unrun for this trigger.
        service.appTypeSyn();
        service.appSyn();
        service.appPackageSyn();
    }

}
