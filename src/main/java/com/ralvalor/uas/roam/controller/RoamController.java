/*
 * Serves three POST endpoints under /roamController that issue user credentials, issue app
 * credentials from a user credential, and check a person's access to an app. Each handler reads
 * the raw body into a RestfulQuery envelope, rejects it through checkParam when the envelope or
 * its parameter is null, checks its own required fields, and then calls RoamService. Results go
 * back as a RestfulResult that Util.writeUtf8JSON writes to the response as UTF-8 JSON, and the
 * handlers themselves return nothing. Every failure uses envelope status "500", and the payload
 * map's "code" tells the outcomes apart.
 */
package com.ralvalor.uas.roam.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.uas.common.bean.RestfulQuery;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.Credential;
import com.ralvalor.uas.roam.bean.CredentialBean;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.RoamService;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/roamController")
public class RoamController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RoamController.class);

    /**
     * Does the real work for all three endpoints; its business failures arrive as RoamException,
     * whose code and message are copied into the payload.
     */
    @Autowired
    private RoamService roamService;

    /**
     * 创建用户凭证
     *
     * @param response
     */
    @RequestMapping(value = "/getUserCredential.do", method = RequestMethod.POST)
    public void createUserCredential(@RequestBody String param, HttpServletResponse response) {
        // Payload of the envelope: on success it holds "code", "message" and the result, and on
        // RoamException it holds that exception's code and message.
        Map<String, Object> result = new HashMap<>();
        RestfulResult restfulResult = null;
        // The parameter is bound to CredentialBean here.
        RestfulQuery<CredentialBean> restfulQuery = RestfulQuery.getInstace(param, CredentialBean.class);
        try {
            // The guard skips serializing the whole query to JSON when debug logging is off.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("----->创建用户凭证请求参数：{}", JSON.toJSONString(restfulQuery));
            }
            // Must run before getParameter is dereferenced below, because a null envelope or
            // parameter would otherwise throw.
            restfulResult = checkParam(restfulQuery);
            if (restfulResult != null) {   //是否是合法restful请求
                Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
                return;
            }
            String version = restfulQuery.getVersion();
            CredentialBean parameter = restfulQuery.getParameter();
            String code = parameter.getCode();
            String imei = parameter.getImei();
            String imsi = parameter.getImsi();
            String cardId = parameter.getCardId();
            // Only code is required; imei, imsi and cardId are forwarded as they are, even when
            // null.
            if (StringUtils.isBlank(code)) {
                restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                        restfulQuery.getVersion(), "500", "error parameter");
                Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
                return;
            }
            //创建用户凭证
            Credential credential = roamService.createUserCredential(code, imei, imsi, cardId, version);
            result.put("code", "0");
            result.put("message", "success");
            result.put("credential", credential);
            restfulResult = RestfulResult.successResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "success", result);
        } catch (RoamException e) {
            LOGGER.error(e.getMessage(), e);
            result.put("code", e.getCode());
            result.put("message", e.getMessage());
            restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "500", e.getMessage(),result);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "500", "系统异常");
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("<-----创建用户凭证返回结果：{}", JSON.toJSONString(restfulResult));
        }
        // Every path that was not cut short above, success or caught failure, writes its response
        // here.
        Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
    }

    /**
     * 根据用户凭证获取app凭证
     *
     * @param response
     */
    @RequestMapping(value = "/getAppCredential.do", method = RequestMethod.POST)
    public void createAppCredential(@RequestBody String param, HttpServletResponse response) {
        Map<String, Object> result = new HashMap<>();
        RestfulResult restfulResult = null;
        // The envelope is parsed without a type argument, so its parameter comes back as a
        // JSONObject, which is why the cast below is needed.
        RestfulQuery restfulQuery = JSON.parseObject(param, RestfulQuery.class);
        try {
            // These null checks are needed because decoding runs before checkParam; a null
            // envelope leaves userCredential null and checkParam then rejects the request.
            JSONObject jsonObject = restfulQuery == null ? null : (JSONObject) restfulQuery.getParameter();
            // userCredential arrives as URL-encoded JSON text. It is decoded as UTF-8 and then
            // parsed into a Credential; a missing one stays null for the checks below.
            String userCredential = jsonObject == null ? null : jsonObject.getString("userCredential");
            if (userCredential != null) {
                // A malformed percent-escape makes URLDecoder throw IllegalArgumentException,
                // which the generic handler turns into "系统异常".
                userCredential = URLDecoder.decode(userCredential, "utf-8");
            }
            // Malformed credential JSON throws from fastjson and also ends in the generic "系统异常"
            // response.
            Credential credential = JSON.parseObject(userCredential, Credential.class);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("----->创建应用凭证请求参数：{}", JSON.toJSONString(restfulQuery));
            }
            restfulResult = checkParam(restfulQuery);
            if (restfulResult != null) {   //是否是合法restful请求
                Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
                return;
            }
            String version = restfulQuery.getVersion();
            // jsonObject is non-null here because it is the same object checkParam just found
            // non-null.
            String appRegionalismCode = jsonObject.getString("appRegionalismCode");
            String appId = jsonObject.getString("appId");
            String appNetworkCode = jsonObject.getString("appNetworkCode");
            String appPackage = jsonObject.getString("appPackage");
            // appPackage is optional here, unlike in authUserApp: a body with userCredential,
            // appId, appRegionalismCode and appNetworkCode but no appPackage reaches the service
            // with appPackage null.
            if (userCredential == null || StringUtils.isBlank(appId) || StringUtils.isBlank(appRegionalismCode) ||
                    StringUtils.isBlank(appNetworkCode)) {
                restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                        restfulQuery.getVersion(), "500", "error parameter");
                Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
                return;
            }
            // The service receives the decoded and parsed Credential, not the raw string.
            Credential appCredential = roamService.createAppCredential(credential, appId, appRegionalismCode, appNetworkCode, appPackage,
                    version);
            result.put("message", "success");
            result.put("code", "0");
            result.put("credential", appCredential);
            restfulResult = RestfulResult.successResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "success", result);
        } catch (RoamException e) {
            LOGGER.error("获取应用凭证异常：{}", e.getMessage(), e);
            result.put("message", e.getMessage());
            result.put("code", e.getCode());
            restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "500", e.getMessage(),result);
        } catch (Exception e) {
            LOGGER.error("获取应用凭证异常：{}", e.getMessage(), e);
            restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "500", "系统异常");
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("<-----创建应用凭证返回结果：{}", JSON.toJSONString(restfulResult));
        }
        Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
    }

    /**
     * 鉴权
     *
     * @param response
     */
    @RequestMapping(value = "/authUserAPP.do", method = RequestMethod.POST)
    public void authUserApp(@RequestBody String param, HttpServletResponse response) {
        Map<String, Object> result = new HashMap<>();
        RestfulResult restfulResult = null;
        // The parameter is typed as JSONObject, so each field is read by name below.
        RestfulQuery<JSONObject> restfulQuery = RestfulQuery.getInstace(param, JSONObject.class);
        // Unlike the other handlers, the request is logged before the try block.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("----->用户应用鉴权请求参数：{}", JSON.toJSONString(restfulQuery));
        }
        try {
            restfulResult = checkParam(restfulQuery);
            if (restfulResult != null) {   //是否是合法restful请求
                Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
                return;
            }
            String version = restfulQuery.getVersion();
            JSONObject parameter = restfulQuery.getParameter();
            String personId = parameter.getString("personId");   //用户id
            String personRegionalismCode = parameter.getString("personRegionalismCode");   //用户区域码
            String appId = parameter.getString("appId");   //应用id
            String appRegionalismCode = parameter.getString("appRegionalismCode");   //应用区域码
            String appNetworkCode = parameter.getString("appNetworkCode");   //应用网络描述码
            String appPackage = parameter.getString("appPackage");   //应用包名
            // All six identifiers are required, and a blank one fails with "error parameter"
            // before the service is called.
            if (StringUtils.isBlank(personId) || StringUtils.isBlank(personRegionalismCode) ||
                    StringUtils.isBlank(appId) || StringUtils.isBlank(appRegionalismCode) ||
                    StringUtils.isBlank(appNetworkCode) || StringUtils.isBlank(appPackage)) {
                restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                        restfulQuery.getVersion(), "500", "error parameter");
                Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
                return;
            }
            // A denied check comes back as false rather than as an exception, so it takes the
            // ordinary fail branch below.
            boolean checkResult = roamService.authPersonAppPower(personId, personRegionalismCode,
                    appId, appRegionalismCode, appNetworkCode, appPackage, version);
            // Payload codes: "0" means access passed, "1" means denied, and a RoamException
            // carries its own code.
            if (checkResult) {
                result.put("code", "0");
                result.put("message", "鉴权通过");
                restfulResult = RestfulResult.successResult(restfulQuery.getMessageId(),
                        restfulQuery.getVersion(), "ok", result);
            } else {
                result.put("code", "1");
                result.put("message", "鉴权未通过");
                restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                        restfulQuery.getVersion(), "500", "鉴权未通过", result);
            }
        } catch (RoamException e) {
            result.put("code", e.getCode());
            result.put("message", e.getMessage());
            restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "500", e.getMessage(),result);
        } catch (Exception e) {
            result.put("code", "2");
            result.put("message", "系统异常");
            restfulResult = RestfulResult.failResult(restfulQuery.getMessageId(),
                    restfulQuery.getVersion(), "500", "系统异常");
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("<-----用户应用鉴权返回结果：{}", JSON.toJSONString(restfulResult));
        }
        Util.writeUtf8JSON(response, JSON.toJSONString(restfulResult));
    }

    /**
     * 校验参数是否正确
     *
     * @param restfulQuery
     * @return
     */
    private RestfulResult checkParam(RestfulQuery restfulQuery) {
        // Takes the raw RestfulQuery so all three handlers can share it; for a null envelope the
        // failure has null messageId and version.
        if (restfulQuery == null) {
            return RestfulResult.failResult(null, null, "500", "error parameter");
        }
        if (restfulQuery.getParameter() == null) {
            return RestfulResult.failResult(restfulQuery.getMessageId(), restfulQuery.getVersion(),
                    "500", "error parameter");
        }
        // A null return means the envelope passed, and callers treat any non-null result as a
        // finished error response to write and return.
        return null;
    }
}
