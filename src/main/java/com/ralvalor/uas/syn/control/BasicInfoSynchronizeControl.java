/*
 * Serves sync queries for people, person passwords, departments and security cards, plus a lookup
 * by card number, all through BasicInfoSynchronizeService.basicInfoSyn. Each endpoint receives the
 * SynQueryParam that Spring binds from the request parameters, passes it with a PamsConst type
 * constant that selects what to fetch, and writes the returned SynRst as UTF-8 JSON. When the
 * service throws, the empty SynRst made up front is kept, marked with the fail flag and given a
 * localized error text from the message bundle, so a failure still produces a JSON reply.
 */
package com.ralvalor.uas.syn.control;

import com.ralvalor.uas.common.bean.PageParam;
import com.ralvalor.uas.common.bean.SynDepartment;
import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.bean.SynRst;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DeviceService;
import com.ralvalor.uas.syn.bean.SynDevice;
import com.ralvalor.uas.syn.bean.SynDeviceDblCert;
import com.ralvalor.uas.syn.bean.SynPerson;
import com.ralvalor.uas.syn.bean.SynPersonpwd;
import com.ralvalor.uas.syn.service.BasicInfoSynchronizeService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 基础信息同步control实现
 */
@Controller
public class BasicInfoSynchronizeControl {
    @Autowired
    BasicInfoSynchronizeService basicInfoSynchronizeService;
    /**
     * Message bundle that MessageManager.getProMessage reads to turn keys such as
     * syn.basicinfosynservice.error into the text placed in failed replies.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private DeviceService deviceService;

    private static final Logger log = LoggerFactory.getLogger(BasicInfoSynchronizeControl.class);

    /**
     * 人员信息同步接口
     * @param request
     * @param response
     * @param synQuery 同步查询class
     */
    @RequestMapping(value = "/sso/basicinfosynchronizecontrol/personinfosyn.do")
    public void personInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步人员信息");
        // Created before the call so the catch block has an object to mark as failed; on success
        // it is replaced by the service's own result.
        SynRst<SynPerson> synRst = new SynRst<SynPerson>();
        try{
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, PamsConst.SYNINFO_TYPE_PERSON);
            log.info("同步人员信息成功");
        }catch (Exception e){
            // The bundle key is the same for every sync type, so the reply does not say what
            // failed; the exception detail goes only to the log.
            synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("人员同步失败："+e.getMessage(),e);
        }
        Util.writeUtf8Text(response,Util.toJsonStr(synRst));
    }

    /**
     * 人员密码信息同步接口
     * @param request
     * @param response
     * @param synQuery 同步查询class
     */
    @RequestMapping(value = "/sso/basicinfosynchronizecontrol/personpwdinfosyn.do")
    public void personpwdInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        // Same flow as the person sync, but the type constant selects person password records,
        // typed here as SynPersonpwd.
        log.debug("同步人员信息");
        SynRst<SynPersonpwd> synRst = new SynRst<SynPersonpwd>();
        try{
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, PamsConst.SYNINFO_TYPE_PERSON_PWD);
            log.info("同步人员信息成功");
        }catch (Exception e){
            synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("人员同步失败："+e.getMessage(),e);
        }
        Util.writeUtf8Text(response,Util.toJsonStr(synRst));
    }

    /**
     * 部门信息同步接口
     * @param request
     * @param response
     * @param synQuery 同步查询class
     */
    @RequestMapping(value = "/sso/basicinfosynchronizecontrol/departmentinfosyn.do")
    public void departmentInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步单位信息");
        SynRst<SynDepartment> synRst = new SynRst<SynDepartment>();
        try {
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, PamsConst.SYNINFO_TYPE_DEPARTMENT);
            log.info("同步单位信息成功");
        }catch (Exception e){
            synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("单位同步失败："+e.getMessage(),e);
        }
        Util.writeUtf8Text(response,Util.toJsonStr(synRst));
    }

    /**
     * 安全卡信息同步接口
     * @param request
     * @param response
     * @param synQuery 同步查询class
     */
    @RequestMapping(value = "/sso/basicinfosynchronizecontrol/deviceinfosyn.do")
    public void deviceInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步安全卡信息");
        SynRst<SynDevice> synRst = new SynRst<SynDevice>();
        try {
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, PamsConst.SYNINFO_TYPE_DEVICE);
        }catch (Exception e){
            synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("安全卡信息同步失败"+e.getMessage(),e);
        }
        Util.writeUtf8Text(response,Util.toJsonStr(synRst));
    }

    /**
     * 安全卡信息同步接口(双证书安全卡使用）
     * @param request
     * @param response
     * @param synQuery 同步查询class
     */
    @RequestMapping(value = "/sso/basicinfosynchronizecontrol/deviceinfosyn2.do")
    public void deviceInfoSyn2(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步安全卡信息");
        SynRst<SynDeviceDblCert> synRst = new SynRst<SynDeviceDblCert>();
        try {
            // Uses the double-certificate type constant, so results come back as SynDeviceDblCert
            // rather than SynDevice.
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, PamsConst.SYNINFO_TYPE_DEVICE_DBL_CERT);
        }catch (Exception e){
            synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("安全卡信息同步失败"+e.getMessage(),e);
        }
        Util.writeUtf8Text(response,Util.toJsonStr(synRst));
    }

    /**
     * 根据硬件编号查询人员信息接口
     * @param request
     * @param response
     * @param page 分页查询class
     * @param map
     * @param synQuery 同步查询class
     */
    @RequestMapping(value = "/sso/basicinfosynchronizecontrol/readcard.do")
    public void queryPersonByCardNO(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map, SynQueryParam synQuery) {
        SynRst<SynPerson> synRst = new SynRst<SynPerson>();
        // The query is forced to page 1 with one row and a last time of "0", overriding whatever
        // the caller sent for those fields.
        synQuery.setPageNo("1");
        synQuery.setPageSize("1");
        synQuery.setLastTime("0");
        try {
            // The card number must match a device first; only then is the same query, still
            // holding the card number, run as a person sync.
            Device device = deviceService.getByCardNO(synQuery.getCardNo());
            if(null!=device){
                synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, PamsConst.SYNINFO_TYPE_PERSON);
            }else{
                // An unknown card number yields the fail flag with the general failure text and
                // the not-found text joined by a colon, and the sync is never called.
                synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "common.message.operate.fail")+":"+MessageManager.getProMessage(message, "scms.device.readcard.cardnounfind"));
            }
        } catch (Exception e) {
            log.error("根据硬件编号查询警员信息失败",e);
            // Here the exception message, not a fixed bundle text, follows the colon.
            synRst.setResult(PamsConst.SYN_RESULT_FLAG_FAIL, MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        Util.writeUtf8Text(response,Util.toJsonStr(synRst));
    }

    /**
     * Accessors for the sync service, letting it be read or replaced after Spring has injected it.
     */
    public BasicInfoSynchronizeService getBasicInfoSynchronizeService() {
        return basicInfoSynchronizeService;
    }

    public void setBasicInfoSynchronizeService(
            BasicInfoSynchronizeService basicInfoSynchronizeService) {
        this.basicInfoSynchronizeService = basicInfoSynchronizeService;
    }
}
