/*
 * Resolves service interface addresses through a central service directory and uses one of them to
 * fetch app details from the app market. queryRegionalInterfaceList posts a region code and a list
 * of interface codes to the directory URL taken from system config. queryRegionalInterface narrows
 * that to a single code and returns the first match. queryAppInfo resolves the app-market
 * interface for the local region, then posts the appId and app region with credential headers and
 * returns the body parsed as JSON. Failures at each stage become a RoamException with its own
 * error code.
 */
package com.ralvalor.uas.roam.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.bean.RestfulQuery;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.HttpUtils;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.InterfaceInfo;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.SodService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SodServiceImpl implements SodService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthUserAppServiceImpl.class);

    @Autowired
    private SystemConfigService systemConfigService;

    /**
     * 向应用市场请求应用详情的接口
     */
    @Override
    public JSONObject queryAppInfo(String appId, String appOrgId, String userCredential) throws RoamException {
        // The local region decides which directory entry is used. The app's own region travels
        // only as a request parameter.
        String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
        // 获取应用市场请求应用接口的接口地址
        InterfaceInfo interfaceInfo;
        try {
            interfaceInfo = this.queryRegionalInterface(localRegionalismCode, "IF-MAM-SVC-02");
        } catch (Exception e) {
            LOGGER.error("获取代码为IF-MAM-SVC-02的接口详情失败:{}", e.getMessage());
            // Lookup failures use ERROR_OTHER_EXCEPTION, unlike the OTHER_ERROR used for the HTTP
            // stage. Callers can use the code to tell the two apart.
            throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION, "获取代码为IF-MAM-SVC-02的接口详情失败");
        }

        Map<String, Object> parameter = new HashMap<>();
        parameter.put("appId", appId);
        parameter.put("appRegionalismCode", appOrgId);

        HttpUtils.ResponseWrap responseWrap;
        try {
            // The user credential is URL-encoded as UTF-8 before going into a header. A null
            // credential throws inside this try and is reported as an HTTP-stage failure.
            responseWrap = HttpUtils.createPost(interfaceInfo.getInterfaceUrl()).addJsonBody(parameter)
                    .addHeader("userCredential", URLEncoder.encode(userCredential, "UTF-8"))
                    .addHeader("appCredential", Util.getLocalAppCredential(localRegionalismCode))
                    .execute();
        } catch (Exception e) {
            LOGGER.error("前往应用市场获取应用详情失败:{}", e.getMessage());
            throw new RoamException(RoamConstans.OTHER_ERROR, "前往应用市场获取应用详情失败");
        }
        // Any status other than exactly 200, including other 2xx codes, is treated as failure.
        if (200 != responseWrap.statusCode()) {
            throw new RoamException(RoamConstans.OTHER_ERROR, "前往应用市场获取应用详情失败，状态码异常");
        }
        // The code and message headers are only logged. Success is decided by the status and a
        // non-blank body.
        String code = responseWrap.getHeaderValue("code");
        String message = responseWrap.getHeaderValue("message");
        String result = responseWrap.getString();

        if (StringUtils.isBlank(result)) {
            throw new RoamException(RoamConstans.NO_APP_INFO, "前往应用市场获取应用详情失败，返回内容为空");
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("前往应用市场获取应用详情返回结果：code:{},message:{},result:{}", code, message, result);
        }
        return JSONObject.parseObject(result);
    }

    @Override
    public RestfulResult<List<InterfaceInfo>> queryRegionalInterfaceList(String regionalismCode, List<String> interfaceCodes) throws Exception {
        String sodUrl = systemConfigService.getValueByCode(PamsConst.SOD_SERVER_URL_KEY);
        sodUrl = sodUrl + PamsConst.SOD_QUERY_INTERFACES;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("regionalismCode", regionalismCode);
        jsonObject.put("interfaceCodes", interfaceCodes);

        // Each directory query gets a fresh message id and the fixed version "1.0".
        RestfulQuery<JSONObject> restfulQuery = new RestfulQuery(Util.getUUID(), "1.0", jsonObject);
        String query = JSON.toJSONString(restfulQuery);
        LOGGER.debug("------>查询异地接口列表参数：{}", query);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = httpRequestUtil.httpPostJson(sodUrl, query);
        // The response is URL-decoded before the blank check and before parsing.
        result = URLDecoder.decode(result, "utf-8");
        LOGGER.debug("<-----查询异地接口列表结果：{}", result);
        if (StringUtils.isBlank(result)) {
            throw new RoamException(RoamConstans.OTHER_ERROR, "前往异地获取接口列表异常，返回结果为空");
        }
        return RestfulResult.getInstanceListDate(result, InterfaceInfo.class);
    }

    @Override
    public InterfaceInfo queryRegionalInterface(String regionalismCode, String interfaceCode) throws Exception {
        List<String> interfaceCodeList = new ArrayList<>();
        interfaceCodeList.add(interfaceCode);
        RestfulResult<List<InterfaceInfo>> restfulResult = queryRegionalInterfaceList(regionalismCode, interfaceCodeList);
        // A null result, null data and an empty list all fail the same way.
        if (restfulResult == null || restfulResult.getData() == null || restfulResult.getData().size() == 0) {
            LOGGER.error("查询异地接口列表异常，返回结果为空");
            throw new RoamException(RoamConstans.OTHER_ERROR, "前往异地获取接口列表异常，返回结果为空");
        }
        // Only the first entry is returned, even if the directory sends several for the code.
        return restfulResult.getData().get(0);
    }
}
