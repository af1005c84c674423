/*
 * Holds one department registration as parsed from a JSON body: the inherited Department fields
 * plus a basis text and the parent department's code, which travels alongside the unit itself;
 * unknown JSON properties are ignored rather than failing the parse.
 */
package com.ralvalor.uas.syn.bean;

import com.ralvalor.uas.bims.entity.Department;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @Description 描述:单位注册参数（单位的同步的参数中，同时携带父级单位的编码）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterDepartmentParam extends Department implements Serializable {

    /**  依据  */
    private String basis;
    /**  父级单位编码  */
    private String parentCode;

    public String getBasis() {
        return basis;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
