package com.ralvalor.uas.roam.service;

import com.ralvalor.uas.roam.bean.AppResourceBean;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: AppResourceService
 * @Description: 应用资源权限导入
 */
public interface AppResourceService {

    /**
     * 导入应用资源权限信息
     * @param appResourceBeans 应用列表
     * @return 导入失败的数据
     */
    List<AppResourceBean> importAppRes(List<AppResourceBean> appResourceBeans);

    /**
     * 同步应用资源权限
     * @param lastUpdateTime 上次同步时间
     * @param pageNo 请求页
     * @param pageSize 每页获取大小
     * @return 应用资源权限集合
     */
    Map<String, Object> syncAppResource(Long lastUpdateTime, Integer pageNo, Integer pageSize);

}
