/*
 * Spring MVC controller with four endpoints for user-to-application permissions: a permission
 * check, a paged list of users who can use an app, a permission application, and the list of apps
 * a person can use. Each handler follows the same flow. It parses the request headers into
 * HeaderReqBean, checks credentials and body fields, calls a service, and copies a code and
 * message into a HeaderResBean. That bean is written to the response headers before the UTF-8 JSON
 * body, which is either empty or the serialized result. Each failed check returns early. Headers
 * are logged through toLogString, which leaves out both credentials, and the app list is ordered
 * with compareString.
 */
package com.ralvalor.uas.roam.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.bean.AuthBean;
import com.ralvalor.uas.roam.bean.HeaderReqBean;
import com.ralvalor.uas.roam.bean.HeaderResBean;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.bean.UserAppPower;
import com.ralvalor.uas.roam.bean.UserListOfAppReqBean;
import com.ralvalor.uas.roam.bean.UserListOfAppResBean;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.AuthUserAppService;
import com.ralvalor.uas.roam.service.RoamAppAuthService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/v1/authUserAppController/")
public class AuthUserAppController {
	/**
	 * Debug output is wrapped in isDebugEnabled checks, so the JSON serialization of beans only
	 * runs when debug logging is on.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthUserAppController.class);

	/**
	 * Provides the permission decision, the paged user query and the permission application.
	 */
	@Autowired
    private AuthUserAppService authUserAppService;
	/**
	 * Used only by getAppPowerOfPerson to look up the apps a person may use, by region or across
	 * all regions.
	 */
	@Autowired
    private RoamAppAuthService roamAppAuthService;

    /**
     * 用户权限校验结口
     * @param authBean
     * @param request
     * @param response
     */
    @RequestMapping(value = "/authUserApp.do", method = RequestMethod.POST)
    public void authUserApp(@RequestBody AuthBean authBean, HttpServletRequest request, HttpServletResponse response) {
        // Stays null until header parsing succeeds; the catch below returns, so code after it only
        // runs once parsing has completed without the encoding exception.
        HeaderReqBean headerReqBean = null;
        HeaderResBean headerResBean = new HeaderResBean();
        // code and message start at success and are replaced by each failure branch; they reach
        // the client only through headerResBean.
        String code = RoamConstans.ROAM_SUCCESS;
        String message = RoamConstans.ROAM_SUCCESS_MESSAGE;
        //取出请求头中参数
        try{
            //解析请求头，将其中的参数赋值到bean中
            headerReqBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e){
            // A header decoding failure is reported with the user-credential error code, and no
            // message id is echoed because the header could not be read.
            LOGGER.error("获取header参数错误", e);
            code=RoamConstans.ROAM_USER_BILL_ERROR;
            message = RoamConstans.ROAM_USER_BILL_ERROR_MESSAGE;
            headerResBean.setCode(code);
            headerResBean.setMessage(message);
            // Response headers are set before the body in every branch, because a servlet
            // response's headers must be set before the body is written and committed.
            HeaderResBean.setResponseByBean(response, headerResBean);
            //返回空数据
            Util.writeUtf8JSON(response,"");
            return;
        }
        if (LOGGER.isDebugEnabled()){
            // toLogString is used instead of plain JSON so the credentials never reach the log.
            LOGGER.debug("authUserAPP()， headerReqBean：{}",toLogString(headerReqBean));
            LOGGER.debug("authUserAPP()， authBean：{}",JSON.toJSONString(authBean));
        }
        // The message id is copied into the response before any validation, so every later outcome
        // echoes it.
        String messageId = headerReqBean.getMessageId();
        //获取到请求的消息的messageId，在响应消息中原样返回
        headerResBean.setMessageId(messageId);
        try{
            String userCredential = headerReqBean.getUserCredential();
            // A missing or empty user credential rejects the call; a whitespace-only credential
            // passes here, unlike the body fields below, which use isBlank.
            if(null == userCredential || StringUtils.isEmpty(userCredential)){
                code=RoamConstans.ROAM_USER_BILL_ERROR;
                message = RoamConstans.ROAM_USER_BILL_ERROR_MESSAGE;
                headerResBean.setCode(code);
                headerResBean.setMessage(message);
                HeaderResBean.setResponseByBean(response, headerResBean);
                //返回空数据
                Util.writeUtf8JSON(response,"");
                return;
            }
            //获取请求体中参数

            String personId = authBean.getPersonId();
            String personRegionalismCode = authBean.getPersonRegionalismCode();
            String appId = authBean.getAppId();
            String appRegionalismCode = authBean.getAppRegionalismCode();
            // The network area code and app package are not validated and may be null when passed
            // to the service.
            String appNetworkCode = authBean.getNetworkAreaCode();
            String appPackage   = authBean.getAppPackage();
            // Each of the four required fields fails the call if it is null, empty or whitespace,
            // for example a personId of " ".
            if (StringUtils.isBlank(personId) || StringUtils.isBlank(personRegionalismCode) || StringUtils.isBlank(appId) || StringUtils.isBlank(appRegionalismCode)) {
                code = RoamConstans.ROAM_PARAM_ERROR;
                message = RoamConstans.ROAM_PARAM_ERROR_MESSAGE;
                headerResBean.setCode(code);
                headerResBean.setMessage(message);
                HeaderResBean.setResponseByBean(response, headerResBean);
                //返回空数据
                Util.writeUtf8JSON(response,"");
                return;
            }
            // The service makes the whole decision from the six body values and the user
            // credential. true keeps the success code and false maps to no-power; in both cases
            // the body is empty.
            boolean checkResult = authUserAppService.authPersonAppPower(personId,personRegionalismCode,appId,appRegionalismCode,appNetworkCode,appPackage,userCredential);
            if(checkResult){
                //有权限
                headerResBean.setCode(code);
                headerResBean.setMessage(message);
                HeaderResBean.setResponseByBean(response, headerResBean);
            }else{
                //无权限
                code = RoamConstans.ROAM_NO_POWER;
                message = RoamConstans.ROAM_NO_POWER_MESSAGE;
                headerResBean.setCode(code);
                headerResBean.setMessage(message);
                HeaderResBean.setResponseByBean(response, headerResBean);
            }
        }catch (RoamException e){
            // Only the message is logged, without a stack trace. A RoamException becomes the
            // generic other-error code here instead of the exception's own code.
            LOGGER.error(e.getMessage());
            code =  RoamConstans.ROAM_OTHER_ERROR;
            message =  RoamConstans.ROAM_OTHER_ERROR_MESSAGE;
            headerResBean.setCode(code);
            headerResBean.setMessage(message);
            HeaderResBean.setResponseByBean(response, headerResBean);
        }catch (Exception e){
            // Any other failure, including a runtime exception from the service, is reported as a
            // system error.
            LOGGER.error(e.getMessage());
            code =  RoamConstans.ROAM_SYSTEM_ERROR;
            message =  RoamConstans.ROAM_SYSTEM_ERROR_MESSAGE;
            headerResBean.setCode(code);
            headerResBean.setMessage(message);
            HeaderResBean.setResponseByBean(response, headerResBean);
        }
        //不需要返回body中参数，设置为空返回
        if (LOGGER.isDebugEnabled()){
            LOGGER.debug("authUserAPP()， headerResBean：{}",JSON.toJSONString(headerResBean));
        }
        // Every path that reaches this point writes an empty body; the outcome is carried only in
        // the response headers.
        Util.writeUtf8JSON(response,"");
    }

    /**
     * 可访问某个应用的用户列表查询
     * @param userListOfAppReqBean
     * @param request
     * @param response
     */
    @RequestMapping(value = "/getUserListOfApp.do", method = RequestMethod.POST)
    public void getUserListOfApp(@RequestBody UserListOfAppReqBean userListOfAppReqBean, HttpServletRequest request, HttpServletResponse response) {
        // Tags this request's log lines with a fresh id. It is removed before each return below so
        // a pooled thread does not carry it into the next request.
        MDC.put("MSGID", Util.getUUID());
        HeaderReqBean headerReqBean = null;
        HeaderResBean headerResBean = new HeaderResBean();
        String code = RoamConstans.ROAM_SUCCESS;
        String message = RoamConstans.ROAM_SUCCESS_MESSAGE;
        //取出请求头中参数
        try{
            //解析请求头，将其中的参数赋值到bean中
            headerReqBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e){
            LOGGER.error("获取header参数错误", e);
            // As in authUserApp, a header decoding failure uses the user-credential error code.
            code=RoamConstans.ROAM_USER_BILL_ERROR;
            message = RoamConstans.ROAM_USER_BILL_ERROR_MESSAGE;
            headerResBean.setCode(code);
            headerResBean.setMessage(message);
            HeaderResBean.setResponseByBean(response, headerResBean);
            //返回空数据
            Util.writeUtf8JSON(response,"");
            MDC.remove("MSGID");
            return;
        }
        if (LOGGER.isDebugEnabled()){
            LOGGER.debug("getUserListOfApp()， headerReqBean：{}",toLogString(headerReqBean));
            LOGGER.debug("getUserListOfApp()， userListOfAppReqBean：{}",JSON.toJSONString(userListOfAppReqBean));
        }
        String messageId = headerReqBean.getMessageId();
        //获取到请求的消息的messageId，在响应消息中原样返回
        headerResBean.setMessageId(messageId);
        // Created before the try so the failure branches can still write a serialized empty result
        // instead of an empty string.
        UserListOfAppResBean userListOfAppResBean = new UserListOfAppResBean();
        try{
            String appCredential = headerReqBean.getAppCredential();
            // This endpoint is authorised by the app credential, not the user credential.
            if(null == appCredential || StringUtils.isEmpty(appCredential)){
                code=RoamConstans.ROAM_APP_BILL_ERROR;
                message = RoamConstans.ROAM_APP_BILL_ERROR_MESSAGE;
                headerResBean.setCode(code);
                headerResBean.setMessage(message);
                HeaderResBean.setResponseByBean(response, headerResBean);
                //返回空数据
                Util.writeUtf8JSON(response,JSON.toJSONString(userListOfAppResBean));
                MDC.remove("MSGID");
                return;
            }
            //获取请求体中参数
            String appId = userListOfAppReqBean.getAppId();
            String appRegionalismCode = userListOfAppReqBean.getAppRegionalismCode();
            // pageNo and pageSize may be null; they are passed to the service unchecked.
            Integer pageNo = userListOfAppReqBean.getPageNo();
            Integer pageSize = userListOfAppReqBean.getPageSize();

            if (StringUtils.isBlank(appId) || StringUtils.isBlank(appRegionalismCode)) {
                code = RoamConstans.ROAM_PARAM_ERROR;
                message = RoamConstans.ROAM_PARAM_ERROR_MESSAGE;
                headerResBean.setCode(code);
                headerResBean.setMessage(message);
                HeaderResBean.setResponseByBean(response, headerResBean);
                //返回空数据
                Util.writeUtf8JSON(response,JSON.toJSONString(userListOfAppResBean));
                MDC.remove("MSGID");
                return;
            }
            // Replaces the empty bean. If the service throws, the empty bean stays and is written
            // with the system-error code.
            userListOfAppResBean = authUserAppService.queryPersonInfos(appId,appRegionalismCode,pageNo,pageSize);
            headerResBean.setCode(code);
            headerResBean.setMessage(message);
            HeaderResBean.setResponseByBean(response, headerResBean);
        }catch (Exception e){
            // There is no separate RoamException branch here, so every failure becomes a system
            // error.
            LOGGER.error(e.getMessage());
            code =  RoamConstans.ROAM_SYSTEM_ERROR;
            message =  RoamConstans.ROAM_SYSTEM_ERROR_MESSAGE;
            headerResBean.setCode(code);
            headerResBean.setMessage(message);
            HeaderResBean.setResponseByBean(response, headerResBean);
        }
        if (LOGGER.isDebugEnabled()){
            LOGGER.debug("getUserListOfApp()， headerResBean：{}",JSON.toJSONString(headerResBean));
            LOGGER.debug("getUserListOfApp()， userListOfAppResBean：{}",JSON.toJSONString(userListOfAppResBean));
        }
        // The MDC entry is removed before the body is written.
        MDC.remove("MSGID");
        Util.writeUtf8JSON(response, JSON.toJSONString(userListOfAppResBean));
    }

	/**
     * 应用权限申请接口
     * @param param
     * @param response
     * @param request
     */
    @RequestMapping(value="/applyUserPower.do", method = RequestMethod.POST)
    public void applyAppPower(@RequestBody String param, HttpServletResponse response, HttpServletRequest request){
        HeaderReqBean headerReqBean = null;
        //封装响应头数据
        HeaderResBean headerResBean = new HeaderResBean();
    	try{
        	//解析请求头，将其中的参数赋值到bean中
        	headerReqBean = HeaderReqBean.getBeanByRequest(request);
    	}catch (UnsupportedEncodingException e){
    		// A header decoding failure uses the user-credential error code, with an empty body.
    		LOGGER.error("获取header参数错误", e);
            headerResBean.setCode(RoamConstans.ROAM_USER_BILL_ERROR);
            headerResBean.setMessage(RoamConstans.ROAM_USER_BILL_ERROR_MESSAGE);
            HeaderResBean.setResponseByBean(response, headerResBean);
            Util.writeUtf8JSON(response,"");
            return ;
    	}
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("------>应用权限申请接口请求header中参数：{}", toLogString(headerReqBean));
            LOGGER.debug("------>应用权限申请接口请求body中参数：{}", param);
        }
        try{
    		//取出请求头中参数
        	String messageId = headerReqBean.getMessageId();
        	String appCredential = headerReqBean.getAppCredential();
        	// Whatever Util.varCheckEmp treats as empty ends the call with the app-credential
        	// error before the body is examined.
        	if (Util.varCheckEmp(appCredential)){
        	    headerResBean.setCode(RoamConstans.ROAM_APP_BILL_ERROR);
                headerResBean.setMessage(RoamConstans.ROAM_APP_BILL_ERROR_MESSAGE);
                HeaderResBean.setResponseByBean(response, headerResBean);
                //返回空数据
                Util.writeUtf8JSON(response,"");
                return;
            }
        	//为空则返回参数错误
            if (Util.varCheckEmp(param)||Util.varCheckEmp(messageId)) {
        		headerResBean.setCode(RoamConstans.ROAM_PARAM_ERROR);
                headerResBean.setMessage(RoamConstans.ROAM_PARAM_ERROR_MESSAGE); 
            }else{
            	//获取到请求的消息的messageId，在响应消息中原样返回
            	headerResBean.setMessageId(messageId);
                // The body must be a JSON array of UserAppPower objects. A malformed or non-array
                // body throws and ends in the generic catch as a system error.
                List<UserAppPower> appPowerList = JSON.parseArray(param, UserAppPower.class);
            	//调用service中申请方法，
            	authUserAppService.applyAppPower(appPowerList);
            	//正常返回，表示已经申请
            	headerResBean.setCode(RoamConstans.ROAM_SUCCESS);
                headerResBean.setMessage(RoamConstans.ROAM_SUCCESS_MESSAGE);
            }
        }catch (RoamException re){
        	LOGGER.error(re.getMessage(), re);
        	// A RoamException supplies its own code and message, and both are passed to the client
        	// unchanged.
        	headerResBean.setCode(re.getCode());
            headerResBean.setMessage(re.getMessage());
        }catch (Exception e){
        	LOGGER.error(e.getMessage(), e);
        	headerResBean.setCode(RoamConstans.ROAM_SYSTEM_ERROR);
            headerResBean.setMessage(RoamConstans.ROAM_SYSTEM_ERROR_MESSAGE);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("<------应用权限申请接口返回结果：{}", JSON.toJSONString(headerResBean));
        }
        // Unlike the other handlers, the header is written once here after the try and catch, so
        // the success, parameter-error and exception outcomes share this single write.
        HeaderResBean.setResponseByBean(response,headerResBean);
        //不需要返回body中参数，设置为空返回
        Util.writeUtf8JSON(response,"");
    }

	/**
     * 获取用户的应用列表接口：返回用户可以使用的应用列表
     * @param param
     * @param response
     * @param request
     */
    @RequestMapping(value="/getUserAppPower.do")
    public void getAppPowerOfPerson(@RequestBody String param, HttpServletResponse response, HttpServletRequest request) {
        // The mapping names no HTTP method, so this endpoint accepts any method, not only POST.
        MDC.put("MSGID", Util.getUUID());
        HeaderReqBean headerReqBean = null;
        //封装响应头数据
        HeaderResBean headerResBean = new HeaderResBean();
    	try{
        	//解析请求头，将其中的参数赋值到bean中
        	headerReqBean = HeaderReqBean.getBeanByRequest(request);
    	}catch (UnsupportedEncodingException e){
    		LOGGER.error("获取header参数错误", e);
    		// A header decoding failure here uses the other-error code and a fixed English
    		// message, unlike the other handlers.
    		headerResBean.setCode(RoamConstans.ROAM_OTHER_ERROR);
            headerResBean.setMessage("analysis request header error");
            HeaderResBean.setResponseByBean(response, headerResBean);
            Util.writeUtf8JSON(response,"");
            MDC.remove("MSGID");
            return ;
    	}
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("------>获取用户的应用列表接口请求header中参数：{}", toLogString(headerReqBean));
            LOGGER.debug("------>获取用户的应用列表接口请求body中参数：{}", param);
        }
    	
    	//取消息id和凭证
    	String messageId = headerReqBean.getMessageId();
    	String appCredential = headerReqBean.getAppCredential();
    	String userCredential = headerReqBean.getUserCredential();
    	// The app credential is checked before the user credential, so a request missing both gets
    	// the app-credential error.
    	if (Util.varCheckEmp(appCredential)){
    	    headerResBean.setCode(RoamConstans.ROAM_APP_BILL_ERROR);
            headerResBean.setMessage(RoamConstans.ROAM_APP_BILL_ERROR_MESSAGE);
            HeaderResBean.setResponseByBean(response, headerResBean);
            //返回空数据
            Util.writeUtf8JSON(response,"");
            MDC.remove("MSGID");
            return;
        }
    	
    	if (Util.varCheckEmp(userCredential)){
    	    headerResBean.setCode(RoamConstans.ROAM_USER_BILL_ERROR);
            headerResBean.setMessage(RoamConstans.ROAM_USER_BILL_ERROR_MESSAGE);
            HeaderResBean.setResponseByBean(response, headerResBean);
            //返回空数据
            Util.writeUtf8JSON(response,"");
            MDC.remove("MSGID");
            return;
        }
        //为空则进行返回
        if (Util.varCheckEmp(param)||Util.varCheckEmp(messageId)) {
    		headerResBean.setCode(RoamConstans.ROAM_PARAM_ERROR);
            headerResBean.setMessage(RoamConstans.ROAM_PARAM_ERROR_MESSAGE);
            HeaderResBean.setResponseByBean(response, headerResBean);
            Util.writeUtf8JSON(response,"");
            MDC.remove("MSGID");
            return;
        }
        //取人员Id和应用地区编码
        List<Map<String,String>> apps = new ArrayList<>();
        try{
            // The body must be a JSON object with a personId. appRegionalismCode is optional and
            // selects which lookup runs.
            JSONObject jsonObject = JSON.parseObject(param);
            String personId = jsonObject.getString("personId");
            if(Util.varCheckEmp(personId)){
                headerResBean.setMessage(RoamConstans.ROAM_PARAM_ERROR_MESSAGE);
                headerResBean.setCode(RoamConstans.ROAM_PARAM_ERROR);
                HeaderResBean.setResponseByBean(response, headerResBean);
                Util.writeUtf8JSON(response,"");
                MDC.remove("MSGID");
                return;
            }
            String appRegionalismCode = jsonObject.getString("appRegionalismCode");
            List<RoamAppUseArea> list;
            // With a region code, only that region's apps are fetched; without one, the person's
            // apps across all regions are fetched.
            if (StringUtils.isNotBlank(appRegionalismCode)) {
                list = roamAppAuthService.getPersonAppIds(personId, appRegionalismCode);
            } else {
                list = roamAppAuthService.getPersonAllAppIds(personId);
            }
            // A null result leaves apps empty and still reports success.
            if(list != null ){
                // The list is sorted by compareString, so shorter ids come first: "9" sorts before
                // "10" because its length is 1 against 2. A null appId would throw inside
                // toCharArray and end in the system-error branch.
                Collections.sort(list, new Comparator<RoamAppUseArea>(){
                    @Override
                    public int compare(RoamAppUseArea o1, RoamAppUseArea o2) {
                        return compareString(o1.getAppId(), o2.getAppId());
                    }
                });
                // With a region code, each entry echoes the requested code; otherwise each entry
                // takes the region code of its own record.
                if (StringUtils.isNotBlank(appRegionalismCode)) {
                    for (RoamAppUseArea appUseArea : list) {
                        Map<String, String> map = new HashMap<>();
                        map.put("appId", appUseArea.getAppId());
                        map.put("appRegionalismCode", appRegionalismCode);
                        apps.add(map);
                    }
                }else{
                    for (RoamAppUseArea appUseArea : list) {
                        Map<String,String> map= new HashMap<>();
                        map.put("appId",appUseArea.getAppId());
                        map.put("appRegionalismCode",appUseArea.getAppRegionalismCode());
                        apps.add(map);
                    }
                }
            }
            headerResBean.setCode(RoamConstans.ROAM_SUCCESS);
            headerResBean.setMessage(RoamConstans.ROAM_SUCCESS_MESSAGE);
        }catch (Exception e){
            LOGGER.error(e.getMessage(), e);
            headerResBean.setCode(RoamConstans.ROAM_SYSTEM_ERROR);
            headerResBean.setMessage(RoamConstans.ROAM_SYSTEM_ERROR_MESSAGE);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("<------获取用户的应用列表接口响应头内容：{}", JSON.toJSONString(headerResBean));
            LOGGER.debug("<------获取用户的应用列表接口返回结果：{}", JSON.toJSONString(apps));
        }
        HeaderResBean.setResponseByBean(response, headerResBean);
        MDC.remove("MSGID");
        // The response header is set before the MDC entry is removed and the app list is written
        // as the body.
        Util.writeUtf8JSON(response, Util.toJsonStr(apps));
    }

    //请求头序列化用于日志，不输出凭证
    private static String toLogString(HeaderReqBean headerReqBean){
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
        filter.getExcludes().add("userCredential");
        filter.getExcludes().add("appCredential");
        return JSON.toJSONString(headerReqBean, filter);
    }

    //先比较长度，长度相同再逐字符比较
    private int compareString(String s1, String s2){
        char[] chars1 = s1.toCharArray();
        char[] chars2 = s2.toCharArray();
        int len1 = chars1.length;
        int len2 = chars2.length;

        int lengthDiff = len1 - len2;
        // Length decides first, so "b" sorts before "ab" even though 'a' is lower than 'b'.
        if (lengthDiff != 0){
            return lengthDiff;
        }

        // This loop runs only when both lengths are equal, so both indexes stay within range.
        for (int i = 0; i < len1; i++){
            int charDiff = chars1[i] - chars2[i];
            if (charDiff != 0){
                return charDiff;
            }
        }

        // Zero is returned only when both strings have the same length and the same characters.
        return 0;
    }
}
