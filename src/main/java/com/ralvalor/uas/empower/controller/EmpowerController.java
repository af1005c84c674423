/*
 * Exposes HTTP endpoints that read and save which apps a person may use, each delegating to
 * EmpowerService and writing a JSON map straight to the response rather than returning a view.
 * Every handler catches service exceptions and reports them through the map's flag, "0" on success
 * and "1" on failure, so callers learn of errors from the body rather than an HTTP error. The
 * app-level query and save endpoints each have a Tmp twin that calls the matching Tmp service
 * method. The controller is session scoped, and its init binder raises the list growth limit so
 * large AppUseAreaForm submissions can bind.
 */
package com.ralvalor.uas.empower.controller;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.basecontroler.BaseControler;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.bean.AppUseAreaBean;
import com.ralvalor.uas.empower.bean.AppUseAreaForm;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.syn.service.PersonMDPService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance.
 */
@Controller
@Scope("session")
public class EmpowerController extends BaseControler {

    private final static Logger log = LoggerFactory.getLogger(EmpowerController.class);

    @Autowired
    private EmpowerService empowerService;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private PersonMDPService personMDPService;


    @RequestMapping(value = "/empower/empowercontroller/getPersonLimits.do")
    public void getPersonLimit(@RequestBody(required = false) String param,HttpServletResponse response,HttpServletRequest request,String id,String divisionCode){
        Map<String,Object> rst = new HashMap<>();
        try {
            // Request parameters take precedence; the JSON body is read only when varCheckEmp
            // holds for both id and divisionCode and not for param, e.g. no query parameters plus
            // body {"id":"p1","divisionCode":"X"} yields id "p1" and divisionCode "X".
            if(Util.varCheckEmp(id)&&Util.varCheckEmp(divisionCode)&&!Util.varCheckEmp(param)){
                JSONObject jsonObject = JSONObject.parseObject(param);
                id = jsonObject.getString("id");
                divisionCode = jsonObject.getString("divisionCode");
            }
            if(log.isDebugEnabled()){
                log.info("调用getPersonLimit接口传参：id："+id+"，divisionCode："+divisionCode);
            }

            Set<String> limits = new HashSet<>();
            // Limits are built only when divisionCode passes varCheckEmp or matches the configured
            // roam area code ignoring case; any other division gets an empty set with flag still
            // "0". equalsIgnoreCase is reached only when the first check fails.
            if(Util.varCheckEmp(divisionCode) || divisionCode.equalsIgnoreCase(SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE))){


                List<AppUseArea> list = empowerService.queryAppUseAreaByPersonId(id);

                Set<String> defaultLimits = empowerService.queryDefaultLimits();

                // Defaults go in before the person's own grants; the HashSet collapses an app id
                // present in both, so the result is their union without duplicates.
                limits.addAll(defaultLimits);

                for (AppUseArea area : list) {
                    limits.add(area.getAppId());
                }
            }

            rst.put("flag","0");
            rst.put("message","");
            rst.put("limits",limits);
        }catch (Exception e){
            // On failure the map carries only flag "1", with no message or limits key.
            rst.put("flag","1");
            log.error("获取用户权限失败",e);
        }
        // Serialising and writing happen outside the try, so a failure here is not turned into
        // flag "1".
        String rstStr = Util.toJsonStr(rst);
        if(log.isDebugEnabled()){
            log.debug("调用getPersonLimit接口返回结果：{}",rstStr);
        }
        Util.writeUtf8JSON(response,rstStr);
    }

    @RequestMapping(value = "/empower/empowercontroller/getPersonUnEditLimits.do")
    public void getPersonUnEditLismit(HttpServletResponse response,HttpServletRequest request,String id){


        Map<String,Object> rst = new HashMap<>();

        try {
            // Only the app ids of the person's non-editable grants are returned, deduplicated by
            // the set.
            List<AppUseArea> list = empowerService.queryUnEditAppUseAreaByPersonId(id);

            Set<String> limits = new HashSet<>();
            for (AppUseArea area : list) {
                limits.add(area.getAppId());
            }

            rst.put("flag","0");
            rst.put("message","");
            rst.put("limits",limits);
        }catch (Exception e){
            rst.put("flag","1");
            log.error("获取用户不可编辑权限失败",e);
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rst));
    }


    @RequestMapping(value = "/empower/empowercontroller/getPersonAppUseArea.do")
    public void queryPersonEmpower(HttpServletResponse response,HttpServletRequest request,String id){

        Map<String,Object> rst = new HashMap<>();
        try{
            // Unlike getPersonLimit, this returns the full AppUseArea rows and adds no default
            // limits.
            List<AppUseArea> list = empowerService.queryAppUseAreaByPersonId(id);
            rst.put("flag","0");
            rst.put("message","");
            rst.put("appUseArea",list);
        }catch (Exception e){
            rst.put("flag","1");
            log.error("查询用户权限失败",e);
        }


        Util.writeUtf8JSON(response,Util.toJsonStr(rst));

    }


    @RequestMapping(value = "/empower/empowercontroller/queryAppEmpower.do")
    public void queryAppEmpower(HttpServletResponse response,HttpServletRequest request,String appId){


        List<AppUseAreaBean> list = null;

        Map<String,Object> rst = new HashMap<>();

        try {
            // Lookup is keyed by app rather than person; on failure the message also carries the
            // error text.
            list = empowerService.queryAppUseAreaBeanByAppId(appId);

            rst.put("flag","0");
            rst.put("message","");
            rst.put("appUseArea",list);

        }catch (Exception e){
            log.error("查询应用权限异常",e);
            rst.put("flag","1");
            rst.put("message","查询应用权限异常");
        }

        Util.writeUtf8JSON(response,Util.toJsonStr(rst));


    }

    /**
     * 查询tmp表中应用的权限
     * @param response
     * @param request
     * @param appId
     */
    @RequestMapping(value = "/empower/empowercontroller/queryAppEmpowerTmp.do")
    public void queryAppEmpowerTmp(HttpServletResponse response,HttpServletRequest request,String appId){


        List<AppUseAreaBean> list = null;

        Map<String,Object> rst = new HashMap<>();

        try {
            // Gives the same response shape as queryAppEmpower, so a caller can read either source
            // with one parser.
            list = empowerService.queryAppUseAreaBeanByAppIdTmp(appId);

            rst.put("flag","0");
            rst.put("message","");
            rst.put("appUseArea",list);

        }catch (Exception e){
            log.error("查询应用权限异常",e);
            rst.put("flag","1");
            rst.put("message","查询应用权限异常");
        }

        Util.writeUtf8JSON(response,Util.toJsonStr(rst));


    }


    /**
     * spring mvc 绑定list 时将自动增长上限放宽到1024
     * @param binder
     */
    @InitBinder
    public  void initListBinder(WebDataBinder binder){

        // Spring's default limit is 256, so a form with indexed list entries beyond that would
        // fail to bind; an index past 1024 still fails.
        binder.setAutoGrowCollectionLimit(1024);
    }
    @RequestMapping(value = "/empower/empowercontroller/saveAppEmpower.do")
    public void saveAppEmpower(HttpServletResponse response, HttpServletRequest request,AppUseAreaForm appUseAreaForm){

        Map<String,Object> rst = new HashMap<>();

        try {
            // Success values are put before the save, so the exception path only has to overwrite
            // flag; message stays empty in both outcomes.
            rst.put("flag","0");
            rst.put("message","");
            empowerService.saveAppAppUseArea(appUseAreaForm);
        }catch (Exception e){
            log.error("保存引用权限失败",e);

            rst.put("flag","1");
            rst.put("message","");
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rst));
    }

    /**
     * 保存AppUseAreaTmp
     * @param response
     * @param request
     * @param appUseAreaForm
     */
    @RequestMapping(value = "/empower/empowercontroller/saveAppEmpowerTmp.do")
    public void saveAppEmpowerTmp(HttpServletResponse response, HttpServletRequest request,AppUseAreaForm appUseAreaForm){

        Map<String,Object> rst = new HashMap<>();

        try {
            rst.put("flag","0");
            rst.put("message","");
            // Same flow and result shape as saveAppEmpower, but delegating to the Tmp save.
            empowerService.saveAppAppUseAreaTmp(appUseAreaForm);
        }catch (Exception e){
            log.error("保存引用权限失败",e);

            rst.put("flag","1");
            rst.put("message","");
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rst));
    }

}
