/*
 * Builds SQL text for the t_department table. Some methods return fixed statements with one ?
 * placeholder. Others take a comma-separated id string and return either a full statement or a
 * bare IN-list of quoted literals. The hierarchical statements use CONNECT BY PRIOR id = parent_id
 * with START WITH, walking from the starting rows down to every descendant. checkLevel derives a
 * numeric level from the trailing zero groups of a 12-character department code.
 */
package com.ralvalor.uas.bims.util;

public class BimsUtil {
	
	/**
	 * 获取部门的子部门集合SQL
	 * 
	 * @return
	 */
	public static String getChildDepsSql()
	{
		// The START WITH row is part of the CONNECT BY result, so the given department is returned
		// along with all of its descendants.
		return "select id from t_department connect by prior id = parent_id start with id = ? ";
	}
	
	/**
	 * 根据代号得到自己id
	 * 
	 * @return
	 */
	public static String getDepIdByName()
	{
		return "select id from t_department where name like ? ";
		
	}
	
	/**
	 * 根据代号得到自己的所有相关id，包括子代号，孙子代号等
	 * 
	 * @return
	 */
	public static String getAllDepIdByName()
	{
		// distinct is needed because several name matches can share a subtree, and a row reached
		// from two matched ancestors would otherwise appear twice.
		return "select distinct id from t_department connect by prior id = parent_id start with id in (select id from t_department where name like ? ) ";
		
	}
	
	/**
	 * 获取部门的子部门集合SQL
	 * 
	 * @return
	 */
	public static String getChildDepsSql3()
	{
		// Returns only direct children, one level deep, unlike the CONNECT BY variants.
		return "select id from t_department where parent_id  = ? ";
	}
	
	/**
	 * 获取部门的子部门集合SQL
	 * 
	 * @return
	 */
	public static String getChildDepsSql(String controlDeps)
	{
		
		String[] depsArray = controlDeps.split(",");
		String depIds  = "";
		
		for(String depId : depsArray)
		{
			// Each id is wrapped in quotes with embedded quotes doubled, e.g. "a,b'c" becomes
			// 'a','b''c', before the trailing comma is cut.
			depIds += "'" + depId.replace("'", "''") + "',";
		}
		// An empty input splits into one empty element and yields '', while a null input throws
		// NullPointerException at split.
		depIds = depIds.substring(0, depIds.length() - 1);
		
		return "select id from t_department connect by prior id = parent_id start with id in (" + depIds + ") ";
	}
	
	/**
	 * 获取部门的子部门集合SQL
	 * 
	 * @return
	 */
	public static String getChildDepsSql2(String controlDeps)
	{
		
		String[] depsArray = controlDeps.split(",");
		String depIds  = "";
		
		for(String depId : depsArray)
		{
			depIds += "'" + depId.replace("'", "''") + "',";
		}
		depIds = depIds.substring(0, depIds.length() - 1);
		
		return depIds;
	}
	
	public static String getChildDepsSql4(String controlDeps)
	{
		
		String[] depsArray = controlDeps.split(",");
		String depIds  = "";
		
		for(String depId : depsArray)
		{
			depIds += "'" + depId.replace("'", "''") + "',";
		}
		depIds = depIds.substring(0, depIds.length() - 1);
		
		return "select id from t_department where parent_id  in (" + depIds + ") ";
	}
	
	/**
	 * 获取授权管理员 的管理的警种
	 * 
	 * @return
	 */
	public static String getControlPoliceSql(String controlPolices)
	{
		
		String[] policesArray = controlPolices.split(",");
		String polices  = "";
		
		for(String police : policesArray)
		{
			polices += "'" + police.replace("'", "''") + "',";
		}
		polices = polices.substring(0, polices.length() - 1);
		
		return polices;
	}
	
	/**
	 * 验证处室、支队、市局 级别
	 * 
	 * @param strLevel
	 * @param strDepartment
	 * @return
	 */
	public static int checkLevel(String strLevel,String strDepartment)
	{
		// A non-blank level other than the text "null" takes precedence over the code.
		if (null != strLevel && !strLevel.equals("")
				&& !strLevel.equalsIgnoreCase("null")) {
			return Integer.parseInt(strLevel);
		}
		// The code must have at least 12 characters or substring throws. For example, 110100000000
		// fails this test but has eight zeros at 4..12 and returns 2. Level 4 is never produced.
		if (strDepartment.substring(2, 12).equals("0000000000")) {
			return 1;// 部
		}
		if (strDepartment.substring(4, 12).equals("00000000")) {
			return 2;// 省厅
		}
		if (strDepartment.substring(6, 12).equals("000000")) {
			return 3;// 市局
		}
		if (strDepartment.substring(8, 12).equals("0000")) {
			return 5;// 处室
		}
		if (strDepartment.substring(10, 12).equals("00")) {
			return 6;// 支队
		}
		// Codes ending in 00 and codes with no trailing zeros both return 6.
		return 6;
	}

}
