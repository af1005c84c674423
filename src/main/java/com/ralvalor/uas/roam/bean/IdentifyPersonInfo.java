package com.ralvalor.uas.roam.bean;

/**
 * 用户凭证鉴别接口返回的人员信息，属性与 PersonInfoBean 相同(由其逐项复制而来)。
 */
public class IdentifyPersonInfo extends PersonInfoBean {

}
