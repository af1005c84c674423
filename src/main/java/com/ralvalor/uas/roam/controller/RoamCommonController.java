/*
 * Shared helpers that report a request's outcome in the HTTP response headers messageId, code and
 * message instead of in the body. Success and failure each have two overloads. One copies
 * messageId from a HeaderReqBean; the other reads the messageId header from the current request
 * through RequestContextHolder, so it must run on a thread bound to a request. Failure messages
 * are URL-encoded as UTF-8 so that non-ASCII text can be carried in a header value.
 */
package com.ralvalor.uas.roam.controller;

import com.ralvalor.uas.roam.bean.HeaderReqBean;
import com.ralvalor.uas.roam.bean.RoamConstans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 通用处理
 */
public class RoamCommonController {

    private static final Logger logger = LoggerFactory.getLogger(RoamCommonController.class);
    /**
     *
     * @param response          业务+返回httpheader内容
     * @param headerReqBean     包含有messageId
     */
    public void  createSuccessResponse(HttpServletResponse response, HeaderReqBean headerReqBean){
        // This overload sets only messageId and code; unlike the overload without a bean, it
        // writes no message header.
        response.setHeader("messageId",headerReqBean.getMessageId());
        response.setHeader("code",RoamConstans.ROAM_SUCCESS);
    }

    /**
     * 从当前请求中获取messageId，并设置成功响应头
     * @param response
     */
    public void createSuccessResponse(HttpServletResponse response){
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // current thread.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        if (request != null && response != null){
            String messageId = request.getHeader("messageId");
            // A blank incoming messageId is not copied, so the response then has no messageId
            // header.
            if (StringUtils.isNotBlank(messageId)){
                response.setHeader("messageId",messageId);
            }
            response.setHeader("code", RoamConstans.ROAM_SUCCESS);
            response.setHeader("message",RoamConstans.ROAM_SUCCESS_MESSAGE);
            logger.debug("响应头内容--->messageId：{}，code：{}",messageId,"0");
        }
    }

    public void  createFailResponse(HttpServletResponse response, HeaderReqBean headerReqBean,String code,String message){
        response.setHeader("messageId",headerReqBean.getMessageId());
        response.setHeader("code",code);
        try {
            // Blank messages skip encoding and are set as given. Encoding turns, for example, "a
            // b" into "a+b" and each Chinese character into percent-escaped UTF-8 bytes.
            if (StringUtils.isNotBlank(message)){
                message = URLEncoder.encode(message,"utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the unencoded message is still written to the header below.
            logger.error("对错误信息:{},encode编码错误{}",message,e.getMessage());
        }
        response.setHeader("message",message);
        logger.debug("响应头内容--->messageId：{}，code：{}，message："+message,headerReqBean.getMessageId(),code);
    }

    /**
     * 从当前请求中获取messageId，并设置失败响应头
     * @param response
     */
    public void createFailResponse(HttpServletResponse response,String code, String message){
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        if (request != null && response != null){
            String messageId = request.getHeader("messageId");
            if (StringUtils.isNotBlank(messageId)){
                response.setHeader("messageId",messageId);
            }
            // Unlike the overload that takes a bean, a blank message here leaves the message
            // header unset.
            if (StringUtils.isNotBlank(message)){
                try {
                    response.setHeader("message",URLEncoder.encode(message,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    logger.error("对错误信息:{},encode编码错误{}",message,e.getMessage());
                }
            }
            response.setHeader("code", String.valueOf(code));
            logger.debug("响应头内容--->messageId：{}，code：{}，message："+message,messageId,code);
        }
    }

    /**
     * Parses the request headers into a HeaderReqBean and returns null, after logging, when
     * encoding fails, so callers must check for null.
     */
    public HeaderReqBean analysisRequestHeader(HttpServletRequest request){
        //获取请求头参数
        HeaderReqBean  requestBean = null;
        try {
            requestBean = HeaderReqBean.getBeanByRequest(request);
        } catch (UnsupportedEncodingException e) {
            logger.error("解析请求头异常：{}",e.getMessage(),e);
        }
        return requestBean;
    }

}
