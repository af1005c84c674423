/*
 * Exposes tree and lookup endpoints for departments, groups, persons and roles. Each JSON handler
 * asks CommonTreeService for a list of maps, serializes it with Util.toJsonStr and writes it as
 * UTF-8 text. Most handlers pass the caller's control departments, read from the request through
 * the inherited getControlDeps, and person lookups also pass getControlPolices. Group and role
 * handlers call setOperator before reading the inherited person field, so that order must be kept.
 * On an exception a JSON handler logs it, sets status 500 and still writes jsonlist, which is then
 * the empty string.
 */
package com.ralvalor.uas.common.control;

import com.ralvalor.uas.bims.bean.QueryGroupBean;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.common.basecontroler.BaseControler;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.service.CommonTreeService;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.scms.bean.FlowUser;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 描述： 树形组件控制器
 */
@Controller
@Scope("session")
public class CommonTreeController extends BaseControler {
    /**
     * Because the controller is session scoped, this instance, and the inherited person field read
     * after setOperator, are held per HTTP session rather than shared across all users.
     */
    @Autowired
    private CommonTreeService commonTreeService;
    private static final Logger log = LoggerFactory
            .getLogger(CommonTreeController.class);

    /**
     * 查询机构下所有的子节点，异步加载
     * 描述： 查询机构下所有的子节点
     */
    @RequestMapping("/common/CommonTreeController/getChild.do")
    public void getChild(String type,HttpServletResponse response) throws IOException{
        // Starts empty so that the error path writes an empty body along with the 500 status.
        String jsonlist = "";
        try {
            List<Map<String, Object>> listmap = commonTreeService.getChild(type);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + type + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * Follows the same flow as getChild, but the list comes from the service's getChild2 query.
     */
    @RequestMapping("/common/CommonTreeController/getChild2.do")
    public void getChild2(String type,HttpServletResponse response) throws IOException{
        String jsonlist = "";
        try {
            List<Map<String, Object>> listmap = commonTreeService.getChild2(type);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + type + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * 查询机构树
     */
    @RequestMapping("/common/CommonTreeController/getDepJson.do")
    public void getDepJson(String id, HttpServletRequest request,
                           HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            // Unlike getChild, the scope comes from the request through getControlDeps and is
            // passed together with the node id.
            String controlDeps = getControlDeps(request); // 获取权限控制机构
            List<Map<String, Object>> listmap = commonTreeService.getDepJson(id,
                    controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 查询机构树包含父节点
     */
    @RequestMapping("/common/CommonTreeController/getParentDepJson.do")
    public void getParentDepJson(String[] ids, HttpServletRequest request,
                                 HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            String controlDeps = getControlDeps(request); // 获取权限控制机构
            // ids arrives as an array, so several nodes go to the service in one call along with
            // the control departments.
            List<Map<String, Object>> listmap = commonTreeService.getParentDepJson(ids,
                    controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + ids + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 查询机构树包含中条的
     */
    @RequestMapping("/common/CommonTreeController/getDepJsonZT.do")
    public void getDepJsonNoLoginZT(String id, HttpServletRequest request,
                                    HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            // The scope is the fixed root constant rather than the request's control departments,
            // so the result does not depend on who calls.
            String controlDeps = PamsConst.ROOT_DEP_ID;
            List<Map<String, Object>> listmap = commonTreeService.getDepJsonZT(id,
                    controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 描述：树形加载次级机构
     * @param map 机构 主键
     * @return 机构集合
     */
    public List<Map<String, Object>> getChileDep(Map<String, Object> map,Map<String, Department> mapdep) {
        // This method is not bound to a URL and returns the service list to a Java caller. This
        // placeholder is replaced by the service result on success, or abandoned when the catch
        // rethrows.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        try {
            listmap = commonTreeService.getChildDep(map,mapdep);
        } catch (Exception e) {
            log.error("#获取代码异常【" + map + "】：" + e.getMessage(), e);
            // Logs and then rethrows. Since the method declares no checked exceptions, the precise
            // rethrow means only unchecked exceptions can pass through here.
            throw e;
        }
        return listmap;
    }

    /**
     * 群组树--下拉选用此方法
     */
    @RequestMapping("/common/CommonTreeController/queryGroupListForSelect.do")
    public void queryGroupListForSelect(HttpServletRequest request,HttpServletResponse response, ModelMap map,String personId) {
               String jsonlist = "";
        try {
            QueryGroupBean groupBean = new QueryGroupBean();
            String controlDeps = getControlDeps(request);
            // setOperator must run before person.getId(), because person is the inherited field
            // read right after it; that id is set as the bean's creator ID.
            setOperator(request);
            groupBean.setCreatorID(person.getId());
            List<Map<String, Object>> listmap = commonTreeService.queryGroupListForSelect(personId,groupBean,controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + personId + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    /**
     * 群组树--树形加载群组
     */
    @RequestMapping("/common/CommonTreeController/queryGroupListForTree.do")
    public void getGroupList(HttpServletRequest request,
                             HttpServletResponse response,String id) {
        String jsonlist = "";
        try {
            QueryGroupBean  groupBean = new QueryGroupBean();
            String controlDeps = getControlDeps(request);
            // Uses the same setup as queryGroupListForSelect; only the service call differs,
            // taking the node id instead of personId.
            setOperator(request);
            groupBean.setCreatorID(person.getId());
            List<Map<String, Object>> listmap = commonTreeService.getGroupList(id,groupBean,controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 根据机构名称搜索符合条件机构树
     */
    @RequestMapping("/common/CommonTreeController/getDepsJsonByName.do")
    public void getDepsJsonByName(HttpServletRequest request,
                                  HttpServletResponse response, ModelMap map,String q,String limit) {
        // A missing q returns before anything is written, so the response has an empty body and
        // the default status rather than a 500.
        if(q==null){
            return;
        }
        String jsonlist = "";
        try {
            // q is decoded again after the container's own decoding, so a%20b becomes "a b" and a
            // literal plus sign becomes a space; the charset name is matched regardless of case.
            String depName = URLDecoder.decode(q,"Utf-8");
            String controlDepsIds = getControlDeps(request);
            // limit is passed on as the raw string, with no parsing or range check in this method.
            List<Map<String, Object>> listmap = commonTreeService.getDepsJsonByName(depName,limit,controlDepsIds);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q+","+limit + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 查询机构树和人树结合
     */
    @RequestMapping("/common/CommonTreeController/getDepAndPersonJson.do")
    public void getDepAndPersonJson(HttpServletRequest request,
                                    HttpServletResponse response, ModelMap map,String id,String rootId) {
        String jsonlist = "";
        try {
            // Both control polices and control departments are read, and rootId is passed
            // alongside id.
            String controlPolices = getControlPolices(request);
            String controlDeps = getControlDeps(request);

            List<Map<String, Object>> listmap = commonTreeService.getDepAndPersonJson(id,rootId,controlDeps,controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 显示待流转人员选择页面
     */
    @RequestMapping("/common/CommonTreeController/showWorkflowUserPage.do")
    public String showWorkflowUserPage(HttpServletResponse response,HttpServletRequest request, FlowUser fu, ModelMap map) {
        // Returns a view name instead of writing JSON: the selection page by default, or the
        // common error view if the service throws.
        String sendUrl = "scms/apply/default/selectFlowUser";
        try {
            List<Map<String, Object>> listmap = commonTreeService.showWorkflowUserPage(fu);
            // The tree JSON is put in the model only when the list has entries, so for a null or
            // empty result the page finds no value under that key.
            if(listmap!=null &&listmap.size()>0){
                map.put(PamsConst.SCMS_FLOW_USER_TREE_KEY, Util.toJsonStr(listmap));
            }
        } catch (Exception e) {
            log.error("#获取待流转的人员树出现位置异常【" + fu.getGroupId()+fu.getPersonId()+fu.getPowerId() + "】：" + e.getMessage(), e);
            sendUrl = PamsConst.COMMON_ERROR_URL;
        }
        return sendUrl;
    }

    /**
     * 描述：根据姓名查询人列表
     */
    @RequestMapping("/common/CommonTreeController/getPersonsJsonByName.do")
    public void getPersonsJsonByName(HttpServletRequest request,
                                     HttpServletResponse response, ModelMap map,String q,String limit) {
        String jsonlist = "";
        try {
            // Unlike getDepsJsonByName there is no null check here, so a missing q makes
            // URLDecoder.decode throw; the catch turns that into a 500 with an empty body.
            String personName = URLDecoder.decode(q,"Utf-8");
            String controlDepsIds = getControlDeps(request);
            // Person searches also pass control polices, which the department searches do not.
            String controlPolices = getControlPolices(request);
            List<Map<String, Object>> listmap = commonTreeService.getPersonsJsonByName(personName, limit,controlDepsIds,controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q+","+limit + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 根据工号查询人员信息与列表
     */
    @RequestMapping("/common/CommonTreeController/getPersonsJsonByCode.do")
    public void getPersonsJsonByCode(HttpServletRequest request,
                                     HttpServletResponse response, ModelMap map,String q,String limit) {
        String jsonlist = "";
        try {
            // Uses the same decode step as getPersonsJsonByName; the decoded value is passed as a
            // code with the raw limit and both scopes.
            String code = URLDecoder.decode(q,"Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            List<Map<String, Object>> listmap = commonTreeService.getPersonsJsonByCode(code,limit,controlDepsIds,controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q+","+limit + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * Apart from the service method, this follows getPersonsJsonByCode exactly, including the 500
     * path when q is missing.
     */
    @RequestMapping("/common/CommonTreeController/getPersonsJsonByCodeOrName.do")
    public void getPersonsJsonByCodeOrName(HttpServletRequest request,
                                     HttpServletResponse response, ModelMap map,String q,String limit) {
        String jsonlist = "";
        try {
            String codeOrName = URLDecoder.decode(q,"Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            List<Map<String, Object>> listmap = commonTreeService.getPersonsJsonByCodeOrName(codeOrName,limit,controlDepsIds,controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q+","+limit + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    /**
     * 根据姓名查询人员
     */
    @RequestMapping("/common/CommonTreeController/getPersonJson.do")
    public void getPersonJson(HttpServletRequest request,
                                     HttpServletResponse response, ModelMap map,String name,String maxNum) {
        String jsonlist = "";
        try {
            // Reads name and maxNum instead of q and limit; a missing name fails in decode and
            // ends as a 500 with an empty body.
            String personName = URLDecoder.decode(name,"Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            List<Map<String, Object>> listmap = commonTreeService.getPersonJson(personName,maxNum,controlDepsIds,controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + name+","+maxNum + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 系统角色选择获取
     */
    @RequestMapping("/common/CommonTreeController/getSysRoleList.do")
    public void getSysRoleList(String type,HttpServletRequest request, HttpServletResponse response,String personId) throws IOException {
        String jsonlist = "";
        try {
            // setOperator has to come first so that person is read after it. personId from the
            // request and the operator id are passed to the service as separate arguments.
            setOperator(request);
            String operatorId = person.getId();
            List<Map<String, Object>> listmap = commonTreeService.getSysRoleList(personId,operatorId);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + personId + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    /**
     * 终端角色选择获取
     */
    @RequestMapping("/common/CommonTreeController/getTerminalRoleList.do")
    public void getTerminalRoleList(String type,HttpServletRequest request, HttpServletResponse response,String personId) throws IOException{
        String jsonlist = "";
        try {
            // Mirrors getSysRoleList, calling getTerminalRoleList on the service in place of
            // getSysRoleList.
            setOperator(request);
            String operatorId = person.getId();
            List<Map<String, Object>> listmap = commonTreeService.getTerminalRoleList(personId,operatorId);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + personId + "】：" + e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
}
