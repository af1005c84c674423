/*
 * Serves the /empower/appRoamController endpoints that handle a person's application permissions:
 * applying for a permission, listing records, looking up permissions by area and state, changing a
 * permission or an application's status, and reporting the configured roam area code. Each handler
 * checks its required parameters itself, delegates to AppRoamService, and writes a JSON result as
 * UTF-8 text. Outcomes carry a string flag, where "0" means success, "1" means a parameter error
 * or a failure, and applyPower alone uses "4" for an exception. Some user-facing messages come
 * from the injected ResourceBundleMessageSource through MessageManager, while others are literal
 * strings. The local roam area code is read from SystemConfig under
 * PamsConst.APPLICATION_ROAM_AREA_CODE.
 */
package com.ralvalor.uas.roam.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.roam.service.AppRoamService;
import com.ralvalor.uas.sso.bean.PersonAppPowerBean;
import com.ralvalor.uas.sso.entity.PersonAppPower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class AppRoamController {
    private static final Logger log = LoggerFactory.getLogger(AppRoamController.class);

    /**
     * Source for the localized messages looked up by key through MessageManager.getProMessage.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private AppRoamService appRoamService;

    /**
     * 申请权限：需要应用地区编码和名称、应用包名、名称和id，以及token或personId之一
     *
     * @param bean
     * @param response
     */
    @RequestMapping("/empower/appRoamController/applyPower.do")
    public void applyPower(@RequestBody PersonAppPowerBean bean, HttpServletResponse response){
        log.debug("传递过来的权限申请参数：{}", Util.toJsonStr(bean));
        Result result = new Result();
        try {
            // Token and personId are alternatives, and the request is rejected only when both are
            // empty; for example, an empty token with personId "p1" passes as long as the area
            // code, area name, package name, app name and appId are all present.
            if (Util.varCheckEmp(bean.getAppDivisionCode()) || Util.varCheckEmp(bean.getAppDivisionName()) || (Util.varCheckEmp(bean.getToken()) && Util.varCheckEmp(bean.getPersonId())) || Util.varCheckEmp(bean.getAppPackageName()) || Util.varCheckEmp(bean.getAppName()) || Util.varCheckEmp(bean.getAppId())) {
                result.setFlag("1");
                result.setMessage("参数错误");
            } else {
                result = appRoamService.applyPower(bean);
            }
        }catch (Exception e){
            log.error(e.getMessage(),e);
            // Flag "4" separates an exception from the "1" used for invalid parameters, and the
            // exception's own message is returned to the caller.
            result.setFlag("4");
            result.setMessage(e.getMessage());
        }
        Util.writeUtf8Text(response,Util.toJsonStr(result));
    }
    @RequestMapping("/empower/appRoamController/list.do")
        public void list(HttpServletResponse response,PersonAppPowerBean personAppPowerBean){
        Map<String, Object> result = new HashMap<>();
        try {
            if(personAppPowerBean.getPage() == null || personAppPowerBean.getRows() == null){
                result.put("flag","1");
                result.put("message","参数错误");
            }else{
                // The map the service returns becomes the response, and flag and message are
                // written into it, replacing any entries the service already put under those keys.
                result = appRoamService.list(personAppPowerBean);
                result.put("flag","0");
                result.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
            }

        }catch (Exception e){
            result.put("flag","1");
            result.put("message",MessageManager.getProMessage(message, "common.message.operate.fail"));

        }
        Util.writeUtf8Text(response,Util.toJsonStr(result));
    }

    /**
     * 根据状态获取指定的属地应用
     * @param param
     * @param response
     */
    @RequestMapping("/empower/appRoamController/getAppPowerByState.do")
    public void getPassAppByAreaCode(@RequestBody(required = false) String param, String personId,String appDivisionCode,String state, HttpServletResponse response){
        Map<String, Object> result = new HashMap<>();
        try {
            //1,url传值，2，body传值
            if (!Util.varCheckEmp(param)) {
                JSONObject jsonObject = JSON.parseObject(param);
                personId = jsonObject.getString("personId");
                appDivisionCode = jsonObject.getString("appDivisionCode");
                state = jsonObject.getString("state");
            }
            if(Util.varCheckEmp(appDivisionCode)){
                result.put("flag","1");
                result.put("message","请传入地区编码");
                Util.writeUtf8Text(response,Util.toJsonStr(result));
                return;
            }
            // The configured local roam area code is passed alongside the caller's area code, so
            // the lookup is scoped by both.
            List<PersonAppPower> appsList = appRoamService.listPersonAppPower(personId,SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE),appDivisionCode,state);
            // Each returned record is reduced to just appId and state under "limits"; when the
            // service returns null, neither limits nor flag is added to the response.
            if(appsList != null){
                List<Map<String,String>> apps = new ArrayList<>();
                for(PersonAppPower pap :appsList){
                    Map<String,String> map = new HashMap<>();
                    map.put("appId",pap.getAppId());
                    map.put("state",pap.getState());
                    apps.add(map);
                }
                result.put("limits",apps);
                result.put("flag","0");
            }
        }catch (Exception e){
            result.put("flag","1");
            result.put("message",MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response,Util.toJsonStr(result));
    }
    /**
     * 修改个人应用权限，参数放置到body中
     * @param param { appId, personId, personDivisionCode, appDivisionCode, type, sourceAreaCode }
     */
    @RequestMapping("/empower/appRoamController/changePower.do")
    public void changePower(@RequestBody String param, HttpServletResponse response){
        Result result = new Result();
        try {
            // Only the raw body is checked here; the individual fields are validated after
            // parsing.
            if (Util.varCheckEmp(param)) {
                result.setFlag("1");
                result.setMessage("参数异常");
                Util.writeUtf8Text(response, Util.toJsonStr(result));
                return;
            }
            JSONObject jsonObject = JSON.parseObject(param);
            String appId = jsonObject.getString("appId");
            String personId = jsonObject.getString("personId");
            String personAreaCode = jsonObject.getString("personDivisionCode");
            String appAreaCode = jsonObject.getString("appDivisionCode");
            String type = jsonObject.getString("type");
            String sourceAreaCode = jsonObject.getString("sourceAreaCode");

            // sourceAreaCode is read but not required, so it may reach the service as null.
            if (Util.varCheckEmp(appId) || Util.varCheckEmp(personId) || Util.varCheckEmp(personAreaCode)
                    || Util.varCheckEmp(appAreaCode) || Util.varCheckEmp(type)) {
                result.setFlag("1");
                result.setMessage(MessageManager.getProMessage(message, "app.roam.power.param.error"));
                Util.writeUtf8Text(response, Util.toJsonStr(result));
                return;
            }
            // The service's Result is written unchanged, so its flag and message decide what the
            // caller sees. Every branch writes its own response because no write follows the try
            // block.
            result =  appRoamService.changePower(personId,personAreaCode,appId,appAreaCode,type,sourceAreaCode);
            Util.writeUtf8Text(response,Util.toJsonStr(result));
        }catch (Exception e){
            // Any failure, including a JSON parse error, becomes flag "1" carrying the exception
            // message and no data.
            result = new Result("1",e.getMessage(),null);
            Util.writeUtf8Text(response,Util.toJsonStr(result));
        }
    }
    /**
     * 修改个人权限申请状态，参数放置到body中
     * @param param { appId, personId, personDivisionCode, appDivisionCode, type, sourceAreaCode }
     */
    @RequestMapping("/empower/appRoamController/applyPowerStatus.do")
    public void applyPowerStatus(@RequestBody String param, HttpServletResponse response){
        Result result = new Result();
        try {
            // The parameter handling matches changePower step for step; only the service call
            // differs.
            if (Util.varCheckEmp(param)) {
                result.setFlag("1");
                result.setMessage("参数异常");
                Util.writeUtf8Text(response, Util.toJsonStr(result));
                return;
            }
            JSONObject jsonObject = JSON.parseObject(param);
            String appId = jsonObject.getString("appId");
            String personId = jsonObject.getString("personId");
            String personAreaCode = jsonObject.getString("personDivisionCode");
            String appAreaCode = jsonObject.getString("appDivisionCode");
            String type = jsonObject.getString("type");
            String sourceAreaCode = jsonObject.getString("sourceAreaCode");

            if (Util.varCheckEmp(appId) || Util.varCheckEmp(personId) || Util.varCheckEmp(personAreaCode)
                    || Util.varCheckEmp(appAreaCode) || Util.varCheckEmp(type)) {
                result.setFlag("1");
                result.setMessage(MessageManager.getProMessage(message, "app.roam.power.param.error"));
                Util.writeUtf8Text(response, Util.toJsonStr(result));
                return;
            }
            result = appRoamService.applyPowerStatus(personId,personAreaCode,appId,appAreaCode,type,sourceAreaCode);
            Util.writeUtf8Text(response,Util.toJsonStr(result));
        }catch (Exception e){
            result = new Result("1",e.getMessage(),null);
            Util.writeUtf8Text(response,Util.toJsonStr(result));
        }
    }
    @RequestMapping("/empower/appRoamController/getDivisionCode.do")
    public void getDivisionCode(HttpServletResponse response){
        Map<String,String> map = new HashMap<>();
        // Returns the configured area code under the single key "code", with no parameters and no
        // error handling.
        map.put("code",SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE));
        Util.writeUtf8Text(response,Util.toJsonStr(map));
    }
}
