/*
 * Adds no fields or methods, so its filter values are exactly Person's properties.
 */
package com.ralvalor.uas.bims.bean;

import com.ralvalor.uas.bims.entity.Person;

/**
 * 人员导出查询条件：代码、身份号码、姓名、手机、职务、警种、部门及是否登录过，均取自Person的属性。
 */
public class QueryPersonExcelBean extends Person {

	private static final long serialVersionUID = 1L;

}
