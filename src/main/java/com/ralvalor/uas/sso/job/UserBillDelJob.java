/*
 * Quartz job that, each time it fires, gets UserBillService from the bean lookup. It subtracts the
 * configured bill lifetime in minutes from the current time and passes that cutoff, as a
 * millisecond string, to deleteByEffectivedate.
 */
package com.ralvalor.uas.sso.job;

import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.common.util.BeanUtils;
import com.ralvalor.uas.sso.service.UserBillService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时删除票据按时间
 * 
 */
public class UserBillDelJob implements Job {

    private static final Logger log = LoggerFactory.getLogger(UserBillDelJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        log.info("定时删除票据定时器启动");
        UserBillService userBillService = BeanUtils.getBean(UserBillService.class);
        SystemConfigService confService = BeanUtils.getBean(SystemConfigService.class);
        String inDateStr = SystemConfig.getInstance().getString("sys.bill.indate").trim();
        //票据过期时间 单位分钟
        int i_inDate = 120;
        try {
            // A non-numeric sys.bill.indate keeps the 120-minute default in place.
            i_inDate = Integer.parseInt(inDateStr);
        } catch (NumberFormatException e) {
        }
        Date now = new Date();
        long nowtime = now.getTime();
        // 60L makes the multiplication long, so large minute counts don't overflow int; for
        // example, 120 minutes subtracts 7,200,000 ms from now.
        long l_effectivedate = nowtime - (i_inDate * 60L * 1000);
        userBillService.deleteByEffectivedate(Long.toString(l_effectivedate));
        
    }
    
}
