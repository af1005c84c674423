package com.ralvalor.uas.roam.dao.impl;

import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.roam.bean.AppResourceBean;
import com.ralvalor.uas.roam.dao.AppResourceDao;
import com.ralvalor.uas.roam.entity.AppResource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AppResourceDaoImpl implements AppResourceDao{
    private static final Logger logger = LoggerFactory.getLogger(AppResourceDaoImpl.class);

    @Autowired
    private BaseDao baseDao;



    @Override
    public void insert(AppResource appResource) {
        baseDao.create(appResource);
    }

    @Override
    public void update(AppResource appResource) {
        baseDao.update(appResource);
    }

    /**
     * Returns rows changed strictly after timestamp, oldest first, rows of the same time by id, so
     * that the pages of one timestamp neither skip nor repeat a row. Having read every page, a caller
     * can pass the last lastUpdateTime it received as the next timestamp. Rows sharing exactly that
     * time are then not returned again.
     */
    @Override
    public List<AppResource> queryByTimestamp(Long timestamp, Page page) {
        String hql = "from AppResource where lastUpdateTime > ? order by lastUpdateTime asc, id asc";
        String selectCount = "select count(*) from AppResource where lastUpdateTime > ?";
        return baseDao.getListByHQL(selectCount, hql, new Object[]{timestamp}, page);
    }

    @Override
    public void createBatch(List<AppResource> appResources) {
        baseDao.createBatch(appResources);
    }

    @Override
    public AppResource query(AppResourceBean appResourceBean) {
        // All four parts must match, the app and resource ids each paired with their own
        // regionalism code.
        String hql = "from AppResource where appId = ? and appRegionalismCode = ? and resourceId = ? and resourceRegionalismCode = ? ";
        return (AppResource) baseDao.getObjectByHQL(hql, new String[]{appResourceBean.getAppId(), appResourceBean.getAppRegionalismCode(), appResourceBean.getResourceId(), appResourceBean.getResourceRegionalismCode()});
    }
}
