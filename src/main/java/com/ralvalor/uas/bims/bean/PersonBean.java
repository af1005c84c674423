/*
 * Flat holder of eight person fields, all strings with upper-case names and plain accessors, with
 * no checks and no defaults beyond null.
 */
package com.ralvalor.uas.bims.bean;

public class PersonBean {
  /**
   * Under JavaBeans naming, getNAME maps to property NAME, not name, because its first two letters
   * are upper case, so mappers must use the upper-case keys.
   */
  private String NAME;
  private String SEX;
  private String CODE;
  private String IDENTIFIER;
  private String DEPNAME;
  private String DEPCODE;
  private String POLICE;
  private String GRADE;
  
  public String getNAME() {
    return NAME;
  }
  /**
   * Parameter names differ from the fields only in case, so the assignment needs no this.
   */
  public void setNAME(String nAME) {
    NAME = nAME;
  }
  public String getSEX() {
    return SEX;
  }
  public void setSEX(String sEX) {
    SEX = sEX;
  }
  public String getCODE() {
    return CODE;
  }
  public void setCODE(String cODE) {
    CODE = cODE;
  }
  public String getIDENTIFIER() {
    return IDENTIFIER;
  }
  public void setIDENTIFIER(String iDENTIFIER) {
    IDENTIFIER = iDENTIFIER;
  }
  public String getDEPNAME() {
    return DEPNAME;
  }
  public void setDEPNAME(String dEPNAME) {
    DEPNAME = dEPNAME;
  }
  public String getDEPCODE() {
    return DEPCODE;
  }
  public void setDEPCODE(String dEPCODE) {
    DEPCODE = dEPCODE;
  }
  public String getPOLICE() {
    return POLICE;
  }
  public void setPOLICE(String pOLICE) {
    POLICE = pOLICE;
  }
  public String getGRADE() {
    return GRADE;
  }
  public void setGRADE(String gRADE) {
    GRADE = gRADE;
  }
  
}
