/*
 * Extends UserInfo with a department name.
 */
package com.ralvalor.uas.sso.bean;

import com.ralvalor.uas.bims.entity.Person;

/**
 * V2凭证接口中UserInfo的封装
 */
public class V2UserInfo extends UserInfo {
    
    private String depname;
    
    public V2UserInfo() {
        super();
    }
    
    
    public V2UserInfo(Person person, boolean hasPortrait,
            String effectivedate) {
        super(person, hasPortrait, effectivedate);
        // Runs after the UserInfo fields are set. If person.getDepartment() returns null, this
        // line throws NullPointerException.
        this.depname = person.getDepartment().getName();
    }


    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }
}
