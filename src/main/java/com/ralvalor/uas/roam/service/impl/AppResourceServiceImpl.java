/*
 * Imports and incrementally syncs app resource permission records through AppResourceDao. On
 * import, a record found with status 0 is reactivated, an active duplicate is skipped with a
 * warning, and the rest are batch-inserted with status 1 and current timestamps. Any exception
 * rolls back the whole import and reports every input bean as failed. Sync pages through records
 * changed since a timestamp.
 */
package com.ralvalor.uas.roam.service.impl;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.AppResourceBean;
import com.ralvalor.uas.roam.dao.AppResourceDao;
import com.ralvalor.uas.roam.entity.AppResource;
import com.ralvalor.uas.roam.service.AppResourceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class AppResourceServiceImpl implements AppResourceService {

    private static final Logger logger = LoggerFactory.getLogger(AppResourceServiceImpl.class);

    @Autowired
    private AppResourceDao appResourceDao;

    @Override
    @Transactional
    public List<AppResourceBean> importAppRes(List<AppResourceBean> appResourceBeans) {
        try {
            List<AppResource> appResources = new ArrayList<>();
            for (AppResourceBean appResourceBean : appResourceBeans) {
                AppResource query = appResourceDao.query(appResourceBean);
                if (query != null) {
                    //逻辑上已存在则更新状态即可
                    if (query.getStatus() == 0) {
                        query.setStatus(1);
                        query.setLastUpdateTime(System.currentTimeMillis());
                        appResourceDao.update(query);
                    } else {
                        logger.warn("该应用资源权限信息已存在：{}", Util.toJsonStr(appResourceBean));
                    }
                    continue;
                }
                AppResource appResource = new AppResource();
                // Status and timestamps are set after the copy, so they override any values copied
                // from the bean.
                BeanUtils.copyProperties(appResourceBean, appResource);
                appResource.setCreateTime(System.currentTimeMillis());
                appResource.setLastUpdateTime(System.currentTimeMillis());
                appResource.setStatus(1);
                appResources.add(appResource);
            }
            appResourceDao.createBatch(appResources);
        } catch (Exception e) {
            logger.error("导入应用资源权限异常：{}", e.getMessage(), e);
            // The exception is caught here rather than propagated, so without this call Spring
            // would commit the reactivation updates already made in the loop.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return appResourceBeans;
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, Object> syncAppResource(Long lastUpdateTime, Integer pageNo, Integer pageSize) {
        Map<String, Object> result = new HashMap<>();
        Page page = new Page(pageNo, pageSize);
        // The total is read from the same Page object after this query, so it must be passed to
        // the DAO before getTotal is called.
        List<AppResource> appResources = appResourceDao.queryByTimestamp(lastUpdateTime, page);
        result.put("data", appResources);
        result.put("total", page.getTotal());
        return result;
    }

}
