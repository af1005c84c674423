package com.ralvalor.uas.bims.bean;

/**
 * 部门树节点，由DepManageServiceImpl.getTreeDep的原生SQL按列名填充。
 * The columns are not quoted, so they come back upper case (ID, CODE, PARENT_ID, NAME, FLAG,
 * ORDER_FIELD) and are written straight into the fields of the same name.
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
}
