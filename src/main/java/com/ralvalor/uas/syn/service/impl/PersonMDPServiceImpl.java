/*
 * Handles a sync interface for person records and a combined person/police view. Request-level
 * methods parse JSON parameters into entities, validate them and return a Result or SynRst whose
 * flag is "0" on success and "1" on failure, with the text taken from the message source. Person
 * inserts go through saveMDPPerson and changes through updateMDPPerson, both on PersonMDPDao.
 * Lookups and paged lists of the combined view go through PoliceAndMDPDao. Passwords are stored as
 * Md5PwdEncoder hashes, and the class-level transaction rolls back on any thrown Exception.
 */
package com.ralvalor.uas.syn.service.impl;

import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.bean.SynRst;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Md5PwdEncoder;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.syms.service.SystemConfigService;
import com.ralvalor.uas.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.uas.syn.dao.PersonMDPDao;
import com.ralvalor.uas.syn.dao.PoliceAndMDPDao;
import com.ralvalor.uas.syn.entity.MDPAndPolice;
import com.ralvalor.uas.syn.entity.MDPPerson;
import com.ralvalor.uas.syn.service.BaseInfoQueryService;
import com.ralvalor.uas.syn.service.PersonMDPService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * mdp人员table service实施类
 * 
 *
 */
@Transactional(rollbackFor=Exception.class)
@Service
public class PersonMDPServiceImpl implements PersonMDPService {
    /**
     * Reads and writes single MDPPerson rows by id.
     */
    @Autowired
    private PersonMDPDao personMDPDao;

    /**
     * Serves the combined person/police view, for identifier or code lookups and for paged lists.
     */
    @Autowired
    private PoliceAndMDPDao policeAndMDPDao;
    
    /**
     * Used only by updatePassword, as the second place to look when an id is not found among
     * MDPPerson rows.
     */
    @Autowired
    private UserManageService userManagerService;
    @Autowired
    private SystemConfigService systemConfigService;
    
    /**
     * Resolves the message keys passed to MessageManager.getProMessage for every result text.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    /**
     * Used by saveMDPPerson to fetch the name registered for an identifier, only when the
     * identifier check is switched on.
     */
    @Autowired
    private BaseInfoQueryService baseInfoQueryService;
 
    private static Logger log = LoggerFactory.getLogger(PersonMDPServiceImpl.class);
   
    /**
     * A JSON parse failure returns flag "1" and saves nothing. A RuntimeException from
     * saveMDPPerson (identifier already present, or name mismatch) is not caught here, so it
     * reaches the caller and rolls back the transaction. On success the id is read from the person
     * after the save.
     */
    @Override
    public Result addMDPPerson(QueryParamPoliceAndMDP queryParam) {
        String personJson = queryParam.getPerson();
        Result rst = new Result();
        
        //解析json串
        MDPPerson person = null;
        try{
            person = Util.readValue(personJson, MDPPerson.class);
        }catch(Exception e) {
            log.error("添加人员失败：人员信息JSON格式错误"+personJson,e);
            rst.setFlag("1");
            rst.setMessage(MessageManager.getProMessage(message, "syn.paramerror.personjson"));
            return rst;
        }
        
        //保存人员信息
        saveMDPPerson(person);
        rst.setFlag("0");
        rst.setId(person.getId());
        return rst;
    }
    
    /**
     * Each element of the JSON array is matched by id to a stored row, and only seven fields are
     * copied onto it, so the stored password, identifier and name stay unchanged. A missing id
     * returns flag "1" at once without throwing. Elements already updated before it stay in the
     * transaction and commit. For example, with three ids where the second is unknown, the first
     * is saved and the third is never touched.
     */
    @Override
    public Result updateMDPPerson(QueryParamPoliceAndMDP queryParam){
        String personJsons =queryParam.getPersons();
        Result rst = new Result();

         MDPPerson[] persons;
        //解析json串
        try{
            persons = Util.readValue(personJsons, MDPPerson[].class);
        }catch(Exception e) {
            log.error("更新人员失败：人员信息JSON格式错误",e);
            rst.setFlag("1");
            rst.setMessage(MessageManager.getProMessage(message, "syn.paramerror.personjson"));
            return rst;
        }

        for(MDPPerson submitted:persons){
            MDPPerson personRes= personMDPDao.get(submitted.getId());
            if(personRes==null) {
                rst.setFlag("1");
                rst.setMessage(MessageManager.getProMessage(message, "syn.person.query.error.notfind"));
                return rst;
            }
            personRes.setMobile(submitted.getMobile());
            personRes.setMail(submitted.getMail());
            personRes.setVerifyState(submitted.getVerifyState());
            personRes.setDepId(submitted.getDepId());
            personRes.setDepName(submitted.getDepName());
            personRes. setPersonContent(submitted.getPersonContent());
            personRes.setPersonType(submitted.getPersonType());
            // Calls the entity overload, which stamps lastUpdateTime before the DAO update.
            updateMDPPerson(personRes);
            
        }
        rst.setFlag("0");
        rst.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
        return rst;
    }
    
    /**
     * Soft delete: the row stays, marked by the delete flag and reason, and its lastUpdateTime is
     * refreshed. Compare the entity overload deleteMDPPerson(MDPPerson), which removes the row
     * through the DAO.
     */
    @Override
    public Result deleteMDPPerson(QueryParamPoliceAndMDP queryParam) {
        String id = queryParam.getPersonId();
        String deleteReason = queryParam.getDeleteReason();

        Result rst = new Result();
        
        //获取对象，不存在时返回错误信息
        MDPPerson person = personMDPDao.get(id);
        if(person==null) {
            rst.setFlag("1");
            rst.setMessage(MessageManager.getProMessage(message, "syn.person.delete.error.notfindperson"));
            return rst;
        }
        
        //设置删除标识
        person.setIfDelete(PamsConst.MDP_PERSON_IFDELETE_TRUE);
        person.setDeleteReason(deleteReason);
        //保存删除信息
        updateMDPPerson(person);
        
        rst.setFlag("0");
        rst.setId(person.getId());
        return rst;
    }
    
    /**
     * The id is looked up among MDPPerson rows first and only then among police users. When both
     * exist, the MDPPerson row wins. The stored value is a hash, so the old password is checked by
     * hashing it and comparing the hashes.
     */
    @Override
    public Result updatePassword(QueryParamPoliceAndMDP queryParam) {
        String personId = queryParam.getPersonId();
        String oldPassword = queryParam.getOldPassword();
        String newPassword = queryParam.getNewPassword();
        Result rst = new Result();
        
        Md5PwdEncoder md5Util=Md5PwdEncoder.getInstance();
        
        String password = null;
        
        MDPPerson person=	personMDPDao.get(personId);
        Person police=null;
        if(person!=null){
            password = person.getPassword();
        }else {
            police=userManagerService.queryPersonById(personId);
            if(police!=null){
                password = police.getPassword();
            }
        }
        //获取对象，不存在时返回错误信息
        if(person==null&&police==null) {
            rst.setFlag("1");
            rst.setMessage(MessageManager.getProMessage(message, "syn.person.query.error.notfind"));
            return rst;
        }
        
        
        //比对老密码是否一致，不一致时返回失败
        if(oldPassword==null||!password.equals(md5Util.encodePassword(oldPassword))){
            rst.setFlag("1");
            rst.setMessage(MessageManager.getProMessage(message, "syn.person.update.password.error.passwordwrong"));
            return rst;
        }
        
        // The new hash is written back to the same source the id was found in, through that
        // source's own update path.
        if(person!=null){
            //设置新密码信息
            person.setPassword(md5Util.encodePassword(newPassword));
            //更新
            updateMDPPerson(person);
        }else{
            //设置新密码信息
            police.setPassword(md5Util.encodePassword(newPassword));
            //更新
         userManagerService.updateUser(police);
        }
        rst.setFlag("0");
        rst.setId(personId);
        rst.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
        return rst;
    }
    
    /**
     * When the param string is blank, the request object itself is the filter. Otherwise param
     * holds a JSON filter parsed into a separate object. Either way, the paging values always come
     * from the outer request, not from the parsed filter.
     */
    @Override
    public SynRst<MDPAndPolice> queryMDPAndPolice(QueryParamPoliceAndMDP queryParam) {
        QueryParamPoliceAndMDP param = null;
        SynRst<MDPAndPolice> synRst=new SynRst<MDPAndPolice>();
        if(StringUtils.isBlank(queryParam.getParam())) {
            param=queryParam;
        }else{
        try {
            param=Util.readValue(queryParam.getParam(), QueryParamPoliceAndMDP.class);
        } 	catch (Exception e2) {
            log.error("查询异常，JSON转换对象出错："+queryParam.getParam(),e2);
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.paramjsonerror"));
            return synRst;
        }
        }
        synRst=queryMDPAndPolice(queryParam.getThirdId(), queryParam.getPageNo(), queryParam.getPageSize(), param);
        return  synRst;
    }
    
    /**
     * Page number and size arrive as strings. Non-numeric values, a size below 1 or a page below 1
     * each return flag "1". The size is then capped by the configured maximum, and the total count
     * is read from the Page object after the DAO query.
     */
    @Override
    public SynRst<MDPAndPolice> queryMDPAndPolice(String thridId, String pageNo,
            String pageSize, QueryParamPoliceAndMDP param) {
        SynRst<MDPAndPolice> synRst=new SynRst<MDPAndPolice>();
        
        Page page=new Page();
        int iPageNo=0;
        int iPageSize=0;
        try {
            iPageNo=Integer.parseInt(pageNo);
            iPageSize=Integer.parseInt(pageSize);
        } catch (NumberFormatException e1) {
            log.error("查询失败：查询页数或每页数量格式错误pageNO:"+pageNo+" pageSize:"+pageSize,e1);
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.pageinfowrong"));
            return synRst;
        }
        //每页数量错误时，返回错误信息
        if(iPageSize<1) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.pagesizethanzero"));
            return synRst;
        }
        
        //查询页数错误时，返回错误信息
        if(iPageNo<1) {
            synRst.setResult("1",MessageManager.getProMessage(message, "syn.person.query.error.pagenothanzero"));
            return synRst;
        }
        
        //获取系统配置每页数量，不正确时返回错误信息
        int i_configPageSize = 0;
        // A configured value that is not numeric leaves i_configPageSize at 0. The check below
        // then turns it into a flag "1" result, not an exception.
        String configPageSize=SystemConfig.getInstance().getString("sys.syninfo.pagesize").trim();
        try{
            i_configPageSize=Integer.parseInt(configPageSize);
        }catch(NumberFormatException e){
            log.error("系统参数配置-每页数量配置错误:"+configPageSize,e);
        }
        if(i_configPageSize<1){
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.sysconfpagesizeerror"));
            return synRst;
        }
        
        //系统配置中每页数量小于条件中的每页数量，按系统配置计算
        if(iPageSize>i_configPageSize){
            iPageSize=i_configPageSize;
        }
        
        //设置page对象
        page.setPage(iPageNo);
        page.setRp(iPageSize);
        
        //查询结果
        List<MDPAndPolice> list=policeAndMDPDao.querySynMDPPersonList(param, page);
        
        //赋值
        synRst.setCount(page.getTotal());
        synRst.setList(list);
        
        // 报文正常标识
        synRst.setResult("0",
                MessageManager.getProMessage(message, "common.message.operate.success"));
        return synRst;
    }
    
    /* (非 Javadoc)
     * <p>Title: updateMDPPassword</p>
     * <p>Description: </p>
     * @param newPassword
     * @param personId 
     * @see com.ralvalor.uas.syn.service.PersonMDPService#updateMDPPassword(java.lang.String, java.lang.String)
     */
    @Override
    public void updateMDPPassword(String newPassword,String personId){
        MDPPerson person = personMDPDao.get(personId);
        
        //设置新密码信息
        person.setPassword(Md5PwdEncoder.getInstance().encodePassword(newPassword));
        
        //更新
        updateMDPPerson(person);
    }
    
    
     /**
      * True when any record in the combined view matches the identifier or code, ignoring case.
      * The same test guards saveMDPPerson against duplicates.
      */
     @Override
     public boolean checkIdentifier(QueryParamPoliceAndMDP queryParam) {
         String identifier=queryParam.getIdentifier();
         return checkIdentifierExist(identifier);
     }

     private boolean checkIdentifierExist(String identifier){
         MDPAndPolice person = policeAndMDPDao.getByIdentifierOrCodeIgnoreCase(identifier);
         if(person != null){
             return true;
         }
         return false;
     }
    
    /**
     * Steps run in order: duplicate check, then an optional real-identity check whose returned
     * name must equal the person's name exactly. Either failure throws a RuntimeException that
     * rolls back the transaction. The person is expected to carry a plain password, which is
     * hashed here. The creation date and last-update millis come from two separate new Date()
     * calls, and the delete flag starts as false.
     */
    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public MDPPerson saveMDPPerson(MDPPerson person) {
        if(checkIdentifierExist(person.getIdentifier())){
            throw new RuntimeException(MessageManager.getProMessage(message, "syn.person.save.error.identifierexist"));
        }
        
        String isCheckIdentifier = systemConfigService.getValueByCode(PamsConst.SYSCONF_ISCHECKIDENTIFIER);
        //校验当前输入的身份号码是否为真实的身份号码
        if(PamsConst.ISCHECKIDENTIFIER_CHECK.equals(isCheckIdentifier)){
            String name = baseInfoQueryService.queryNameFromQGK(person.getIdentifier());
            if(name == null||!name.equals(person.getName())){
                throw new RuntimeException(MessageManager.getProMessage(message, "syn.person.save.error.identifierornamewrong"));
            }
        }
        person.setIdentifier(person.getIdentifier());
        person.setPassword(Md5PwdEncoder.getInstance().encodePassword(person.getPassword()));
        person.setCreateDate(new Date());
        person.setLastUpdateTime(new Date().getTime());
        person.setIfDelete(PamsConst.MDP_PERSON_IFDELETE_FALSE);
        personMDPDao.save(person);
        return person;
    }
    
    /**
     * lastUpdateTime holds epoch milliseconds. REQUIRED joins the caller's transaction, so calls
     * from the request methods commit or roll back together with them.
     */
    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public void updateMDPPerson(MDPPerson person) {
        person.setLastUpdateTime(new Date().getTime());
        personMDPDao.update(person);
    }
    
    /**
     * Physical removal through the DAO, unlike the soft delete in the request-level
     * deleteMDPPerson.
     */
    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public void deleteMDPPerson(MDPPerson person) {
        personMDPDao.delete(person);
    }
    
    @Override
    public MDPPerson getMDPPersonById(String id) {
        return  personMDPDao.get(id);
    }
    
    
    
    /**
     * The new password is the default value from system configuration, not input from the request.
     * The success message appends that plain default password after the success and
     * initial-password texts.
     */
    @Override
    public Result updateMDPPasswordForAdmin(QueryParamPoliceAndMDP queryParam) {
        String newPassword = systemConfigService.getValueByCode(PamsConst.DEFAULT_PASS);
        String personId = queryParam.getPersonId();
        Result result = new Result();
        if(personMDPDao.get(personId)==null) {
            result.setFlag("1");
            result.setMessage(MessageManager.getProMessage(message, "syn.person.query.error.notfind"));
            return result;
        }
        updateMDPPassword(newPassword,personId);
        result.setFlag("0");
        result.setId(personId);
        result.setMessage(MessageManager.getProMessage(message, "common.message.operate.success")+MessageManager.getProMessage(message, "syn.updatepassword.initial")+":"+newPassword);
        return result;
    }

    /**
     * The list holds zero or one entry, and the count equals its size. The flag is "0" even when
     * nothing matches. The lookup uses getByIdentifierOrCode, not the IgnoreCase variant used by
     * the duplicate check.
     */
    @Override
    public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(String userName) {
        SynRst<MDPAndPolice> synRst=new SynRst<MDPAndPolice>();
        //查询条件person
        MDPAndPolice person = policeAndMDPDao.getByIdentifierOrCode(userName);
        //传递带查列表对象
        List<MDPAndPolice> list = new ArrayList<>();
        if(person!=null) {
            list.add(person);
        }
        //赋值
        synRst.setList(list);
        synRst.setCount(list.size());
        // 报文正常标识
        synRst.setResult("0",
                MessageManager.getProMessage(message, "common.message.operate.success"));
        return synRst;
    }

    /**
     * Takes only the userName from the request and delegates to the String overload.
     */
    @Override
    public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(QueryParamPoliceAndMDP param) {
        String userName = param.getUserName();
        return queryMDPAndPoliceByUserName(userName);
    }

    @Override
    public MDPAndPolice getMDPAndPoliceByIdentifierOrCode(String identifierOrCode) {
        return policeAndMDPDao.getByIdentifierOrCode(identifierOrCode);
    }
    
    /**
     * Case-insensitive lookup, the same one checkIdentifierExist relies on.
     */
    @Override
    public MDPAndPolice getMDPAndPoliceByIdentifierOrCodeIgnoreCase(String identifierOrCode) {
        return policeAndMDPDao.getByIdentifierOrCodeIgnoreCase(identifierOrCode);
    }
    
}
