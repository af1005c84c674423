package com.ralvalor.uas.app.service.impl;

import com.ralvalor.uas.app.entity.AppInfo;
import com.ralvalor.uas.app.entity.AppPackage;
import com.ralvalor.uas.app.entity.AppType;
import com.ralvalor.uas.app.service.AppService;
import com.ralvalor.uas.app.service.AppSynService;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.empower.bean.AppSynQueryOut;
import com.ralvalor.uas.empower.service.AppPlatformService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppSynServiceImpl implements AppSynService {

    private static final Logger log = LoggerFactory.getLogger(AppSynServiceImpl.class);
    @Autowired
    private AppService appService;
    @Autowired
    private AppPlatformService appPlatformService;

    @Autowired
    private SystemConfigService systemConfigService;

    /**
     * 应用信息同步
     */
    @Override
    public void appSyn() {
        // Incremental pull: each call re-reads the stored last update time, requests at most count
        // records after it and upserts them.
        String lastTime = appService.queryLastUpdateTimeApp();//上次同步时间
        String count = getSynPageSize();//同步数目

        AppSynQueryOut<AppInfo> queryOut = appPlatformService.appSynApp(lastTime,count,AppInfo.class);
        if (queryOut == null || queryOut.getResult() == null|| queryOut.getResult().getList()==null){
            log.info("同步信息失败，未获得同步数据，返回结果为null");
            return;
        }

        // Rows are saved only when the status is "1", and only then does a full page ask for the
        // next one. The null checks above do not cover resultStatus.
        if (queryOut.getResult().getResultStatus().equals("1")){
            List<AppInfo> list = queryOut.getResult().getList();
            for (AppInfo appInfo : list) {
                appService.saveApp(appInfo);
            }
        }

        log.info("同步应用信息" + queryOut.getResult().getList().size() + "条记录");

        // A full page means more may remain. With count "50", 50 rows recurse and 49 stop. The
        // comparison is textual, so a configured "050" never matches. Each further page adds a
        // stack frame. A page not saved leaves the last time as it was, so it ends the run.
        if (queryOut.getResult().getResultStatus().equals("1") && Integer.toString(queryOut.getResult().getList().size()).equals(count)){
            appSyn();
        }
    }

    /**
     * 应用包信息同步
     */
    @Override
    public void appPackageSyn() {
        String lastTime = appService.queryLastUpdateTimeAppPackage();//上次同步时间
        String count = getSynPageSize();//同步数目

        AppSynQueryOut<AppPackage> queryOut = appPlatformService.appSynApp(lastTime,count,AppPackage.class);
        if (queryOut == null || queryOut.getResult() == null|| queryOut.getResult().getList()==null){
            log.info("同步信息失败，未获得同步数据，返回结果为null");
            return;
        }

        // Same rule as appSyn: only status "1" saves and goes on to the next page.
        if (queryOut.getResult().getResultStatus().equals("1")){
            List<AppPackage> list = queryOut.getResult().getList();
            for (AppPackage appPackage : list) {
                appService.saveAppPackage(appPackage);
            }
        }

        log.info("同步应用包信息" + queryOut.getResult().getList().size() + "条记录");

        if (queryOut.getResult().getResultStatus().equals("1") && Integer.toString(queryOut.getResult().getList().size()).equals(count)){
            appPackageSyn();
        }
    }

    /**
     * 应用类型信息同步
     */
    @Override
    public void appTypeSyn() {
        String lastTime = appService.queryLastUpdateTimeAppType();//上次同步时间
        String count = getSynPageSize();//同步数目

        AppSynQueryOut<AppType> queryOut = appPlatformService.appSynApp(lastTime,count,AppType.class);
        if (queryOut == null || queryOut.getResult() == null|| queryOut.getResult().getList()==null){
            log.info("同步信息失败，未获得同步数据，返回结果为null");
            return;
        }

        // Types are upserted here by hand because saveAppType itself always inserts.
        if (queryOut.getResult().getResultStatus().equals("1")){
            List<AppType> list = queryOut.getResult().getList();
            for (AppType appType: list) {
                AppType appTypeDB = appService.queryAppTypeById(appType.getAppTypeId());
                if (appTypeDB == null){
                    appService.saveAppType(appType);
                }else {
                    // Carry the stored apps association onto the incoming type so the update keeps
                    // it instead of the incoming value.
                    appType.setApps(appTypeDB.getApps());
                    appService.updateAppType(appType);
                }
            }
        }

        log.info("同步应用类型信息" + queryOut.getResult().getList().size() + "条记录");

        if (queryOut.getResult().getResultStatus().equals("1") && Integer.toString(queryOut.getResult().getList().size()).equals(count)){
            appTypeSyn();
        }
    }

    /**
     * 获取同步的最大条数。如果获取不成功或获取的不是数字，则默认是50条
     */
    private String getSynPageSize(){
        String count = systemConfigService.getValueByCode(PamsConst.SYSCONF_MDP_SYN_PAGESIZE);
        try {
            // A missing value also lands in the catch, since parseInt(null) throws
            // NumberFormatException. Any int passes, including zero or negatives.
            Integer.parseInt(count);
        } catch (NumberFormatException e) {
            log.error("系统配置mdp应用同步每页数量错误", e);
            count = "50";
        }
        return count;
    }
}
