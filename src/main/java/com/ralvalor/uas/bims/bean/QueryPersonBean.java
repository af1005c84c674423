/*
 * Person extended with query and paging fields such as page, rows, login time and department
 * level, plus its own storage for department name, group ids and role ids. Those three overrides
 * read and write this class's fields without calling Person's accessors.
 */
package com.ralvalor.uas.bims.bean;

import com.ralvalor.uas.bims.entity.Person;

public class QueryPersonBean extends Person {
    /**
     * Serialization version id; changing it stops streams written with the old value from being
     * read back.
     */
    private static final long serialVersionUID = -1166784321158984587L;
    private String depName;
    private String depLevel;
    private String loginTime;
    /**
     * page and rows are held as strings; nothing here parses or bounds them.
     */
    private String page;
    private String rows;
    private String groupIds;
    private String roleIds;
    private String controlpolice;
    private String controldept;
    private String canNotDelMobiles;
    /**
     * Defaults to the string "true", so a new instance reports true until set; it is not a
     * boolean.
     */
    private String isContain = "true";

    public String getIsContain() {
        return isContain;
    }

    public void setIsContain(String isContain) {
        this.isContain = isContain;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getDepLevel() {
        return depLevel;
    }

    public void setDepLevel(String depLevel) {
        this.depLevel = depLevel;
    }

    /**
     * Overrides Person without calling super, so a value set here is held only in this class's
     * depName field.
     */
    @Override
    public String getDepName() {
        return depName;
    }

    @Override
    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Same override pattern for group ids and role ids.
     */
    @Override
    public String getGroupIds() {
        return groupIds;
    }

    @Override
    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public String getRoleIds() {
        return roleIds;
    }

    @Override
    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public String getControlpolice() {
        return controlpolice;
    }

    public void setControlpolice(String controlpolice) {
        this.controlpolice = controlpolice;
    }

    public String getControldept() {
        return controldept;
    }

    public void setControldept(String controldept) {
        this.controldept = controldept;
    }

    public String getCanNotDelMobiles() {
        return canNotDelMobiles;
    }

    public void setCanNotDelMobiles(String canNotDelMobiles) {
        this.canNotDelMobiles = canNotDelMobiles;
    }
}
