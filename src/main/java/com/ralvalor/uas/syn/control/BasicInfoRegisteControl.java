/*
 * Accepts registration pushes over HTTP and answers each with a JSON Result written as UTF-8 text.
 * Every endpoint reads the whole body through getRequestData, parses it into a list of persons,
 * one department or a list of devices, and hands it to BasicInfoRegisteService. A null or blank
 * service return leaves the reply at code "0"; returned text or an exception becomes code "1"
 * carrying that text or the exception message.
 */
package com.ralvalor.uas.syn.control;

import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.syn.bean.RegisterDepartmentParam;
import com.ralvalor.uas.syn.bean.RegisterDeviceParam;
import com.ralvalor.uas.syn.bean.RegisterPersonParam;
import com.ralvalor.uas.syn.service.BasicInfoRegisteService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 基础信息注册同步control实现
 */
@Controller
public class BasicInfoRegisteControl {

	private static final Logger log = LoggerFactory.getLogger(BasicInfoRegisteControl.class);
	@Autowired
	private BasicInfoRegisteService basicInfoRegisteService;
	@Autowired
	private UserManageService userManageService;

	/**
	 * 人员信息注册接口
	 *
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/sso/basicInfoRegisteControl/personInfoRegister.do")
	public void personInfoRegister(HttpServletRequest request,
			HttpServletResponse response) {

		log.debug("personInfoRegister<--");
		Result returnResult = new Result("0", "");
		// A finally block runs the phone-number cleanup after every attempt, whether the body was
		// blank, parsed or failed.
		try {
			String requestData=getRequestData(request);
			// A body without non-whitespace text skips parsing and the service; the reply keeps
			// code "0" with the message 空数据.
			if(!StringUtils.hasText(requestData)) {
				returnResult = new Result("0", "空数据");
			} else {
				// The body must be a JSON array; each element is bound to a RegisterPersonParam.
				List<RegisterPersonParam> registerPersonParams = Util.readValue(
						requestData, List.class, RegisterPersonParam.class);
				String result = basicInfoRegisteService.registerPersonBatch(registerPersonParams);
				// The service reports problems by returning text, so any non-blank return turns
				// the reply into code "1".
				if(StringUtils.hasText(result)){
					returnResult = new Result("1", result);
				}
			}
		} catch(Exception ex) {
            log.error("同步人员失败", ex);
            returnResult = new Result("1", ex.getMessage());
		} finally {
			//清理无对应人员的手机号
			userManageService.deleteNoPersonMobile();
        }

		String jsonResult = Util.toJsonStr(returnResult);
		log.debug("personInfoRegister-->" + jsonResult);
		Util.writeUtf8Text(response, jsonResult);
	}

	/**
	 * 部门信息注册接口
	 *
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/sso/basicInfoRegisteControl/departmentInfoRegister.do")
	public void departmentInfoRegister(HttpServletRequest request,
			HttpServletResponse response, RegisterDepartmentParam registerDepartmentParam) {

		log.debug("departmentInfoRegister<--");
		Result returnResult = new Result("0", "");
		try {
			String requestData=getRequestData(request);
			// Unlike the person and device endpoints, a blank body here is answered with code "1".
			if(!StringUtils.hasText(requestData)) {
				returnResult = new Result("1", "空数据");
			} else {
				// The Spring-bound method parameter is overwritten by the object parsed from the
				// body, so values sent as request parameters never reach the service.
				registerDepartmentParam = Util.readValue(requestData,
						RegisterDepartmentParam.class);
				String result = basicInfoRegisteService.registerDepartment(registerDepartmentParam);
				if(StringUtils.hasText(result)) {
					returnResult = new Result("1", result);
				}
			}
		} catch(Exception ex) {
            log.error("同步部门失败", ex);
            returnResult = new Result("1", ex.getMessage());
        }

		String jsonResult = Util.toJsonStr(returnResult);
		log.debug("departmentInfoRegister-->" + jsonResult);
		Util.writeUtf8Text(response, jsonResult);
	}

	/**
	 * 设备信息注册接口
	 *
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "/sso/basicInfoRegisteControl/deviceInfoRegister.do")
	public void deviceInfoRegister(HttpServletRequest request,
                              HttpServletResponse response) {

		log.debug("deviceInfoRegister<--");
		Result returnResult = new Result("0", "");
		try {
			String requestData=getRequestData(request);
			if(!StringUtils.hasText(requestData)) {
				returnResult = new Result("0", "空数据");
			} else {
				// Same contract as the person batch: a JSON array of devices, and any text
				// returned by the service makes the reply code "1"; no cleanup step follows.
				List<RegisterDeviceParam> registerDeviceParams = Util.readValue(
						requestData, List.class, RegisterDeviceParam.class);
				String result = basicInfoRegisteService.registerDeviceBatch(registerDeviceParams);
				if(StringUtils.hasText(result)){
					returnResult = new Result("1", result);
				}
			}
		} catch(Exception ex) {
            log.error("同步设备失败", ex);
            returnResult = new Result("1", ex.getMessage());
        }

		String jsonResult = Util.toJsonStr(returnResult);
		log.debug("deviceInfoRegister-->" + jsonResult);
		Util.writeUtf8Text(response, jsonResult);
	}

	/**
	 * 获取请求传递的数据
	 *
	 * @param request
	 * @return String-传递的参数
	 * @throws IOException
	 */
	private String getRequestData(HttpServletRequest request) throws IOException{
		// Setting the request encoding covers later parameter parsing; the reader below decodes
		// the body as UTF-8 on its own.
		request.setCharacterEncoding("UTF-8");
		BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF-8"));
		String line = null;
        StringBuilder result = new StringBuilder();
        try {
            // readLine drops line breaks, so a body sent as the two lines {"a": and 1} arrives
            // joined as {"a":1}.
            while ((line=reader.readLine())!=null){
                result.append(line);
            }
        } catch (IOException e) {
            // The reader is closed before rethrowing; the caller's catch then turns the exception
            // into a code "1" reply.
            reader.close();
            throw e;
        }
		reader.close();
        log.debug("请求参数：" + result.toString());

        return result.toString();
	}

}
