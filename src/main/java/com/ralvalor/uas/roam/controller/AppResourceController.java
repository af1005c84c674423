/*
 * Exposes two POST endpoints under /v1/appResource, one that imports a batch of
 * application-to-resource permission records and one that returns them page by page for an
 * incremental sync. Both first turn the request headers into a HeaderReqBean through the parent's
 * analysisRequestHeader, then validate, delegate to AppResourceService, and record the outcome
 * through the parent's createFailResponse or createSuccessResponse. Every exit path writes the
 * current result object once as a UTF-8 JSON body, so a rejected request still gets an empty list
 * or map back.
 */
package com.ralvalor.uas.roam.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.AppResourceBean;
import com.ralvalor.uas.roam.bean.HeaderReqBean;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.service.AppResourceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/v1/appResource")
public class AppResourceController extends RoamCommonController{
    private static final Logger logger = LoggerFactory.getLogger(AppResourceController.class);

    @Autowired
    private AppResourceService appResourceService;

    @RequestMapping(value = "/importAppRes.do",method = RequestMethod.POST)
    public void importAppRes(HttpServletRequest request,@RequestBody AppResourceBean[] appResources, HttpServletResponse response){
        // Starts empty so that every early rejection below writes an empty list rather than
        // nothing.
        List<AppResourceBean> result = new ArrayList<>();
        // Parsed outside the try block, so a null here is reported as ROAM_OTHER_ERROR with a
        // literal message instead of the system-error path.
        HeaderReqBean headerReqBean = super.analysisRequestHeader(request);
        if (headerReqBean == null) {
            super.createFailResponse(response,RoamConstans.ROAM_OTHER_ERROR,"analysis request header error");
            Util.writeUtf8JSON(response, Util.toJsonStr(result));
            return;
        }
        // The guard skips serializing the whole header to JSON when debug logging is off.
        if(logger.isDebugEnabled()){
            logger.debug("导入应用&资源权限接口请求头中参数内容：{}", JSON.toJSONString(headerReqBean));
        }
        try {
            //验证应用凭证
            if (StringUtils.isEmpty(headerReqBean.getAppCredential())){
                super.createFailResponse(response,RoamConstans.ROAM_APP_BILL_ERROR,RoamConstans.ROAM_APP_BILL_ERROR_MESSAGE);
                Util.writeUtf8JSON(response, Util.toJsonStr(result));
                return;
            }
            //验证报文id
            if(StringUtils.isEmpty(headerReqBean.getMessageId())){
                super.createFailResponse(response,RoamConstans.ROAM_PARAM_ERROR,RoamConstans.ROAM_PARAM_ERROR_MESSAGE);
                Util.writeUtf8JSON(response, Util.toJsonStr(result));
                return;
            }
            //验证参数
            List<AppResourceBean> appResourceBeans = Arrays.asList(appResources);
            // Validation is all-or-nothing: with three records where only the second lacks
            // resourceId, the loop rejects the whole request, the service is never called and the
            // body is the empty list.
            for(AppResourceBean appResource : appResources){
                if(StringUtils.isEmpty(appResource.getAppId()) || StringUtils.isEmpty(appResource.getAppRegionalismCode())
                        || StringUtils.isEmpty(appResource.getResourceId()) || StringUtils.isEmpty(appResource.getResourceRegionalismCode())){
                            super.createFailResponse(response,RoamConstans.ROAM_PARAM_ERROR,RoamConstans.ROAM_PARAM_ERROR_MESSAGE);
                            Util.writeUtf8JSON(response, Util.toJsonStr(result));
                            return;
                    }
            }
            // A non-empty list from the service is treated as partial failure, and that same list
            // becomes the response body.
            result = appResourceService.importAppRes(appResourceBeans);
            if(!CollectionUtils.isEmpty(result)){
                super.createFailResponse(response,RoamConstans.ROAM_PART_FAIL,RoamConstans.ROAM_PART_FAIL_MESSAGE);
            }else{
                super.createSuccessResponse(response);
            }

        }catch (Exception e){
            logger.error("导入应用&资源权限接口异常：{}", e.getMessage(), e);
            super.createFailResponse(response,RoamConstans.ROAM_SYSTEM_ERROR,RoamConstans.ROAM_SYSTEM_ERROR_MESSAGE);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }

    @RequestMapping(value = "/syncAppResource.do",method = RequestMethod.POST)
    public void syncAppResource(@RequestBody String param, HttpServletResponse response,HttpServletRequest request){
        Map<String, Object> result = new HashMap<>();
        HeaderReqBean headerReqBean = super.analysisRequestHeader(request);
        if (headerReqBean == null) {
            super.createFailResponse(response,RoamConstans.ROAM_OTHER_ERROR,"analysis request header error");
            Util.writeUtf8JSON(response, Util.toJsonStr(result));
            return;
        }
        try{
            if(logger.isDebugEnabled()){
                logger.debug("同步应用&资源权限接口请求头中参数内容：{}", JSON.toJSONString(headerReqBean));
            }
            // Malformed JSON or a body that is not a JSON object throws here and ends in the catch
            // block as a system error with an empty map.
            JSONObject jsonObject = JSONObject.parseObject(param);
            Long lastUpdateTime = jsonObject.getLong("lastUpdateTime");
            Integer pageNo = jsonObject.getInteger("pageNo");
            Integer pageSize = jsonObject.getInteger("pageSize");
            //判断参数
            if(lastUpdateTime==null || pageNo==null || pageSize==null){
                super.createFailResponse(response,RoamConstans.ROAM_PARAM_ERROR,RoamConstans.ROAM_PARAM_ERROR_MESSAGE);
                Util.writeUtf8JSON(response, Util.toJsonStr(result));
                return;
            }
            //调接口
            result = appResourceService.syncAppResource(lastUpdateTime,pageNo,pageSize);
            if(logger.isDebugEnabled()){
                logger.debug("同步应用资源权限返回结果：{}", Util.toJsonStr(result));
            }
            // Success is recorded only after the service returns, so an exception thrown there
            // leaves the system-error code as the final outcome.
            super.createSuccessResponse(response);
        }catch (Exception e){
            logger.error("同步应用&资源权限接口异常：{}", e.getMessage(), e);
            super.createFailResponse(response, RoamConstans.ROAM_SYSTEM_ERROR, RoamConstans.ROAM_SYSTEM_ERROR_MESSAGE);
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(result));

    }
}
