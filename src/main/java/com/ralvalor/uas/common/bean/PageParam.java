package com.ralvalor.uas.common.bean;

/**
 * 分页请求参数（由请求参数绑定）；读卡查询固定取第 1 页 1 条，不读其中的值。
 */
public class PageParam {
}
