/*
 * Base for Spring MVC controllers. It reloads the session operator's Person and exposes the
 * operator's controlled departments, police types and current menu through public fields. Each
 * accessor reads "operator" from the HttpSession and fetches a fresh Person by id from
 * UserManageService. It attaches that Person to the operator and then reads from the operator.
 * getPower uses the operator field without loading it, so setMenuInfo calls setOperator first. The
 * fields are instance state overwritten on every call.
 */
package com.ralvalor.uas.common.basecontroler;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.util.BeanUtils;
import com.ralvalor.uas.login.entity.Operator;
import com.ralvalor.uas.upms.entity.SysPower;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

public class BaseControler {
	
	
	/**
	 * Looked up through BeanUtils when the controller is constructed rather than injected.
	 */
	private UserManageService userManage = BeanUtils.getBean(UserManageService.class);

	public Person person;
	public Operator operator;
	
	public String menuName;
	public String menuCode;
	public String menuLinkPage;
	
	/**
	 * 获取用户权限最高支队级
	 * 
	 * @param request
	 * @return
	 */
	public String getRootId(HttpServletRequest request) {
		operator = (Operator) request.getSession().getAttribute("operator");
		// A session without an "operator" attribute throws NullPointerException here.
		person = userManage.queryPersonById(operator.getPerson().getId());
		operator.setPerson(person);

		String rootIds = operator.getControlDeps();
		String[] rootId = rootIds.split(",");
		// Returns the first entry of the comma-separated list; an empty list yields "".
		return rootId[0];
	}
	
	/**
	 * 获取当前操作员管理的部门
	 * 
	 * @param request
	 * @return
	 */
	public String getControlDeps(HttpServletRequest request) {
		operator = (Operator) request.getSession().getAttribute("operator");
		person = userManage.queryPersonById(operator.getPerson().getId());
		operator.setPerson(person);
		return operator.getControlDeps();
	}
	
	/**
	 * 获取当前操作员管理的警种
	 * 
	 * @param request
	 * @return
	 */
	public String getControlPolices(HttpServletRequest request) {
		operator = (Operator) request.getSession().getAttribute("operator");
		person = userManage.queryPersonById(operator.getPerson().getId());
		operator.setPerson(person);
		return operator.getControlPolices();
	}
	
	public void setOperator(HttpServletRequest request) {
		operator = (Operator) request.getSession().getAttribute("operator");
		person = userManage.queryPersonById(operator.getPerson().getId());
		operator.setPerson(person);
	}
	
	public SysPower getPower(HttpServletRequest request, String menuId, String parentId) {

		// The menu is found by parentId in the top-level menu and then by menuId among its
		// children. An unknown parentId fails here if that lookup returns null.
		return operator.getTopMenu().get(parentId).getChildren().get(menuId);
	}

	/**
	 * 加载当前操作员，并设置当前菜单的编码、名称和链接页面
	 * 
	 * @param request
	 * @param menuId
	 * @param parentId
	 * 
	 */
	public void setMenuInfo(HttpServletRequest request, String menuId, String parentId) {
		
		setOperator(request);
		
		SysPower sysPower = getPower(request, menuId, parentId);

		menuCode = menuId;
		menuName = sysPower.getName();
		menuLinkPage = sysPower.getLink_page();

	}

	@InitBinder
	protected void initBinder(WebDataBinder binder) {
		// Auto-growing lets request parameters such as items[5].name create the missing nested
		// objects and list elements. Growth is capped at index 102400 (1024 * 100).
		binder.setAutoGrowNestedPaths(true);
		binder.setAutoGrowCollectionLimit(1024 * 100);
	}
	
	
}
