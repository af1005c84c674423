/*
 * Spring service that keeps department rows in t_department and their links to persons who control
 * workflow for them. It soft-deletes rows through a flag column, rewrites the tree id, tree code
 * and level of a whole subtree when a department moves, and copies a parent's controlling persons
 * onto a child. It imports departments from an Excel file in four passes (parse, field checks,
 * existence and parent lookup, save); each pass reads one set and fills a fresh one, and rejected
 * rows go into lists the caller supplies. Subtree reads use hierarchical CONNECT BY queries that
 * start from a given id and follow parent_id downward.
 */
package com.ralvalor.uas.bims.service.impl;

import com.ralvalor.uas.bims.bean.ImpDepExcelBean;
import com.ralvalor.uas.bims.bean.QueryDepBean;
import com.ralvalor.uas.bims.bean.TreeDep;
import com.ralvalor.uas.bims.dao.DepartmentDao;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.util.BimsUtil;
import com.ralvalor.uas.bims.util.DepCompare;
import com.ralvalor.uas.common.basedao.BaseDao;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Page;
import com.ralvalor.uas.scms.entity.WorkFlowControlDept;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * The only shared state is the injected DAOs and message source; the import passes hand data to
 * each other through per-call sets and maps, not fields.
 */
@Service
public class DepManageServiceImpl implements DepManageService {
	
	@Autowired
	private DepartmentDao depDao;
	@Autowired
	private SystemConfigPbService scps;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private BaseDao baseDao;
	
	/**
	 * Defaults the order field to 999 when it is unset and marks the row active with flag "0",
	 * which the lookup queries filter on. When editWorkFlow is true, dep.getParentDep() must be
	 * non-null, because the sync reads the parent id to copy its controllers.
	 */
	@Override
	@Transactional
	public String addDep(Department dep, boolean editWorkFlow){
		if (dep.getOrderField() == null) dep.setOrderField(999L);
		dep.setFlag("0");
		
		String depId = depDao.addDepartment(dep);
		//同步工作流上下级关系
		if (editWorkFlow){
			syncWorkFlowControlDept(dep);
		}
		return depId;
	}
	
	/**
	 * Soft delete: flag "1" hides the row from every flag = '0' query, but the row stays. Only
	 * this department's workflow-control rows are removed; its child departments are not touched.
	 */
	@Override
	@Transactional
	public void deleteDepById(String id) {
		Department dep = depDao.queryDepartmentById(id);
		dep.setFlag("1");
		dep.setTimestamp(System.currentTimeMillis());
		depDao.deleteWorkFlowControlDeptByDepId(dep.getId());
		depDao.updateDepartment(dep);
	}
	/*
	 * 如果parentDepEditFlag标识为true，则代表该条记录的父级信息发生了变化，需要更新该节点以及其所有子节点的工作流管控部门关系
	 */
	@Override
	@Transactional
	public void updateDep(Department dep, boolean parentDepEditFlag)  {
		dep.setTimestamp(System.currentTimeMillis());
		depDao.updateDepartment(dep);
		//如果parentDepEditFlag标识为true，则代表该条记录的父级信息发生了变化
		if (parentDepEditFlag) {
			// The subtree's tree columns and levels are rewritten before the requery below, so the
			// level sort sees the new levels.
			changeChildDepsLevel(dep);
			//重新设置其下属机构为最新的工作流配置
			QueryDepBean queryDepBean = new QueryDepBean();
			queryDepBean.setId(dep.getId());
			// With no isContain value and an id set, queryDepList returns the department itself
			// plus the rows BimsUtil.getChildDepsSql3 selects for that id, limited to active rows.
			// A null page is passed to the DAO.
			List<Department> depList = queryDepList(queryDepBean, null,null);
			// The department's own rows are rebuilt from its new parent first, so its children
			// below can copy from it.
			depDao.deleteWorkFlowControlDeptByDepId(dep.getId());
			syncWorkFlowControlDept(dep);
			if(depList!=null&&!depList.isEmpty()){
				// Shallower levels first, so each department copies its parent's rebuilt controllers.
				Collections.sort(depList, (a, b) -> Integer.parseInt(a.getLevel()) - Integer.parseInt(b.getLevel()));
				for(Department tmpDep :depList){
					// The moved department was already rebuilt above; a second delete and copy
					// would give the same result.
					if(dep.getId().equals(tmpDep.getId())){
						continue;
					}
					//删除除自己以外的所有的工作流配置
					depDao.deleteWorkFlowControlDeptByDepId(tmpDep.getId());
					syncWorkFlowControlDept(tmpDep);
				}
			}
			
			
			
		}
	}
	/**
	 * Walks the in-memory child list depth first and recurses once per level. For a parent with
	 * treeId "A-B-", level "2" and a child with id "C", the child gets treeId "A-B-C-" and level
	 * "3". Tree code is built the same way from the codes. Every level must be a numeric string.
	 */
	@Override
	@Transactional
	public void changeChildDepsLevel(Department dep) {
		List<Department> depList = dep.getChildDeps();
		if(depList!=null&&depList.size()!=0){
			for (Department department : depList) {
				//设置child树id和child树code
				department.setTreeId(dep.getTreeId()+department.getId()+"-");
				department.setTreeCode(dep.getTreeCode()+department.getCode()+"-");
				department.setLevel(Integer.parseInt(dep.getLevel())+1+"");
				department.setTimestamp(System.currentTimeMillis());
				depDao.updateDepartment(department);
				changeChildDepsLevel(department);
			}
		}
		
	}
	
	@Override
	public List<TreeDep> getTreeDep(String depId) {
		// Takes a comma-separated id list, e.g. "a,b", and binds it as one list to the named
		// parameter :ids, so the walk starts from every listed id.
		String[] depIdArr = depId.split(",");
		List<Object>  list = new ArrayList<Object>();
		List<String> nameKeys = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		for(String id :depIdArr){
			ids.add(id);
		}
		nameKeys.add("ids");
		list.add(ids);
		// In a CONNECT BY query the WHERE flag filter is applied after the hierarchy is built. It
		// drops inactive rows from the result but still returns the descendants of an inactive
		// node.
		String select = "select id,code,parent_id,name,flag,order_Field from t_department where  flag ='0'   " +
				"connect by prior id = parent_id  start with id in ( :ids ) order by order_field,code asc ";
		  String selectCount = "select count(id) from t_department where  flag ='0' " +
					"connect by prior id = parent_id start with id in ( :ids ) ";
		 
		return (List<TreeDep>)baseDao.getListBySQL(selectCount, select, list.toArray(),null, TreeDep.class,nameKeys);
	}

	
	/**
	 * Returns rows changed strictly after lastTime, with no flag filter, so soft-deleted rows are
	 * included. A lastTime of 0 or less drops the time condition. A non-empty rootDepId limits the
	 * result to that department's subtree.
	 */
	@Override
	public List<Department> querySynDepList(long lastTime, String rootDepId,
			Page page) {
		StringBuffer selecttab = new StringBuffer(
				"from t_department where 1 = 1 ");
		List<String> list = new ArrayList<String>();
		if (lastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME > ?");
			list.add(Long.toString(lastTime));
		}
		if(rootDepId!=null && !"".equals(rootDepId)) {
			selecttab.append(" connect by prior id = parent_id start with id=? ");
			list.add(rootDepId);
		}
		// Count and select share the same from and where text, so the total matches the paged rows
		// for the same parameter array.
		String selectCount = "select count(*) " + selecttab.toString();
		String select = "select * " + selecttab.toString()
				+ " order by N_LAST_UPDATE_TIME asc";
		return depDao.queryDepartmentListBySql(selectCount, select,
				list.toArray(), page);
	}

	@Override
	public Department queryDepById(String depId) {
		return depDao.queryDepartmentById(depId);
	}
	
	
	
	private final static Logger log = LoggerFactory.getLogger(DepManageServiceImpl.class);

	

	/**
	 * 根据部门代码获取部门
	 */
	@Override
	public Department getDepartmentByCode(String code){
		// Matches an exact code among active rows only. Callers treat a null result as "no such
		// code".
		String selectHql = "from Department as department where department.code=? and flag=0 ";
		String[] values = new String[1];
		values[0] = code;
		return depDao.queryDepartmentByHql(selectHql, values);
	}
	

	/**
	 * Builds the select and count statements in lockstep and adds each parameter once, so one
	 * array fits both. Name and code match as trimmed substrings, e.g. " Sales " becomes
	 * "%Sales%". The ORDER BY clause goes on the select only.
	 */
	@Override
	public List<Department> queryDepList(QueryDepBean queryDepBean, String controlDepIds, Page page)  {
		StringBuilder selectHql = new StringBuilder("select * from t_department  department where 1=1 ");
		StringBuilder countHql = new StringBuilder("select count(*) from t_department  department where 1=1 ");
		ArrayList<String> paramList = new ArrayList<String>();
		selectHql.append("and department.flag = ? ");
		countHql.append("and department.flag = ? ");
		paramList.add("0");
		//部门名
		if(StringUtils.isNotBlank(queryDepBean.getName())){
			selectHql.append("and department.name like ? ");
			countHql.append("and department.name like ? ");
			paramList.add("%" + StringUtils.trim(queryDepBean.getName()) + "%");
		}
		//部门代码
		if(StringUtils.isNotBlank(queryDepBean.getCode())){
			selectHql.append("and department.code like ? ");
			countHql.append("and department.code like ? ");
			paramList.add("%" + StringUtils.trim(queryDepBean.getCode()) + "%");
		}
		//包含下级部门
		if(queryDepBean.getIsContain() != null && queryDepBean.getIsContain().contains("true")){
			if(StringUtils.isNotBlank(queryDepBean.getId())){
				selectHql.append("and department.Id in ("+BimsUtil.getChildDepsSql()+")");
				countHql.append("and department.Id in ("+BimsUtil.getChildDepsSql()+")");
				paramList.add(queryDepBean.getId());
			}else{
				// Without an id, the filter comes from controlDepIds, which is put into the SQL
				// text and adds no bound parameter.
				selectHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
				countHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
			}
		}else{
			if(StringUtils.isNotBlank(queryDepBean.getId())){
				selectHql.append("and (department.Id = ? or department.Id in ("+BimsUtil.getChildDepsSql3()+"))");
				countHql.append("and (department.Id = ? or department.Id in ("+BimsUtil.getChildDepsSql3()+"))");
				paramList.add(queryDepBean.getId());
				// The id is bound twice: once for "Id = ?" and once for the placeholder inside the
				// subquery text.
				paramList.add(queryDepBean.getId());
			}else{
				//按管控部门过滤
				selectHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
				countHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
			}
		}
		selectHql.append(" order by order_field,code asc ");
		return depDao.queryDepartmentListBySql(countHql.toString(), selectHql.toString(),paramList.toArray(), page);
	}
	
	
	/**
	 * depId is the importing user's department and becomes the fallback parent. On return,
	 * wellList holds rows saved under a parent known by code, and noParentList holds rows placed
	 * under the placeholder or under depId. errorList holds rows that failed a field check or a
	 * save, and codeExitList holds duplicates within the file and codes that already exist.
	 */
	@Override
	@Transactional
	public void importDep(MultipartFile file, Set<ImpDepExcelBean> wellList,List<ImpDepExcelBean> noParentList, 
			List<ImpDepExcelBean> errorList,List<ImpDepExcelBean> codeExitList,Map totalCount,String depId) throws Exception {
		Set<ImpDepExcelBean> oldSet = new HashSet<ImpDepExcelBean>();
		Set<ImpDepExcelBean>  newSet =new HashSet<ImpDepExcelBean>();
		// The expected header row, compared cell by cell in parseExcel. The column order is fixed:
		// code, name, abbreviation, link man, phone.
		String[] colsName ={MessageManager.getProMessage(message,"bims.dep.page.info.depcode"),
				MessageManager.getProMessage(message,"bims.dep.page.info.depname"),
				MessageManager.getProMessage(message,"bims.dep.page.info.depnameabbr"),
				MessageManager.getProMessage(message,"bims.dep.page.info.linkman"),
				MessageManager.getProMessage(message,"bims.dep.page.info.phone")};
		
		log.info("parseExcel....");
		//第一步 读取execel
		parseExcel(file,colsName,newSet,codeExitList);
		// Counts every parsed row, including duplicates within the file, before any validation
		// removes rows.
		totalCount.put("totalCount",newSet.size()+codeExitList.size());
		
		// Each pass consumes oldSet and writes a new newSet, so a rejected row never reaches the
		// later passes.
		oldSet = newSet;
		newSet = new HashSet<ImpDepExcelBean>();
		log.info("checkNull....");
		//第二步  检查execel 是否有空值
		checkNull(oldSet,newSet,errorList);
		
		Map<String,String> codeIDMap = new HashMap<String,String>();
		Map<String,String> codeLevelMap = new HashMap<String,String>();
		Map<String,String> parentCodeNotExit = new HashMap<String,String>();
		oldSet = newSet;
		newSet = new HashSet<ImpDepExcelBean>();
		log.info("check....");
		//第三步    检查父级部门是否存在
		check(oldSet,newSet,codeExitList,codeIDMap,codeLevelMap,parentCodeNotExit);
		
		oldSet = newSet;
		log.info("saveExcel....");
		//第4步  保存
		saveExcel(oldSet,wellList,noParentList, errorList,
				codeIDMap,codeLevelMap,parentCodeNotExit,depId);
	}

	/**
	 * Reads every sheet with JXL. Row 0 must equal colsName exactly, and each later row becomes
	 * one bean. An empty stream or a workbook without sheets returns with nothing added.
	 */
	private void parseExcel(MultipartFile file,String[] colsName ,Set<ImpDepExcelBean>  newList
			,List<ImpDepExcelBean> codeExitList
			) throws Exception {
		if (file == null) {
			throw new Exception(MessageManager.getProMessage(message,"bims.dep.imp.error.parseExcel.notFile"));
		}
		InputStream in = file.getInputStream();
		Workbook workBook = null;
		// The finally below closes the workbook and the stream on every return and exception.
		try {
		if (in == null || in.available() == 0) {
			return;
		}

		workBook = Workbook.getWorkbook(in);
		Sheet[] sheetS = workBook.getSheets();

		if (sheetS == null || sheetS.length == 0) {
			return ;
		}

		int sheetLen = sheetS.length;
		for (int i = 0; i < sheetLen; i++) {
			int rowLens = sheetS[i].getRows();
			int colLens = sheetS[i].getColumns();
			if (rowLens == 0) {
				// Uses break, not continue, so sheets after the first empty one are never read.
				break;
			}

			// A sheet must have exactly colsName.length columns; extra or missing columns abort
			// the whole import with an exception.
			if (colLens != colsName.length) {
				throw new Exception(MessageManager.getProMessage(message,"bims.dep.imp.error.parseExcel.colNotMatch"));
			}
			int beginRow = 1;
			int beginCol = 0;
			// start read the excel
			Cell cell;
			String cellValue = null;
			String[] rowArray = null;
			rowArray = new String[colLens - beginCol];

			for (int col = beginCol; col < colLens; col++) {
				cell = sheetS[i].getCell(col, 0);
				if (cell != null) {
					cellValue = cell.getContents();
				}				
				rowArray[col] = cellValue;
			}
			
			//列验证
			for (int m = 0; m < colsName.length; m++) {
				if (!rowArray[m].equals(colsName[m])) {
					throw new Exception(MessageManager.getProMessage(message,"bims.dep.imp.error.parseExcel.badColName"));
				}
			}

			if (rowLens - beginRow > 0 && colLens - beginCol > 0) {
				for (int row = beginRow; row < rowLens; row++) {
					rowArray = new String[colLens - beginCol];
					for (int col = beginCol; col < colLens; col++) {
						cell = sheetS[i].getCell(col, row);
						if (cell != null) {
							cellValue = cell.getContents();
						}
						if(cellValue!=null){
							// Removes every space inside a cell, not just at the ends, e.g. "Sales
							// Dept" becomes "SalesDept".
							cellValue = cellValue.replace(" ", "");
						}
						rowArray[col] = cellValue;
					}
					ImpDepExcelBean excel = new ImpDepExcelBean();
					excel.setCode(rowArray[0]);
					excel.setName(rowArray[1]);
					excel.setParentCode(getParentCode(rowArray[0]));
					excel.setNameAbbr(rowArray[2]);
					excel.setLinkman(rowArray[3]);
					excel.setPhone(rowArray[4]);
					//如果已经存在记录，则不能带入。
					
					
					boolean added =  newList.add(excel);
					if(!added){
						codeExitList.add(excel);
					}
				}
			}
		}
		
		return ;
		} finally {
			if (workBook != null) {
				workBook.close();
			}
			if (in != null) {
				in.close();
			}
		}
	}
	
	/**
	 * 获取父级部门代码
	 */
	private String getParentCode(String code){
		if("".equals(code)){
			return "";
		}
		boolean do_while = true;
		while(do_while){
			int idx = code.lastIndexOf("00");
			if(idx > 0){
				if(code.length() - idx>2){
					code = code.substring(0, code.length()-2);
					do_while = false;
					continue;
				}
				code  = code.substring(0,idx);
			}else{
				code = code.substring(0, code.length()-2);
				do_while = false;
			}
			
		}
		StringBuffer sb = new StringBuffer(code);
		while(sb.length()<12){
			sb.append("00");
		}
		return sb.toString();
	}
	
	

	/**
	  * 1,检查追加的数据中有无为空的，如果为空不导入
	  */
	private void checkNull(Set<ImpDepExcelBean> oldSet,Set<ImpDepExcelBean> newSet,List<ImpDepExcelBean> errorList){
		for (ImpDepExcelBean tmp : oldSet) {
			if (StringUtils.isBlank(tmp.getCode())) {
				tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.noCode"));
				errorList.add(tmp);
				continue;
			}
			if (tmp.getCode().length() > 12) {
				tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.codeError"));
				errorList.add(tmp);
				continue;
			}
			if (StringUtils.isBlank(tmp.getName())) {
				tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.noName"));
				errorList.add(tmp);
				continue;
			}
			if (tmp.getName().length() > 128) {
				tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.nameError"));
				errorList.add(tmp);
				continue;
			}
			if (StringUtils.isNotBlank(tmp.getNameAbbr())) {
				if (tmp.getNameAbbr().length() > 128) {
					tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.nameAbbrError"));
					errorList.add(tmp);
					continue;
				}
			}
			if (StringUtils.isNotBlank(tmp.getLinkman())) {
				if (tmp.getLinkman().length() > 16) {
					tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.linkManError"));
					errorList.add(tmp);
					continue;
				}
			}
			if (StringUtils.isNotBlank(tmp.getPhone())) {
				if (tmp.getPhone().length() > 20) {
					tmp.setErrorMsg(MessageManager.getProMessage(message,"bims.dep.imp.error.checkNull.phoneError"));
					errorList.add(tmp);
					continue;
				}
			}
			newSet.add(tmp);
		}
	}
	
	
	/**
	  * 检查追加的数据中是否存在，部门代码不为空，在数据库中不存在，数据库中已经有的数据不导入
	  */
	private void check(Set<ImpDepExcelBean> oldList,Set<ImpDepExcelBean> newSet  
			, List<ImpDepExcelBean> codeExitList,Map<String,String> codeIDMap
			,Map<String,String> codeLevelMap,Map<String,String> parentCodeNotExit) {
		Set<String> codeSet = new HashSet<String>();
		Set<String> parentCodeSet = new HashSet<String>();
		Department deparment  = null; 
		
		List<ImpDepExcelBean> tmp=  new ArrayList<ImpDepExcelBean>(oldList);
		Collections.sort(tmp, new DepCompare());
		for(ImpDepExcelBean excel: tmp){
			deparment = getDepartmentByCode(excel.getCode());
			if(deparment!=null){
				codeExitList.add(excel);
				continue;
			}
				codeSet.add(excel.getCode());
				parentCodeSet.add(excel.getParentCode());
				newSet.add(excel);
		}
		for(String str :parentCodeSet){
			if(codeSet.contains(str)){
				continue;
			}
				deparment = getDepartmentByCode(str);
				if(deparment!=null){
					codeIDMap.put(str, deparment.getId());
					codeLevelMap.put(str, deparment.getLevel());
				}else{
					parentCodeNotExit.put(str, str);
				}
		}
		
	}
	
	/**
	 * Places each row by its parent code. An unknown parent sends the row under the placeholder. A
	 * parent in codeIDMap, meaning existing or already saved earlier in this loop, takes the row
	 * as its child. Any other row goes under the user's department. A row whose in-file parent has
	 * not been saved yet reaches the last branch, so the DepCompare order decides the nesting.
	 */
	@Transactional
	private void saveExcel(Set<ImpDepExcelBean> oldList,Set<ImpDepExcelBean>  newSet,List<ImpDepExcelBean> noParentList, 
			List<ImpDepExcelBean> errorList,Map<String,String> codeIDMap,Map<String,String> codeLevelMap
			,Map<String,String> parentCodeNotExit,String depId ){
		Department dep = null;
		
		List<ImpDepExcelBean> tmp=  new ArrayList<ImpDepExcelBean>(oldList);
		Collections.sort(tmp, new DepCompare());
		String curentUserDepId = depId;
		String curentUserDepCode = "";
		String curentUserDepLevel = "";
		// The system root id is swapped for ROOT_DEP_ID at level "1". The code stays "", so
		// codeLevelMap may get an empty-string key.
		if(PamsConst.SYS_ROOT_DEP_ID.equals(curentUserDepId)){
			curentUserDepId = PamsConst.ROOT_DEP_ID;
			curentUserDepLevel = "1";
		}else{
			Department tmp_dep = queryDepById(curentUserDepId);
			curentUserDepCode  = tmp_dep.getCode();
			curentUserDepLevel = tmp_dep.getLevel();
		}
		if(!codeLevelMap.containsKey(curentUserDepCode)){
			codeLevelMap.put(curentUserDepCode, curentUserDepLevel);
		}
		String impDepLevel = "";
		String impDepId = "";
		String noParentDepLevel = "";
		String noParentDepId = "";
		// One placeholder department is created only when at least one parent code is missing. Its
		// code is "T" plus the last 11 digits of the current millis: 1234567890123 gives
		// "T34567890123", 12 characters. Its level is the user's level plus 1, e.g. "1" becomes
		// "2".
		if(parentCodeNotExit.size()>0){
			dep = new Department();
			String depCode = ""+System.currentTimeMillis();
			depCode = "T"+depCode.substring(depCode.length()-11);
			dep.setCode(depCode);
			dep.setName(MessageManager.getProMessage(message,"bims.dep.imp.error.saveExcel.noparment"));//机构所属部门未找到，故建立对应系统部门
			//部门层次（代码等级）
			impDepLevel = String.valueOf(Integer.parseInt(curentUserDepLevel)+1);
			dep.setLevel(impDepLevel);
			Department parentDep = new Department();
			parentDep.setId(curentUserDepId);
			dep.setParentDep(parentDep);
			impDepId = addDep(dep, true);
			noParentDepId = impDepId;
			noParentDepLevel = impDepLevel;
			codeIDMap.put(depCode, impDepId);
			codeLevelMap.put(depCode, impDepLevel);
		}
		
		for(ImpDepExcelBean excel: tmp){
			// A failure on one row stores the exception message on that row and moves on to the
			// next, so earlier rows stay saved.
			try{
				dep = new Department();
				dep.setCode(excel.getCode());
				dep.setName(excel.getName());
				dep.setNameAbbr(excel.getNameAbbr());
				dep.setLinkman(excel.getLinkman());
				dep.setPhone(excel.getPhone());
				Department parentDep = new Department();
				// A row whose parent is unknown goes under the placeholder, one level below it.
				if(parentCodeNotExit.containsKey(excel.getParentCode())){
					parentDep.setId(noParentDepId);
					dep.setParentDep(parentDep);
					
					impDepLevel = String.valueOf(Integer.parseInt(noParentDepLevel) + 1);
					dep.setLevel(impDepLevel);
					impDepId = addDep(dep, true);
					codeIDMap.put(excel.getCode(), impDepId);
					codeLevelMap.put(dep.getCode(), dep.getLevel());
					noParentList.add(excel);
					
				}else if(codeIDMap.containsKey(excel.getParentCode())){
					parentDep.setId(codeIDMap.get(excel.getParentCode()));
					dep.setParentDep(parentDep);
					
					//部门层次（代码等级）
					impDepLevel = String.valueOf(Integer.parseInt(codeLevelMap.get(excel.getParentCode())) + 1);
					dep.setLevel(impDepLevel);
					impDepId = addDep(dep, true);
					codeIDMap.put(excel.getCode(), impDepId);
					codeLevelMap.put(dep.getCode(), dep.getLevel());
					newSet.add(excel);
					
				}else{
					parentDep.setId(curentUserDepId);
					dep.setParentDep(parentDep);
					
					//部门层次（代码等级）
					impDepLevel = String.valueOf(Integer.parseInt(curentUserDepLevel) + 1);
					dep.setLevel(impDepLevel);
					impDepId = addDep(dep, true);
					codeIDMap.put(excel.getCode(), impDepId);
					codeLevelMap.put(dep.getCode(), dep.getLevel());
					noParentList.add(excel);
				}
				
			}catch(Exception e){
				excel.setErrorMsg(e.getMessage());
				errorList.add(excel);
				log.error(e.getMessage(),e);
			}
		}
	}
	
	/**
	 * Returns false when the loaded department has any child department or any person; a missing
	 * id is not handled here.
	 */
	@Override
	public boolean isCanDelete(String depId) {
		Department dep = depDao.queryDepartmentById(depId);
		List<Department> depList = dep.getChildDeps();
		if(depList!=null&&depList.size()>0){
			return false;
		}
		List<Person> personList = dep.getPersonList();
		if(personList!= null && personList.size()> 0)
			return false;
		return true;
	}
	@Override
	public boolean checkDepCode(String code) {
		Department dep = getDepartmentByCode(code);
		if(dep==null){
			return false;
		}else
			return true;
	}
	/**
	 * Returns the start department and its whole subtree with no flag filter, so inactive rows are
	 * included.
	 */
	@Override
	public List<Department> getAllDepartments(String depId) {
		String select = "select * from t_department connect by prior id = parent_id start with id = ? ";
		String[] values = new String[1];
		values[0] = depId;
		return (List<Department>)baseDao.getListBySQL(select, values, Department.class);
	}
	/**
	 * Maps rows of the person control-department table into Department only to count them. The
	 * method returns true when at least one row links this person to this department.
	 */
	@Override
	public boolean queryControlDeptByPerson(String deptid,String personid) {
		boolean flag = false;
		String select = "select * from t_bims_person_controldep where PERSON_ID=? and DEP_ID=?";
		String[] values = new String[2];
		values[0] = personid;
		values[1] = deptid;
		List<Department> list = (List<Department>) baseDao.getListBySQL(select, values, Department.class);
		if(list.size()>0){
			flag = true;
		}
		return flag;
	}
	/**
	 * Runs one subtree query per comma-separated control department and returns true as soon as
	 * depIds, compared as a single id, appears in one of them.
	 */
	@Override
	public boolean judgeDepIsControlDep(String controlDeps, String depIds) {
		String [] controlArray = controlDeps.split(",");
		for (String controlDep : controlArray) {
			List<Department> list=  getAllDepartments(controlDep);
			for (Department dep : list) {
				if(dep.getId().equals(depIds)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The subtree includes its start row, so passing the same id as parent and child returns true.
	 */
	@Override
	public boolean judgeDepIsChildDep(String parentDepId, String childDepId) {
		List<Department> deps = getAllDepartments(parentDepId);
		for (Department dep : deps) {
			if(childDepId.equals(dep.getId())){
				return true;
			}
		}
		return false;
	}
	@Transactional
	@Override
	public void deleteWorkFlowControlDept(String personId) {
		depDao.deleteWorkFlowControlDept(personId);
	}
	
	/**
	 * Adds a row for each person who controls the parent and does not remove existing rows, which
	 * is why updateDep deletes this department's rows first. dept.getParentDep() must be set.
	 */
	@Transactional
	private void syncWorkFlowControlDept(Department dept){
		String pId = dept.getParentDep().getId();
		List<WorkFlowControlDept> wfcdList = depDao.getWorkFlowControlDept(pId, null);
		if (wfcdList != null){
			for (WorkFlowControlDept wfcd : wfcdList){
				WorkFlowControlDept entity = new WorkFlowControlDept();
				entity.setPersonId(wfcd.getPersonId());
				entity.setDepId(dept.getId());
				addWorkFlowControlDept(entity);
			}
		}
	}
	
	@Override
	@Transactional
	public void addWorkFlowControlDept(WorkFlowControlDept wfcd) {
		depDao.addWorkFlowControlDept(wfcd);
	}

	/**
	 * Unlike the three-argument overload, this one uses >=, so rows stamped exactly at lastTime
	 * are returned again. It also always excludes the one fixed id.
	 */
	@Override
	public List<Department> querySynDepList(long lastTime, Page page) {
		StringBuffer selecttab = new StringBuffer(
				"from t_department where id<>'9999999999'");
		List<String> list = new ArrayList<String>();
		if (lastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME>=?");
			list.add(Long.toString(lastTime));
		}
		String selectCount = "select count(*) " + selecttab.toString();
		String select = "select * " + selecttab.toString()
				+ " order by N_LAST_UPDATE_TIME asc";

		return depDao.queryDepartmentListBySql(selectCount, select,
				list.toArray(), page);
	}

}
