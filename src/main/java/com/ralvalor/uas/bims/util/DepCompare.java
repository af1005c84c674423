/*
 * Orders ImpDepExcelBean objects by their code strings, ignoring case.
 */
package com.ralvalor.uas.bims.util;

import com.ralvalor.uas.bims.bean.ImpDepExcelBean;

import java.io.Serializable;
import java.util.Comparator;

public class DepCompare implements Comparator<ImpDepExcelBean> , Serializable{
	
	private static final long serialVersionUID = -6677155564327460399L;

	@Override
	public int compare(ImpDepExcelBean arg0, ImpDepExcelBean arg1) {
		// A null code on either argument throws NullPointerException.
		return arg0.getCode().compareToIgnoreCase(arg1.getCode());
	}
}
