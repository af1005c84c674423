package com.ralvalor.uas.roam.service;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.roam.bean.InterfaceInfo;
import com.ralvalor.uas.roam.exception.RoamException;

import java.util.List;

/**
 * queryAppInfo declares RoamException, which carries an error code, while the regional queries
 * declare plain Exception, so callers have to handle the two differently.
 */
public interface SodService {

    /**
     * 根据应用标识查询接口信息
     * 
     * @param appId
     * @param appRegionalismCode
     * @param userCredential 
     * @return
     * @throws RoamException
     */
    JSONObject queryAppInfo(String appId, String appRegionalismCode, String userCredential) throws RoamException;

    /**
     * 查询区域接口信息列表
     * 
     * @param regionalismCode
     * @param interfaceCodes
     * @return
     * @throws Exception
     */
    RestfulResult<List<InterfaceInfo>> queryRegionalInterfaceList(String regionalismCode, List<String> interfaceCodes)
            throws Exception;

    /**
     * 查询区域接口信息
     * 
     * @param regionalismCode
     * @param interfaceCode
     * @return 区域接口信息
     * @throws Exception
     */
    InterfaceInfo queryRegionalInterface(String regionalismCode, String interfaceCode) throws Exception;

}
