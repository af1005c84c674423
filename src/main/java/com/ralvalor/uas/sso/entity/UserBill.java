/*
 * JPA entity for table t_pams_userbill: one row per bill, keyed by sign, holding the bill text, a
 * short code and an effective-date string. It sits in Hibernate's second-level cache with a
 * non-strict read-write strategy, so cached copies are not locked during updates. UserBillDelJob
 * builds its effectivedate argument as a decimal millisecond string.
 */
package com.ralvalor.uas.sso.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 票据实体
 * 
 */
@Entity
@Table(name = "t_pams_userbill")
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class UserBill implements Serializable {

    /**
     * The primary key is the sign, stored in the ID column and up to 512 characters.
     */
    @Id
    @Column(name = "ID", length = 512)
    private String sign;

    /**
     * The bill body is capped at 4000 characters by the column length.
     */
    @Column(name = "bill", length = 4000)
    private String bill;
    
    @Column(name = "code", length = 16)
    private String code;
    /**
     * 生效日期
     */
    @Column(name = "effectivedate", length = 64)
    private String effectivedate;

    public String getEffectivedate() {
		return effectivedate;
	}

	public void setEffectivedate(String effectivedate) {
		this.effectivedate = effectivedate;
	}

	public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }    
}
