/*
 * Holds one person registration parsed from an element of a JSON array: the inherited Person
 * fields plus a basis text and a string for whether the ID card is reserved; unknown JSON
 * properties are skipped.
 */
package com.ralvalor.uas.syn.bean;

import com.ralvalor.uas.bims.entity.Person;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @Description 描述:账号注册参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterPersonParam extends Person implements Serializable {
    /**  依据  */
    private String basis;
    /**  身份证是否预留  */
    private String isIdReserved;

    public String getBasis() {
        return basis;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }

    public String getIsIdReserved() {
        return isIdReserved;
    }

    public void setIsIdReserved(String isIdReserved) {
        this.isIdReserved = isIdReserved;
    }
}
