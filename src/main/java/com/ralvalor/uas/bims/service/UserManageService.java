/*
 * Declares the person operations: adding persons with or without a device, edits that keep
 * history, lookups by id, code, mobile or identifier, paged and sync queries, spreadsheet import,
 * uniqueness checks, control-department settings and login bookkeeping.
 */
package com.ralvalor.uas.bims.service;

import com.ralvalor.uas.bims.bean.ImpPersonExcelBean;
import com.ralvalor.uas.bims.bean.PersonBean;
import com.ralvalor.uas.bims.bean.QueryDeviceBean;
import com.ralvalor.uas.bims.bean.QueryPersonBean;
import com.ralvalor.uas.bims.bean.QueryPersonExcelBean;
import com.ralvalor.uas.bims.entity.Mobile;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.entity.PersonExcel;
import com.ralvalor.uas.bims.entity.PersonUpdated;
import com.ralvalor.uas.common.bean.SynQueryParam;
import com.ralvalor.uas.common.util.Page;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.web.multipart.MultipartFile;

/**
 * 人员管理服务接口
 */
public interface UserManageService {

	public void add(QueryPersonBean personBean, QueryDeviceBean device);

	public String addUser(Person person);

	public String addUserAndDevice(Person person, QueryDeviceBean device);

	public void updateUser(Person person);

	public List<PersonUpdated> queryEditHistoryById(String id);

	public void deletePersonById(String id);

	public void delete(String id);

	public Person queryPersonById(String id);

	public List<Person> queryPersonListByNameOrCode(String nameOrCode,
			String controlDepIds, String controlPolices, Page page);

	public List<Person> queryPersonList(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices, Page page);

	public Person getUserByCode(String code);

	public Person getUserByMobile(String mobile);

	public Person getUserByIdentifer(String identifier);

	public Person getUserByCodeOrIdentifer(String code);

	/**
	 * Declared to throw a checked Exception, so callers must handle a failed edit. editorId is
	 * passed separately from the person being edited.
	 */
	public void updatePersonForEdit(QueryPersonBean personBean,
			QueryDeviceBean queryDeviceBean, String editorId) throws Exception;

	public List<PersonExcel> queryPersonExcelList(QueryPersonExcelBean queryBean,
			String controlDepIds, Page page);

	/**
	 * As with department import, results come back only through the set, lists and map passed in.
	 * createPersonId is passed separately from the file.
	 */
	public void importPerson(MultipartFile file,
			Set<ImpPersonExcelBean> wellList, List<ImpPersonExcelBean> exitList,
			List<ImpPersonExcelBean> infoNotExitList,
			List<ImpPersonExcelBean> errorList, Map totalCount,
			String createPersonId) throws Exception;

	public void saveSkin(String personId, String skinCode);

	/**
	 * Returns a Mobile entity, so the owner is reached through its getPerson, which is null for
	 * detached numbers.
	 */
	public Mobile getMobile(String mobile);

	public void deleteNoPersonMobile();

	/**
	 * Identifier and code checks come in pairs, with and without a personId argument, and each
	 * returns a boolean.
	 */
	public boolean checkIdentifer(String identifer);

	public boolean checkCode(String code);

	public boolean checkIdentifer(String identifer, String personId);

	public boolean checkCode(String code, String personId);

	public void deleteDeviceByPersonId(String personId);

	public List<Person> getWorkFlowUserList(String groupid, String personId,
			String powerid);

	public void saveControlDeptList(String personId, String controldept,
			String controlpolice);

	public PersonBean getPersonById(String id);

	public String getWorkFlowUser(String personId, String groupId);

	/**
	 * Takes several numbers at once and answers with a String rather than a boolean.
	 */
	public String checkMobileIsExist(String[] mobiles);

	public boolean checkdelete(String personId);

	public int checkCardCanEdit(String cardState);

	public String getBingDingState(String cardType);

	public List<QueryPersonBean> queryPersonList2(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices, Page page);

	public boolean judgePerson(String personPolice, String controlPolice);

	/**
	 * Both sync queries take a SynQueryParam and a Page; the second variant is declared at the end
	 * of the interface.
	 */
	public List<Person> querySynPersonList(SynQueryParam synQueryParam,
			Page page);

	public void updateUserDep(String ids, String depId);

	public void updateClientLoginTime(Person person);

	public void updateUserNotUpdateLastupdatetime(Person person);

	public List<Person> querySynPersonListWithoutFuJing(
			SynQueryParam synQueryParam, Page page);
}
