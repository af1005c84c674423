/*
 * Backs the web service operations. Each method turns its string arguments into the parameter
 * shape an existing service expects, calls that service, and serializes the outcome to JSON;
 * clientVerify instead answers a numeric code parsed from the single sign-on constants.
 * readLoginParam is shared by validateUser and clientVerify, so both accept the same XML. Failure
 * texts come from the injected message source through MessageManager and are built as the generic
 * operate-fail text, a colon, then the specific reason. The class keeps no state beyond its
 * injected services.
 */
package com.ralvalor.uas.webservice.service.impl;

import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.Md5PwdEncoder;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DeviceService;
import com.ralvalor.uas.sso.bean.LoginParam;
import com.ralvalor.uas.sso.bean.UpdatePasswordParam;
import com.ralvalor.uas.sso.service.SingleSignOnService;
import com.ralvalor.uas.syn.entity.MDPAndPolice;
import com.ralvalor.uas.syn.service.PersonMDPService;
import com.ralvalor.uas.webservice.service.IRequestPowerService;

import java.io.StringReader;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * Web 服务业务实现：每个操作转给做这件事的已有服务，字符串结果为 JSON（登录为 LoginRst，其余为 Result）。
 *
 * 登录与客户端验证的报文为 XML，根元素名不限，子元素名同 LoginParam 的属性名，例如
 * &lt;login&gt;&lt;loginType&gt;1&lt;/loginType&gt;&lt;userName&gt;警号&lt;/userName&gt;&lt;passWord&gt;..&lt;/passWord&gt;
 * &lt;cardNo/&gt;&lt;imei/&gt;&lt;imsi/&gt;&lt;userPhoto/&gt;&lt;terminalType/&gt;&lt;/login&gt;。
 */
@Service
public class RequestPowerServiceImpl implements IRequestPowerService {

	@Autowired
	private SingleSignOnService singleSignOnService;

	@Autowired
	private UserManageService userManagerService;

	@Autowired
	private PersonMDPService personMDPService;

	@Autowired
	private DeviceService deviceService;

	@Autowired
	private ResourceBundleMessageSource message;

	@Override
	public String validateUser(String loginXml) {
		// 报文无法解析时 login(null) 答复参数错误
		return Util.toJsonStr(singleSignOnService.login(readLoginParam(loginXml)));
	}

	@Override
	public String useBillValidateUser(String bill) {
		return Util.toJsonStr(singleSignOnService.checkBill(bill));
	}

	@Override
	public String onlineadd(String jh) {
		return updateClientLoginTime(jh, new Date());
	}

	@Override
	public String onlineremove(String jh) {
		return updateClientLoginTime(jh, null);
	}

	/**
	 * 客户端在线状态即人员的客户端登录时间：上线记为当前时间，下线清空。
	 */
	private String updateClientLoginTime(String jh, Date loginTime) {
		// Looks the person up by code only, whereas changeUserPassword and clientVerify also
		// accept an identifier; an unknown code fails before anything is written.
		Person person = userManagerService.getUserByCode(jh);
		if (person == null) {
			return Util.toJsonStr(new Result(PamsConst.OPERATION_FLAG_FAIL,
					MessageManager.getProMessage(message, "common.message.operate.fail") + ":"
							+ MessageManager.getProMessage(message, "sso.updatepassword.error.notfindperson")));
		}
		// The entity is changed in memory first and then handed to the service to store the login
		// time; the success result carries the person's id as its data.
		person.setClientLoginTime(loginTime);
		userManagerService.updateClientLoginTime(person);
		return Util.toJsonStr(new Result(PamsConst.OPERATION_FLAG_SUCCESS, MessageManager.getProMessage(message, "common.message.operate.success"),
				person.getId()));
	}

	/**
	 * 重置口令（不校验原口令）：警员按警号或身份号码查找后经人员服务保存，MDP人员经 PersonMDPService 保存。
	 */
	@Override
	public String changeUserPassword(String strName, String strPass, String strType) {
		// The fail prefix is resolved once and shared by both failure replies; a blank name or
		// password is refused before any lookup.
		String fail = MessageManager.getProMessage(message, "common.message.operate.fail") + ":";
		if (StringUtils.isBlank(strName) || StringUtils.isBlank(strPass)) {
			return Util.toJsonStr(new Result(PamsConst.SSO_UPDATE_PASSWORD_FAIL,
					fail + MessageManager.getProMessage(message, "sso.updatepassword.error.paramerror")));
		}
		// One lookup covers both account kinds by matching strName as identifier or code; the
		// account's source then decides where the password is stored.
		MDPAndPolice account = personMDPService.getMDPAndPoliceByIdentifierOrCode(strName);
		if (account == null) {
			return Util.toJsonStr(new Result(PamsConst.SSO_UPDATE_PASSWORD_FAIL,
					fail + MessageManager.getProMessage(message, "sso.updatepassword.error.notfindperson")));
		}
		// Source "1" sends the new password and the account id to the MDP service; every other
		// source is treated as a police account whose id is a person id, and its password is
		// hashed here with Md5PwdEncoder before updateUser.
		if ("1".equals(account.getSource())) {
			personMDPService.updateMDPPassword(strPass, account.getId());
		} else {
			Person person = userManagerService.queryPersonById(account.getId());
			person.setPassword(Md5PwdEncoder.getInstance().encodePassword(strPass));
			userManagerService.updateUser(person);
		}
		return Util.toJsonStr(new Result(PamsConst.SSO_UPDATE_PASSWORD_SUCCESS,
				MessageManager.getProMessage(message, "common.message.operate.success"), account.getId()));
	}

	@Override
	public String pwdUpdate(String strName, String strPass, String strType, String oldPwd) {
		// Unlike changeUserPassword, this passes the old password along, so checking it and
		// choosing the reply are left to the single sign-on service.
		UpdatePasswordParam param = new UpdatePasswordParam();
		param.setCode(strName);
		param.setOldPassword(oldPwd);
		param.setNewPassword(strPass);
		return Util.toJsonStr(singleSignOnService.updatePassword(param));
	}

	/**
	 * 接入客户端验证：按报文中的安全卡号找卡，再做单点登录的安全卡绑定校验（userName 为空时按卡上的人员）。
	 * 返回单点登录返回码：0 通过，19 卡号为空，3 未找到安全卡，4 绑定校验未通过，1 报文有误或人员不存在。
	 */
	@Override
	public int clientVerify(String clientInfo) {
		LoginParam param = readLoginParam(clientInfo);
		if (param == null) {
			return Integer.parseInt(PamsConst.SSO_LOGIN_OPRST_CODE_FAIL);
		}
		// The card number is checked before any lookup, so a message without cardNo gets the
		// empty-card code even when its user is unknown.
		if (StringUtils.isBlank(param.getCardNo())) {
			return Integer.parseInt(PamsConst.SSO_LOGIN_OPRST_CODE_HARD_NO_EMPTY);
		}
		Device device = deviceService.getByCardNO(param.getCardNo());
		if (device == null) {
			return Integer.parseInt(PamsConst.SSO_LOGIN_OPRST_CODE_UNFINDECARDERROR);
		}
		// By default the binding is checked for the card's own holder; a non-blank userName
		// replaces that holder with the named person, and the check then runs for that person
		// against this card.
		String personId = device.getPersonId();
		if (StringUtils.isNotBlank(param.getUserName())) {
			Person person = userManagerService.getUserByCodeOrIdentifer(param.getUserName());
			if (person == null) {
				return Integer.parseInt(PamsConst.SSO_LOGIN_OPRST_CODE_FAIL);
			}
			personId = person.getId();
		}
		try {
			// A false result falls through to the same bind-check-fail code that the catch block
			// leads to.
			if (singleSignOnService.checkBindingState(personId, device, param.getImei(), param.getImsi())) {
				return Integer.parseInt(PamsConst.SSO_LOGIN_OPRST_CODE_SUCCESS);
			}
		} catch (Exception e) {
			// 校验未通过时抛出异常，答复同校验失败
		}
		return Integer.parseInt(PamsConst.SSO_LOGIN_OPRST_CODE_BINDCHECKFAIL);
	}

	/**
	 * 读登录报文；为空或不是 XML 时返回 null。
	 */
	static LoginParam readLoginParam(String xml) {
		if (StringUtils.isBlank(xml)) {
			return null;
		}
		// Any parse error, including a rejected DOCTYPE, ends in null, which login and
		// clientVerify treat as a malformed message.
		Element root;
		try {
			// 禁止DOCTYPE，防止外部实体注入
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document dom = reader.read(new StringReader(xml));
			root = dom.getRootElement();
		} catch (Exception e) {
			return null;
		}
		// A missing child element leaves its field null, since dom4j answers null for an absent
		// element; every field except passWord is trimmed, so spaces at either end of a password
		// are kept.
		LoginParam param = new LoginParam();
		param.setLoginType(root.elementTextTrim("loginType"));
		param.setUserName(root.elementTextTrim("userName"));
		param.setPassWord(root.elementText("passWord"));
		param.setCardNo(root.elementTextTrim("cardNo"));
		param.setImei(root.elementTextTrim("imei"));
		param.setImsi(root.elementTextTrim("imsi"));
		param.setUserPhoto(root.elementTextTrim("userPhoto"));
		param.setTerminalType(root.elementTextTrim("terminalType"));
		return param;
	}
}
