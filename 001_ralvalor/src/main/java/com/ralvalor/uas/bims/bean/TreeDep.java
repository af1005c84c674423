package com.ralvalor.uas.bims.bean;

/**
 * 部门树节点，由DepManageServiceImpl.getTreeDep的原生SQL按列名填充。
 * The columns are not quoted, so they come back upper case (ID, CODE, PARENT_ID, NAME, FLAG,
 * ORDER_FIELD); the accessor names keep that case, as in PersonBean.
 */
public class TreeDep {
	private String ID;
	private String CODE;
	private String PARENT_ID;
	private String NAME;
	private String FLAG;
	/**
	 * A NUMBER column comes back as BigDecimal (or Long on a BIGINT column), so any Number is
	 * accepted.
	 */
	private Number ORDER_FIELD;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getPARENT_ID() {
		return PARENT_ID;
	}

	public void setPARENT_ID(String pARENT_ID) {
		PARENT_ID = pARENT_ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getFLAG() {
		return FLAG;
	}

	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}

	public Number getORDER_FIELD() {
		return ORDER_FIELD;
	}

	public void setORDER_FIELD(Number oRDER_FIELD) {
		ORDER_FIELD = oRDER_FIELD;
	}

}
