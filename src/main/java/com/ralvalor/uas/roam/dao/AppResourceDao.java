package com.ralvalor.uas.roam.dao;

import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.roam.bean.AppResourceBean;
import com.ralvalor.uas.roam.entity.AppResource;

import java.util.List;

/**
 * Stores app resources, which are looked up by appId and appRegionalismCode. queryByTimestamp
 * selects records by lastQueryTime and returns them one Page at a time.
 */
public interface AppResourceDao {

    /**
     * 插入app资源
     *
     * @param appResource
     */
    void insert(AppResource appResource);

    /**
     * 更新应用记录
     * @param appResource
     */
    void update(AppResource appResource);

    /**
     * 根据时间戳查询
     * @param lastQueryTime
     * @param page
     * @return
     */
    List<AppResource> queryByTimestamp(Long lastQueryTime, Page page);

    /**
     * 批量插入
     *
     * @param appResourceList
     */
    void createBatch(List<AppResource> appResourceList);

    /**
     * 根据appId、appRegionalismCode查询app
     * @param appResourceBean
     */
    AppResource query(AppResourceBean appResourceBean);
}
