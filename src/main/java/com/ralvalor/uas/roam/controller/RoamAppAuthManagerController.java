/*
 * Endpoints for app permission data that write their own JSON body through Util instead of using
 * response headers. Two handlers parse the body with RestfulQuery into RoamAppAuthInfo, call
 * RoamAppAuthService, and echo the request's messageId and version in a RestfulResult. The third
 * parses raw JSON, fetches a person's apps for a region, sorts them by appId with a length-first
 * comparison, and returns them with a flag field. Exceptions are caught and reported in the body,
 * so no handler here changes the HTTP status.
 */
package com.ralvalor.uas.roam.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.bean.RestfulQuery;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.RoamAppAuthInfo;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;
import com.ralvalor.uas.roam.service.RoamAppAuthService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class RoamAppAuthManagerController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RoamAppAuthManagerController.class);

    @Autowired
    private RoamAppAuthService roamAppAuthService;

    /**
     * Applies a permission change for the given version and app auth info. The outcome is reported
     * twice: as the RestfulResult code "200", "400" or "500", and in a data map whose code is "1"
     * on success or "0" on failure, each with a message.
     */
    @RequestMapping("/roamAppAuth/applyPower.do")
    public void appAuthPowerApply(@RequestBody String param, HttpServletResponse response){
        // 1. 解析入参
        RestfulQuery<RoamAppAuthInfo> query = RestfulQuery.getInstace(param, RoamAppAuthInfo.class);
        String version = query.getVersion();
        // 2. 调用漫游核心逻辑
        LOGGER.info("应用权限变更版本:{}",version);
        RestfulResult<Map> restfulResult = new RestfulResult<>();
        restfulResult.setMessageId(query.getMessageId());
        restfulResult.setVersion(query.getVersion());
        Map<String,String> map = new HashMap<String,String>();
        try {
            RoamAppAuthInfo appAuthInfo = query.getParameter();
            roamAppAuthService.appAuthChange(query.getVersion(),appAuthInfo);
            restfulResult.setCode("200");
            restfulResult.setMessage("操作成功");
            map.put("code","1");
            map.put("message","操作成功");
        }  catch (Exception e){
            map.put("code","0");
            //3. 封装返回
            if(e instanceof IllegalArgumentException){
                restfulResult.setCode("400");
            }else{
                restfulResult.setCode("500");
            }
            map.put("message",e.getMessage());
            restfulResult.setMessage("应用权限变更失败: " + e.getMessage());
            LOGGER.error("应用权限变更失败:{}",e.getMessage());
        }
        // The data map is attached on both paths, so failures still carry the "0" code and the
        // exception message.
        restfulResult.setData(map);
        Util.writeUtf8JSON(response, Util.toJsonStr(restfulResult));
    }

    /**
     * 获取拥有应用权限的用户id
     * @param param
     * @param response
     */
    @RequestMapping("/roamAppAuth/getAuthedPerson.do")
    public void getAuthedPersonId(@RequestBody String param, HttpServletResponse response) {
        // 1. 解析入参
        RestfulQuery<RoamAppAuthInfo> query = RestfulQuery.getInstace(param, RoamAppAuthInfo.class);
        String version = query.getVersion();
        // 2. 调用漫游核心逻辑
        LOGGER.info("获取已授权人员信息版本:{}",version);
        RestfulResult<List<String>> restfulResult = new RestfulResult<>();
        restfulResult.setMessageId(query.getMessageId());
        restfulResult.setVersion(query.getVersion());
        try {
            List<String> list = roamAppAuthService.getAuthedPerson(version,query.getParameter());
            restfulResult.setCode("200");
            restfulResult.setMessage("操作成功");
            restfulResult.setData(list);
        } catch (Exception e) {
            restfulResult.setCode("500");
            LOGGER.error("获取已授权人员id异常:{}",e.getMessage());
        }
        // 3. 封装返回
        Util.writeUtf8JSON(response, Util.toJsonStr(restfulResult));
    }


    /**
     * 获取某人某应用区域之下的app权限
     * @param response
     */
    @RequestMapping("/roamAppAuth/getAppPowerByState.do")
    public void getAppPowerOfPerson(@RequestBody String param, HttpServletResponse response) {
        // 1. 解析入参
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // A null, empty or whitespace-only body throws IllegalArgumentException, which the
            // catch below turns into flag "1" with this message.
            Assert.hasText(param, "参数异常");
            JSONObject jsonObject = JSON.parseObject(param);
            String personId = jsonObject.getString("personId");
            String appDivisionCode =  jsonObject.getString("appDivisionCode");
            jsonObject.getString("state");
            // A missing region code ends the request early with flag "1". This reply is written
            // through writeUtf8Text, not through the JSON writer used at the end.
            if(Util.varCheckEmp(appDivisionCode)){
                result.put("flag", "1");
                result.put("message", "请传入地区编码");
                Util.writeUtf8Text(response, Util.toJsonStr(result));
                return;
            }
            List<RoamAppUseArea> list = roamAppAuthService.getPersonAppIds(personId, appDivisionCode);
            // When the service returns null, neither flag nor limits is set, and the response is
            // an empty JSON object.
            if (null != list) {
                // Sorts the list in place with compareString, so ids of different lengths are
                // ordered by length first.
                Collections.sort(list, new Comparator<RoamAppUseArea>() {
                    @Override
                    public int compare(RoamAppUseArea o1, RoamAppUseArea o2) {
                        return compareString(o1.getAppId(), o2.getAppId());
                    }
                });
                List<Map<String, String>> apps = new ArrayList<Map<String, String>>();
                for (RoamAppUseArea appUseArea : list) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("appId", appUseArea.getAppId());
                    map.put("state", "1");//目前都是可用的
                    apps.add(map);
                }
                result.put("limits", apps);
                result.put("flag", "0");
            }
        } catch (Exception e) {
            result.put("flag", "1");
            result.put("message", e.getMessage());
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }
    /***
     * 方法描述：比较两个字符串大小，先比较长度，长度相同时逐个比较字符对应的ASCII码
     *
     * @param str1
     *          需要比较的第一个字符串
     * @param str2
     *          需要比较的第二个字符串
     * @return 比较结果，长度差或第一个不同字符的差值，相等时为0
     */
    private int compareString(String str1, String str2) {
        char[] arrChar1 = str1.toCharArray();
        char[] arrChar2 = str2.toCharArray();

        int length1 = arrChar1.length;
        int length2 = arrChar2.length;
        // Any difference in length decides the result before any character is compared. For
        // example, "A9" against "A10" gives 2 - 3 = -1, so "A9" sorts first, while
        // String.compareTo would put "A10" first.
        int lengthResult = length1 - length2;

        if (lengthResult != 0) {
            return lengthResult;
        }
        for (int i = 0; i < length1; i++) {
            // Strings of equal length fall back to the difference of their first unequal chars.
            // For example, "A1" against "A2" gives '1' - '2' = -1.
            int charResult = arrChar1[i] - arrChar2[i];
            if (charResult != 0) {
                return charResult;
            }
        }
        return 0;
    }
}
