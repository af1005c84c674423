/*
 * Department with two extra strings, a parent department code and an error message, each set and
 * read through plain accessors only.
 */
package com.ralvalor.uas.bims.bean;

import com.ralvalor.uas.bims.entity.Department;

public class ImpDepExcelBean extends Department {

  private String parentCode;

  private String errorMsg;


  public String getParentCode() {
    return parentCode;
  }


  public void setParentCode(String parentCode) {
    this.parentCode = parentCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }


  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

}
