/*
 * Holds the logged-in person, the login IP, a menu tree of SysPower entries, and comma-separated
 * lists of the departments and policing areas the person may control. setTopFunctions turns a flat
 * id-keyed map into a tree by hanging each entry under its parent and keeping the entries whose
 * parent id is "0" as roots. getTopFunctions returns those roots sorted by FuncComparator.
 * getControlDeps and getControlPolices reload the person through UserManageService on their first
 * call and cache the joined string, so setPerson must be called before either of them.
 */
package com.ralvalor.uas.login.entity;

import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.util.BeanUtils;
import com.ralvalor.uas.login.util.FuncComparator;
import com.ralvalor.uas.syms.entity.CommonCode;
import com.ralvalor.uas.upms.entity.SysPower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 操作人员信息，主要包括被操作人的基本信息和功能菜单权限信息。
 *
 */
public class Operator {
    private static final Logger log = LoggerFactory.getLogger(Operator.class);

    /**
     * 系统管理接口
     */
    private UserManageService userManage = BeanUtils.getBean(UserManageService.class);

    /**
     * 登录人员
     */
    private Person person;
    /**
     * 登录ip
     */
    private String loginIp;

    /**
     * {功能菜单id：功能Bean}
     */
    private Map<String, SysPower> topFunctions;

    /**
     * 可管理的部门以逗号分割
     */
    private String controlDeps = "";

    /**
     * 可管理的辖区以逗号分割
     */
    private String controlPolices = "";

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    /**
     * Returns the live map of root entries keyed by id, unsorted, and null until setTopFunctions
     * has run.
     */
    public Map<String, SysPower> getTopMenu() {
        return topFunctions;
    }

    /**
     * Copies the root entries and sorts them ascending by numeric ordernum; children stay in their
     * own unsorted maps.
     */
    public List<SysPower> getTopFunctions() {
        List<SysPower> result = new ArrayList<>(topFunctions.values());
        Collections.sort(result, new FuncComparator());
        return result;
    }

    /**
     * Rebuilds the roots on every call but mutates the SysPower objects in the given map. For
     * example, A (parent "0") and B (parent A) give roots {A} and A.children {B}. An entry whose
     * parent id is not in the map is logged and skipped; its own children still attach to it, but
     * no root reaches it.
     */
    public void setTopFunctions(Map<String, SysPower> functions) {
        topFunctions = new HashMap<>();
        for(SysPower function : functions.values()) {
            if("0".equals(function.getParent_id())) {
                topFunctions.put(function.getId(), function);
            } else {
                SysPower parentFunc = functions.get(function.getParent_id());
                if(parentFunc == null) {
                    log.warn("菜单" + function.getName() + "的上级菜单不存在，上级菜单id是"
                            + function.getParent_id() + "。");
                    continue;
                }

                Map<String, SysPower> children = parentFunc.getChildren();
                // The children map is created on first use; an existing map is added to, so
                // earlier children are kept.
                if(children == null) {
                    children = new HashMap<>();
                    parentFunc.setChildren(children);
                }
                children.put(function.getId(), function);
            }
        }
    }

    public String getControlDeps() {
        if(!"".equals(controlDeps)) {
            return controlDeps;
        }

        // Replaces the held person with a fresh copy from the service before reading its
        // controlled departments.
        person = userManage.queryPersonById(person.getId());
        List<Department> list = person.getControlDepdList();
        // With no controlled departments, the person's own department id is used alone.
        if(list == null || list.size() == 0) {
            controlDeps = person.getDepartment().getId();
            return controlDeps;
        }
        // Joins the ids in list order, so d1, d2, d3 give "d1,d2,d3".
        controlDeps = list.get(0).getId();
        for(int i = 1; i < list.size(); i++) {
            controlDeps = controlDeps + "," + list.get(i).getId();
        }
        return controlDeps;
    }

    public String getControlPolices() {
        if(!"".equals(controlPolices)) {
            return controlPolices;
        }

        person = userManage.queryPersonById(person.getId());
        List<CommonCode> list = person.getControlPolicedList();
        // An empty or missing list yields "all" rather than an empty string.
        if(list == null || list.size() == 0) {
            controlPolices = "all";
            return controlPolices;
        }
        controlPolices = list.get(0).getCode();
        for(int i = 1; i < list.size(); i++) {
            controlPolices = controlPolices + "," + list.get(i).getCode();
        }
        return controlPolices;
    }
}
