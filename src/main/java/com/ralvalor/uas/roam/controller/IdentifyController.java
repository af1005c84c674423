/*
 * Credential-checking HTTP endpoints that report every outcome through response headers and put
 * only the lookup result in the JSON body. Each handler first builds a HeaderReqBean from the
 * request headers and reads its body parameters. It then passes the header credentials to
 * IdentifyService and calls the inherited createSuccessResponse or createFailResponse to set the
 * messageId, code and message headers. On any failure the handler returns null, so callers must
 * read the code header, not the body, to tell success from failure.
 */
package com.ralvalor.uas.roam.controller;

import com.alibaba.fastjson.JSON;
import com.ralvalor.uas.roam.bean.HeaderCredential;
import com.ralvalor.uas.roam.bean.HeaderReqBean;
import com.ralvalor.uas.roam.bean.IdentifyAppInfo;
import com.ralvalor.uas.roam.bean.IdentifyPersonInfo;
import com.ralvalor.uas.roam.bean.PersonInfoBean;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.IdentifyService;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description: 跨域认证接口
 */
@Controller
@RequestMapping("/v1/identifyController")
public class IdentifyController extends RoamCommonController {

    /**
     * Performs the credential checks, certificate lookup and person lookup; every handler here
     * delegates its real work to it.
     */
    @Autowired
    private IdentifyService identifyService;

    private static final Logger logger = LoggerFactory.getLogger(IdentifyController.class);

    /**
     * Verifies the user credential header and returns the matching person info. The header holds
     * JSON that is parsed into HeaderCredential, and only its credential field is sent to the
     * service, together with the normalised backInfo flag.
     */
    @ResponseBody
    @RequestMapping(value = "/indentifyUserCredential.do",method = RequestMethod.POST)
    public IdentifyPersonInfo indentifyUserCredential(HttpServletRequest request,
                                                      HttpServletResponse response,
                                                      @RequestBody Map<String,String> param) {
        //获取请求头参数
        HeaderReqBean headerReqBean = null;
        try {
            // Header parsing can throw UnsupportedEncodingException; in that case no service call
            // is made and the body is null.
            headerReqBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e) {
            logger.error("获取header参数错误", JSON.toJSONString(headerReqBean));
            super.createFailResponse(response, headerReqBean, RoamConstans.ERROR_PARAM_EXCEPTION, "凭证格式错误");
            return null;
        }
        logger.debug("indentifyUserCredential()， messageId：{}",headerReqBean.getMessageId());
        String backInfo =  "0";
        //入参解析
        if (param != null){
            // A body without a backInfo key yields null here, which the check below turns into
            // "0".
            backInfo = param.get("backInfo");
        }
        // Only "0" and "1" pass through; anything else, such as null or "2", is forced to "0", so
        // the service never sees another value.
        if(!"0".equals(backInfo) && !"1".equals(backInfo)){
            backInfo = "0";
        }
        IdentifyPersonInfo identifyPersonInfo = null;
        // The outer block catches any Throwable, such as a failure while parsing the credential
        // JSON, and reports it with the fixed code "10006". The inner block handles RoamException
        // and reports the service's own code and message.
        try {
            //用户信息
            HeaderCredential headerCredential = JSON.parseObject(headerReqBean.getUserCredential(),HeaderCredential.class);
            try {
                // On RoamException the assignment never happens, so the method returns null along
                // with the failure headers.
                identifyPersonInfo = identifyService.indentifyUserCredential(headerCredential.getCredential(),backInfo);
                logger.debug("用户凭证验证通过，用户信息为:{}",JSON.toJSONString(identifyPersonInfo));
                //正常返回
                super.createSuccessResponse(response,headerReqBean);
            }  catch (RoamException e){
                logger.error("用户票据验证失败:"+e.getMessage(),e);
                super.createFailResponse(response,headerReqBean,e.getCode(),e.getMessage());
            }
        } catch (Throwable e){
            // 其他异常按验证失败返回
            logger.error("用户票据验证异常:"+e.getMessage(),e);
            // Cleared because the result may already be set when a later step, such as logging or
            // writing the success headers, throws; the body then stays null to match the failure
            // headers.
            identifyPersonInfo = null;
            super.createFailResponse(response,headerReqBean,"10006","用户凭证验证失败");
        }
        return identifyPersonInfo;
    }

    /**
     * Follows the same flow as indentifyUserCredential, but parses both the user and the app
     * credential headers as HeaderCredential JSON and checks their credential fields together.
     */
    @ResponseBody
    @RequestMapping(value = "/indentifyAppCredential.do",method = RequestMethod.POST)
    public IdentifyAppInfo indentifyAppCredential(HttpServletRequest request,
                                                  HttpServletResponse response,
                                                  @RequestBody Map<String,String> param) {
        //获取请求头参数
        HeaderReqBean headerReqBean = null;
        try {
            headerReqBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e) {
            logger.error("获取header参数错误", JSON.toJSONString(headerReqBean));
            super.createFailResponse(response, headerReqBean, RoamConstans.ERROR_PARAM_EXCEPTION, "凭证格式错误");
            return null;
        }
        logger.debug("indentifyAppCredential()， messageId：{}",headerReqBean.getMessageId());
        String backInfo =  "0";
        //入参解析
        if (param != null){
            backInfo = param.get("backInfo");
        }
        if(!"0".equals(backInfo) && !"1".equals(backInfo)){
            backInfo = "0";
        }
        IdentifyAppInfo identifyAppInfo = null;
        try {
            HeaderCredential userHeaderCredential = JSON.parseObject(headerReqBean.getUserCredential(),HeaderCredential.class);
            HeaderCredential appHeaderCredential = JSON.parseObject(headerReqBean.getAppCredential(),HeaderCredential.class);
            try {
                // The arguments go in this order: user credential, then app credential, then
                // backInfo.
                identifyAppInfo = identifyService.indentifyAppCredential(userHeaderCredential.getCredential(),appHeaderCredential.getCredential(),backInfo);
                logger.debug("应用凭证验证通过，应用信息为:{}",JSON.toJSONString(identifyAppInfo));
                //正常返回
                super.createSuccessResponse(response,headerReqBean);
            }  catch (RoamException e){
                logger.error("应用票据验证失败:"+e.getMessage(),e);
                super.createFailResponse(response,headerReqBean,e.getCode(),e.getMessage());
            }
        } catch (Throwable e){
            // 其他异常按验证失败返回
            logger.error("应用票据验证异常:"+e.getMessage(),e);
            identifyAppInfo = null;
            super.createFailResponse(response,headerReqBean,"10006","应用凭证验证失败");
        }

        return identifyAppInfo;
    }

    /**
     * Returns the certificate for the organisation code given as fromRegionalismCode, wrapped in a
     * map under the single key "certificate".
     */
    @ResponseBody
    @RequestMapping(value = "/getCertificate.do",method = RequestMethod.POST)
    public Map<String,String> getCertificate(HttpServletRequest request,
                                                  HttpServletResponse response,
                                                  @RequestBody Map<String,String> param) {
        //获取请求头参数
        HeaderReqBean headerReqBean = null;
        try {
            headerReqBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e) {
            logger.error("获取header参数错误", JSON.toJSONString(headerReqBean));
            super.createFailResponse(response, headerReqBean, RoamConstans.ERROR_PARAM_EXCEPTION, "凭证格式错误");
            return null;
        }
        logger.debug("getCertificate()， param：{}",JSON.toJSONString(param));
        //组织机构标识
        String fromRegionalismCode = param.get("fromRegionalismCode");
        // A blank code, meaning null, empty or whitespace only, fails with
        // RoamConstans.ERROR_PARAM_EXCEPTION before the service is called.
        if (param == null || StringUtils.isBlank(fromRegionalismCode)){
            logger.error("组织机构标识不能为空");
            super.createFailResponse(response,headerReqBean,RoamConstans.ERROR_PARAM_EXCEPTION,"应用凭证为空");
            return null;
        }
        String certificate = null;
        try {
            certificate = identifyService.getCertificate(fromRegionalismCode);
        }  catch (RoamException e){
            logger.error("获取证书失败:"+e.getMessage(),e);
            super.createFailResponse(response,headerReqBean,e.getCode(),e.getMessage());
            return null;
        }
        // Reached only when the service returned without a RoamException; the certificate value
        // itself is not checked for null.
        Map<String,String> map = new HashMap<String,String>();
        map.put("certificate",certificate);
        logger.debug("获取证书结果为,map:{}",JSON.toJSONString(map));
        //正常返回
        super.createSuccessResponse(response,headerReqBean);
        return map;
    }

    /**
     * Looks up a person by personId and personRegionalismCode for the app named in the app
     * credential header. Unlike the two verify endpoints, it passes the raw app credential header
     * string to the service without JSON parsing.
     */
    @ResponseBody
    @RequestMapping(value = "/getPersonInfo.do",method = RequestMethod.POST)
    public PersonInfoBean getPersonInfo(HttpServletRequest request,
                                                           HttpServletResponse response,
                                                           @RequestBody Map<String,String> param) {
        //获取请求头参数
        HeaderReqBean headerReqBean = null;
        try {
            headerReqBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e) {
            logger.error("获取header参数错误", JSON.toJSONString(headerReqBean));
            super.createFailResponse(response, headerReqBean, RoamConstans.ERROR_PARAM_EXCEPTION, "凭证格式错误");
            return null;
        }

        logger.debug("getPersonInfo()， param：{}",JSON.toJSONString(param));
        //用户id
        String personId = param.get("personId");
        //用户组织机构
        String personRegionalismCode = param.get("personRegionalismCode");
        // All three inputs are required: the app credential header must be present and both body
        // fields must be non-blank. Any gap fails with the parameter error code.
        if (headerReqBean.getAppCredential() == null || param == null || StringUtils.isBlank(personId) || StringUtils.isBlank(personRegionalismCode)){
            logger.error("入参：应用凭证、用户id和用户组织机构不能为空");
            super.createFailResponse(response,headerReqBean,RoamConstans.ERROR_PARAM_EXCEPTION,"入参应用凭证、用户id和用户组织机构不能为空");
            return null;
        }
        PersonInfoBean personInfoBean = null;
        try {
            // The arguments go in this order: app credential, organisation code, then person id.
            // This differs from the order in which the values are read above.
            personInfoBean = identifyService.getPersonInfo(headerReqBean.getAppCredential(),personRegionalismCode,personId);
        }  catch (RoamException e){
            logger.error("获取应用详情失败:"+e.getMessage(),e);
            super.createFailResponse(response,headerReqBean,e.getCode(),e.getMessage());
            return null;
        }
        //正常返回
        super.createSuccessResponse(response,headerReqBean);
        return personInfoBean;
    }

}
