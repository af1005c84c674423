/*
 * Issues and verifies roaming credentials for people and apps, sending each public call to a
 * private implementation chosen by a version string. A user credential is built after looking up
 * the person by code and, when enabled, checking the security card binding. An app credential
 * needs a valid user credential and a permission check first: in-process for version 1.0, or
 * through identifyService and a remote authorization interface found through sodService for 2.0.
 * Verification compares the token's orgId with the configured local regionalism code: matching
 * tokens are checked against the stored record and its end time, and others are forwarded to a
 * remote UAS through toOffsiteCheck. New credentials are saved through the DAOs, and the id
 * returned by insert becomes the token id.
 */
package com.ralvalor.uas.roam.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvalor.uas.app.entity.AppRoamInfo;
import com.ralvalor.uas.app.service.AppService;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.RestfulQuery;
import com.ralvalor.uas.common.bean.RestfulResult;
import com.ralvalor.uas.common.bean.RoamPersonInfo;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.HttpUtils;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.entity.AppUseArea;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.roam.bean.AppInfo;
import com.ralvalor.uas.roam.bean.Credential;
import com.ralvalor.uas.roam.bean.Duration;
import com.ralvalor.uas.roam.bean.Head;
import com.ralvalor.uas.roam.bean.InterfaceInfo;
import com.ralvalor.uas.roam.bean.Load;
import com.ralvalor.uas.roam.bean.RmcInterface;
import com.ralvalor.uas.roam.bean.RoamConstans;
import com.ralvalor.uas.roam.bean.ServerSign;
import com.ralvalor.uas.roam.bean.Token;
import com.ralvalor.uas.roam.bean.UserInfo;
import com.ralvalor.uas.roam.bean.V1AppInfo;
import com.ralvalor.uas.roam.bean.V2AppInfo;
import com.ralvalor.uas.roam.dao.AppCredentialDao;
import com.ralvalor.uas.roam.dao.PersonCredentialDao;
import com.ralvalor.uas.roam.dao.RoamAppAuthDao;
import com.ralvalor.uas.roam.dao.RoamPersonDao;
import com.ralvalor.uas.roam.entity.AppCredential;
import com.ralvalor.uas.roam.entity.PersonCredential;
import com.ralvalor.uas.roam.entity.RoamAppUseArea;
import com.ralvalor.uas.roam.entity.RoamPerson;
import com.ralvalor.uas.roam.exception.RoamException;
import com.ralvalor.uas.roam.service.AppRoamService;
import com.ralvalor.uas.roam.service.AuthUserAppService;
import com.ralvalor.uas.roam.service.IdentifyService;
import com.ralvalor.uas.roam.service.RoamService;
import com.ralvalor.uas.roam.service.SodService;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DeviceService;
import com.ralvalor.uas.sso.service.SingleSignOnService;
import com.ralvalor.uas.syms.service.SystemConfigService;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service that keeps no state of its own beyond injected collaborators; configuration such
 * as the local regionalism code and expiry times is re-read from systemConfigService on each call.
 */
@Service
public class RoamServiceImpl implements RoamService {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(RoamServiceImpl.class);

	@Autowired
	private UserManageService userManageService;

	@Autowired
	private DeviceService deviceService;

	@Autowired
	private SystemConfigService systemConfigService;

	@Autowired
	private SingleSignOnService singleSignOnService;

	@Autowired
	private AppService appService;

	@Autowired
	private AppCredentialDao appCredentialDao;

	@Autowired
	private PersonCredentialDao personCredentialDao;

	@Autowired
	private EmpowerService empowerService;

	@Autowired
	private RoamAppAuthDao roamAppAuthDao;

	@Autowired
	private AppRoamService appRoamService;

	@Autowired
	private RoamPersonDao roamPersonDao;

	@Autowired
	private AuthUserAppService authUserAppService;

	/**
	 * Used only by the 2.0 app path, both to find the authorization interface URL and to look up
	 * the app name.
	 */
	@Autowired
	private SodService sodService;

	@Autowired
	private IdentifyService identifyService;

	/**
	 * 生成用户凭证
	 *
	 * @param code
	 *            警号
	 * @return 用户凭证
	 */
	@Override
	@Transactional
	public Credential createUserCredential(String code,String imei,String imsi,String cardId,
			String version) throws RoamException {
		// The comparison is written as "1.0".equals(version), so a null version does not throw and
		// falls into the OTHER_ERROR branch like any other unsupported value.
		if("1.0".equals(version)) {
			return createUserCredentialV1(code,imei,imsi,cardId);
		}else {
			throw new RoamException(RoamConstans.OTHER_ERROR, "版本错误");
		}
	}

	@Override
	@Transactional
	public Credential createAppCredential(Credential userCredential, String appId,
			String appRegionalismCode, String appNetworkCode, String appPackage, String version)
			throws RoamException {
		// Both versions issue the same kind of app credential. 1.0 checks the user credential and
		// permission itself, while 2.0 hands both checks to identifyService and the remote
		// authorization call.
		if("1.0".equals(version)) {
			return createAppCredentialV1(userCredential, appId, appRegionalismCode, appNetworkCode, appPackage);
		}else if("2.0".equals(version)) {
			return createAppCredentialV2(userCredential, appId, appRegionalismCode, appNetworkCode, appPackage);
		}else {
			throw new RoamException(RoamConstans.OTHER_ERROR, "版本错误");
		}
	}

	private Credential createAppCredentialV2(Credential userCredential, String appId,
			String appRegionalismCode, String appNetworkCode, String appPackage) throws RoamException {
		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		// Runs first, and any exception it throws propagates, so no permission call or insert
		// happens for an invalid user credential.
		identifyService.indentifyUserCredential(userCredential,"1");
		// Keeps the first two characters of the app region and pads with ten zeros, e.g.
		// "110105000000" becomes "110000000000". appRegionalismCode must be non-null with at least
		// two characters, or substring throws.
		String appOrgId = appRegionalismCode.substring(0,2) + "0000000000";
		authUserAppPower(userCredential, appId,appOrgId,appPackage,appNetworkCode);


		// This check comes after the identity and permission calls above, so those remote calls
		// have already run when a missing local code is reported.
		if(StringUtils.isBlank(localRegionalismCode)) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "创建应用凭证失败，系统未配置本地行政区域编码");
		}
		String appName;
		// Only a RoamException from the lookup falls back to TEMP_AUTH_APP; any other exception
		// type propagates and aborts creation.
		try{
			JSONObject jsonObject = sodService.queryAppInfo(appId,appOrgId, JSON.toJSONString(userCredential));
			appName = jsonObject.getString("appName");
		}catch (RoamException e){
			LOGGER.debug("未获取到应用详情信息，采用默认应用信息");
			appName = RoamConstans.TEMP_AUTH_APP;
		}
		Credential credential = new Credential();
		// The token starts without an id; the id is filled in only after the database insert
		// below.
		Token token = new Token(null, localRegionalismCode, null);
		long beginTime = System.currentTimeMillis();
		long endTime = 0L;
		// The setting is in seconds: "3600" gives endTime = beginTime + 3,600,000 ms. A
		// non-numeric value makes Long.parseLong throw NumberFormatException.
		String appTokenExpiredTime = systemConfigService.getValueByCode("appTokenExpiredTime");
		if(StringUtils.isNotBlank(appTokenExpiredTime)) {
			endTime = beginTime + Long.parseLong(appTokenExpiredTime) * 1000;
		}else {
			LOGGER.warn("------>系统未配置应用凭证过期时间，默认采用120分钟");
			// Default of 120*60*1000 = 7,200,000 ms, i.e. two hours; the product fits in an int,
			// so no overflow before widening.
			endTime = beginTime + 120*60*1000;
		}
		// Both times are stored as decimal strings of epoch milliseconds.
		Duration duration = new Duration(String.valueOf(beginTime), String.valueOf(endTime));
		Head head = new Head("1.0", Head.CRED_TYPE_APP, token, duration);
		head.setDuration(duration);
		credential.setHead(head);

		Load load = new Load();
		// Unlike 1.0, the package stored here is the one the caller passed, not one read from app
		// records.
		AppInfo appInfo = new V2AppInfo(appId, appRegionalismCode, appPackage, appName,
				"1", null, appNetworkCode);
		load.setAppInfo(appInfo);
		credential.setLoad(load);

		// The sign block is built from the same constant values for every credential this class
		// creates; nothing here depends on the credential's contents.
		ServerSign serverSign = new ServerSign(
				"SM3+SM2",
				"2WIjCJ/+94XmtIei2+/8eV40dxfvQGqV4ws7WDA5iNPc//zeZTFNewibqa8OSKprWq2P6mnWHMkVPYP+Qdl7Huc0qHJMVFUovF+mqtO5pSxrngem5kXmVK9v1NV7OMurPpa1FiQc1uU0A4Zae4ZrpynM2+qEck/D8KSvLvsKkCQ=",
				"b11000000000bdc",
				"http://192.168.24.108:8080");
		credential.setServerSign(serverSign);

		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("------>创建应用凭证成功：{},开始插入数据库......", JSON.toJSONString(credential));
		}

		AppCredential appCredential = new AppCredential(credential);
		// insert returns the generated id. The entity is built from the credential before that id
		// exists, so it must be written back into the token before returning.
		String tokenId = appCredentialDao.insert(appCredential);

		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("------>应用凭证插入数据库成功，tokenId：{}", tokenId);
		}
		// Gives the caller the same tokenId that authAppCredentialV1 later passes to
		// appCredentialDao.queryByTokenId.
		credential.getHead().getToken().setTokenId(tokenId);
		return credential;
	}

	/**
	 * 前往统一授权进行用户应用鉴权
	 *
	 * @param userCredential 用户凭证
	 * @param appId 应用id
	 * @param appOrgId 应用所在的行政区域编码
	 */
	private void authUserAppPower(Credential userCredential, String appId,String appOrgId,
								  String appPackage,String appNetworkCode)throws RoamException{
		// Asks a remote authorization service whether the user may use the app. The service
		// address is looked up for the local region, a JSON POST is sent, and the answer is read
		// from response headers. Any failure becomes a RoamException.
		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		UserInfo userInfo = userCredential.getLoad().getUserInfo();
		InterfaceInfo interfaceInfo;
		try {
			// Failures of the lookup are logged and rethrown with ERROR_OTHER_EXCEPTION, which
			// differs from the OTHER_ERROR used for the HTTP failures below.
			interfaceInfo = sodService.queryRegionalInterface(localRegionalismCode,"IF-UPM-SVC-01");
		}catch (Exception e){
			LOGGER.error("获取代码为IF-UPM-SVC-01的接口详情失败:{}",e.getMessage());
			throw new RoamException(RoamConstans.ERROR_OTHER_EXCEPTION,"获取代码为IF-UPM-SVC-01的接口详情失败");
		}
		Map<String,Object> parameter = new HashMap<>();
		parameter.put("personId",userInfo.getUserId());
		// The person's region comes from the token orgId, while the app region sent is the
		// truncated appOrgId, not the full code the caller supplied.
		parameter.put("personRegionalismCode",userCredential.getHead().getToken().getOrgId());
		parameter.put("appId",appId);
		parameter.put("appRegionalismCode",appOrgId);
		parameter.put("networkAreaCode",appNetworkCode);
		parameter.put("appPackage",appPackage);
		//执行请求
		HttpUtils.ResponseWrap responseWrap;
		try{
			// The whole user credential travels as JSON in a request header. It is URL-encoded as
			// UTF-8 so that its quotes, braces and non-ASCII text form a valid header value.
			responseWrap = HttpUtils.createPost(interfaceInfo.getInterfaceUrl())
					.addJsonBody(parameter)
					.addHeader("userCredential", URLEncoder.encode(JSON.toJSONString(userCredential),"UTF-8"))
					.execute();
		}catch (Exception e) {
			LOGGER.error("前往统一授权进行用户应用鉴权失败:{}",e.getMessage());
			throw new RoamException(RoamConstans.OTHER_ERROR,"前往统一授权进行用户应用鉴权失败");
		}
		// Any status other than 200, including other 2xx codes, is treated as failure before the
		// headers are read.
		if (200 != responseWrap.statusCode()) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "前往统一授权进行用户应用鉴权失败，状态码异常");
		}
		//判断返回结果
		String code = responseWrap.getHeaderValue("code");
		String message = responseWrap.getHeaderValue("message");
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("前往统一授权进行用户应用鉴权返回结果：code:{},message:{}",code,message);
		}
		// ROAM_NO_POWER is translated into the same CREATE_APP_CRED_NO_USE_POWER error the 1.0
		// path uses. Only "0" passes, and a missing code header (null) fails through the else
		// branch.
		if(RoamConstans.ROAM_NO_POWER.equals(code)) {
			throw new RoamException(RoamConstans.CREATE_APP_CRED_NO_USE_POWER, "该用户无使用该应用权限");
		}else if(!"0".equals(code)) {
			LOGGER.error("前往统一授权进行用户应用鉴权失败，返回code异常：{}，message：{}", code, message);
			throw new RoamException(RoamConstans.OTHER_ERROR, "前往统一授权进行用户应用鉴权失败，返回code异常：" + code);
		}
	}

	@Override
	public RoamPersonInfo authUserCredential(Credential credential, String version)
			throws RoamException {
		// Only "1.0" is supported; the result is the person information from either the local
		// database or the remote UAS.
		if("1.0".equals(version)) {
			return authUserCredentialV1(credential);
		}else {
			throw new RoamException(RoamConstans.OTHER_ERROR, "版本错误");
		}
	}

	@Override
	public boolean authPersonAppPower(String userId, String personRegionalismCode,
			String appId, String appRegionalismCode, String appNetworkCode,
			String appPackage, String version) throws RoamException {
		// Only "1.0" is supported. A false result means no permission, but a package-name mismatch
		// for a local app throws instead.
		if("1.0".equals(version)) {
			return authPersonAppPowerV1(userId, personRegionalismCode, appId,
					appRegionalismCode, appNetworkCode, appPackage);
		}else {
			throw new RoamException(RoamConstans.OTHER_ERROR, "版本错误");
		}
	}

	@Override
	public RoamPerson queryRoamPersonByIdAndRegionalismCode(String personId, String regionalismCode) {
		// Direct pass-through to the DAO with no version handling or existence check.
		return roamPersonDao.getByPersonIdAndRegionalismCode(personId, regionalismCode);
	}

	@Override
	public void authAppCredential(Credential appCredential, String version) throws RoamException {
		// Only "1.0" is supported. The method returns normally when the credential is valid and
		// signals every failure by throwing.
		if("1.0".equals(version)) {
			authAppCredentialV1(appCredential);
		}else {
			throw new RoamException(RoamConstans.OTHER_ERROR, "版本错误");
		}
	}

	/*---------------------------------私有方法---------------------------------*/

	private void authAppCredentialV1(Credential credential) throws RoamException {
		LOGGER.debug("------>开始校验应用凭证......");
		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		if(StringUtils.isBlank(localRegionalismCode)) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "系统未配置本地行政区域编码");
		}

		// The issuing region in the token decides the path: the local store for this region's
		// credentials, the remote UAS for all others.
		String regionalismCode = credential.getHead().getToken().getOrgId();

		if(localRegionalismCode.equals(regionalismCode)) {
			LOGGER.debug("------>应用凭证本地验签......");
			// Only the token id is used to find the record, and expiry is judged from the stored
			// endTime, so editing the Duration in a presented credential has no effect.
			AppCredential appCredential = appCredentialDao
					.queryByTokenId(credential.getHead().getToken().getTokenId());
			if(appCredential == null) {
				throw new RoamException(RoamConstans.CHECK__CERD_APP_CERD_UNEXIST, "该凭证信息不属于移动警务平台发放凭证");
			}

			long now = System.currentTimeMillis();
			long endTime = appCredential.getEndTime();
			// now equal to endTime still counts as valid. Expired app credentials report code "4".
			if (now > endTime) {// 过期
				throw new RoamException("4", "凭证信息过期");
			}
		}else {
			LOGGER.debug("------>应用凭证异地验签......");
			String result = toOffsiteCheck(credential, "1.0");
			RestfulResult<JSONObject> restfulResult = JSON.parseObject(result,
					new TypeReference<RestfulResult<JSONObject>>() {});
			// Remote failures are reported inside data: a null data is an error, and a non-"0"
			// data.code is rethrown with the remote code and a "[异地]" prefix on its message.
			JSONObject data = restfulResult.getData();
			if(data == null) {
				throw new RoamException(RoamConstans.OTHER_ERROR, "异地验签应用凭证失败，返回data为空");
			}
			if(!"0".equals(data.getString("code"))) {
				throw new RoamException(data.getString("code"), "[异地]" + data.getString("message"));
			}
		}
	}

	private RoamPersonInfo authUserCredentialV1(Credential credential) throws RoamException {
		LOGGER.debug("------>开始校验用户凭证......");
		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		if(StringUtils.isBlank(localRegionalismCode)) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "凭证失败，系统未配置本地行政区域编码");
		}
		// Read before the local/remote split and used only on the local path, to match against the
		// stored record.
		String personId = credential.getLoad().getUserInfo().getUserId();

		String regionalismCode = credential.getHead().getToken().getOrgId();

		if(localRegionalismCode.equals(regionalismCode)) {
			LOGGER.debug("------>用户凭证本地验签......");
			PersonCredential personCredential = personCredentialDao
					.queryByTokenId(credential.getHead().getToken().getTokenId());
			// The stored record must exist and belong to the same person id as the presented
			// credential, so a valid token id cannot be reused under another user id.
			if(personCredential == null || !personCredential.getPersonId().equals(personId)) {
				throw new RoamException(RoamConstans.CHECK_CRED_USER_CERT_UNEXIST, "用户该凭证信息不属于移动警务平台发放凭证");
			}

			long now = System.currentTimeMillis();
			long endTime = personCredential.getEndTime();
			// Expired user credentials report code "1", unlike the "4" used for app credentials.
			if (now > endTime) {// 过期
				throw new RoamException("1", "用户凭证信息过期");
			}

			// The person is re-read from user management, so the returned info reflects current
			// data rather than what was put in the credential at issue time.
			Person person = userManageService.queryPersonById(personId);
			if(person == null) {
				throw new RoamException(RoamConstans.OTHER_ERROR, "凭证中用户信息不存在");
			}

			return RoamPersonInfo.personTransferToRoamBean(person);
		}else {
			LOGGER.debug("------>用户凭证异地验签......");
			String result = toOffsiteCheck(credential, "1.0");
			RestfulResult<JSONObject> restfulResult = JSON.parseObject(result,
					new TypeReference<RestfulResult<JSONObject>>() {});
			JSONObject data = restfulResult.getData();
			if(data == null) {
				throw new RoamException(RoamConstans.OTHER_ERROR, "异地验签失败，返回data为空");
			}
			if(!"0".equals(data.getString("code"))) {
				throw new RoamException(data.getString("code"), "[异地]" + data.getString("message"));
			}
			// On success the remote response carries the person under "personInfo", which is
			// mapped straight to RoamPersonInfo.
			return data.getObject("personInfo", RoamPersonInfo.class);
		}
	}

	/**
	 * Posts a credential to the remote UAS that issued it and returns the raw response text;
	 * callers parse it as RestfulResult<JSONObject>.
	 */
	private String toOffsiteCheck(Credential credential,String version) throws RoamException {
		LOGGER.debug("------>前往异地验签票据......");
		String regionalismCode = credential.getHead().getToken().getOrgId();
		// 异地验签
		RmcInterface offsiteUasAddress = appRoamService
				.getInterface(regionalismCode, "3", "CHECK_CREDENTIAL");
		if (offsiteUasAddress == null) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "异地验签失败，获取异地UAS地址为空");
		}else {
			LOGGER.debug("------>前往SOD获取异地UAS地址信息：{}", Util.toJsonStr(offsiteUasAddress));
		}

		RestfulQuery<JSONObject> restfulQuery = new RestfulQuery<JSONObject>();
		// Each request gets a fresh UUID as its message id.
		restfulQuery.setMessageId(Util.getUUID());
		restfulQuery.setVersion(version);
		JSONObject parameter = new JSONObject();
		// The parameter key depends on the credential type: "userCredential" for person
		// credentials and "appCredential" for app credentials. Any other type is rejected before
		// any HTTP call.
		String credType = credential.getHead().getCredType();
		if (Head.CRED_TYPE_PERSON.equals(credType)) {
			parameter.put("userCredential", credential);
		} else if(Head.CRED_TYPE_APP.equals(credType)){
			parameter.put("appCredential", credential);
		}else {
			throw new RoamException(RoamConstans.OTHER_ERROR, "凭证类型错误");
		}
		restfulQuery.setParameter(parameter);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();

		String param = JSON.toJSONString(restfulQuery);
		LOGGER.debug("------>前往异地UAS校验票据参数：{}", param);
		// 返回验证结果
		String result = httpRequestUtil.httpPostJson(offsiteUasAddress.getInterfaceAddress(), JSON.toJSONString(restfulQuery));
		LOGGER.debug("<------前往异地UAS校验票据结果：{}", result);
		// A blank response is an error, so callers only receive non-blank text to parse.
		if(StringUtils.isBlank(result)) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "异地验签失败，获取异地UAS地址为空");
		}
		return result;
	}

	private Credential createUserCredentialV1(String code,String imei,String imsi,String cardId) throws RoamException {
		// The code is the lookup key for the person; an unknown code fails with
		// CREATE_USER_CREDENTIAL_CODE_UNEXIST before any device work.
		Person person = userManageService.getUserByCode(code);
		if(person == null){
			throw new RoamException(RoamConstans.CREATE_USER_CREDENTIAL_CODE_UNEXIST,"创建失败，警号不存在");
		}
		Device device = null;
		// The device is looked up only when a card id is given, and a missing device is only
		// logged here; whether that is fatal depends on the card-check setting below.
		if(StringUtils.isNotBlank(cardId)){
			device = deviceService.getByCardNO(cardId);
		}
		if(device == null) {
			LOGGER.warn("------>device 信息为空");
		}

		// Boolean.parseBoolean is true only for "true" in any case, so an absent or other value
		// turns the card check off.
		boolean isCheckDevice = Boolean.parseBoolean(
				systemConfigService.getValueByCode(PamsConst.WEBSERVICE_IF_CHECK_DEIVCE));
		LOGGER.info("------>检查安全卡是否存在：" + isCheckDevice);
		// The device returned by updateDevice replaces the one looked up above, and all later
		// checks use the returned device.
		device = singleSignOnService.updateDevice(isCheckDevice, device, cardId, imsi, imei, person.getId(),null);
		if(device == null && isCheckDevice) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "创建用户凭证失败，开启用户卡校验但是未找到安全卡信息");
		}

		// The binding check runs only when card checking is on. A RoamException from inside is
		// rethrown unchanged to keep its code, and any other exception is wrapped as OTHER_ERROR.
		try {
			if(isCheckDevice
					&& !singleSignOnService.checkBindingState(person.getId(), device, imei,imsi)) {
				throw new RoamException(RoamConstans.OTHER_ERROR, "安全卡绑定信息验证未通过");
			}
		} catch (RoamException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("------>校验三码绑定异常：{}", e.getMessage(), e);
			throw new RoamException(RoamConstans.OTHER_ERROR, "校验三码绑定异常");
		}

		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		if(StringUtils.isBlank(localRegionalismCode)) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "创建用户凭证失败，系统未配置本地行政区域编码");
		}

		Credential credential = new Credential();
		Token token = new Token(null, localRegionalismCode, null);
		long beginTime = System.currentTimeMillis();
		long endTime = 0L;
		// Same seconds-to-milliseconds rule as for app credentials, read from the key
		// userTokenExpiredTime, with the same two-hour default.
		String userTokenExpiredTime = systemConfigService.getValueByCode("userTokenExpiredTime");
		if(StringUtils.isNotBlank(userTokenExpiredTime)) {
			endTime = beginTime + Long.parseLong(userTokenExpiredTime) * 1000;
		}else {
			LOGGER.warn("------>系统未配置用户凭证过期时间");
			endTime = beginTime + 120*60*1000;
		}
		Duration duration = new Duration(String.valueOf(beginTime), String.valueOf(endTime));
		Head head = new Head("1.0", Head.CRED_TYPE_PERSON, token, duration);
		credential.setHead(head);

		Load load = new Load();
		// The user info is built from the person record and tagged with the local region code.
		UserInfo userInfo = new UserInfo(person, localRegionalismCode);
		load.setUserInfo(userInfo);
		credential.setLoad(load);

		ServerSign serverSign = new ServerSign(
				"SM3+SM2",
				"2WIjCJ/+94XmtIei2+/8eV40dxfvQGqV4ws7WDA5iNPc//zeZTFNewibqa8OSKprWq2P6mnWHMkVPYP+Qdl7Huc0qHJMVFUovF+mqtO5pSxrngem5kXmVK9v1NV7OMurPpa1FiQc1uU0A4Zae4ZrpynM2+qEck/D8KSvLvsKkCQ=",
				"b11000000000bdc",
				"http://192.168.24.108:8080");
		credential.setServerSign(serverSign);


		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("------>创建用户凭证成功：{},开始插入数据库......", JSON.toJSONString(credential));
		}
		LOGGER.debug(Util.toJsonStr(credential));

		PersonCredential personCredential = new PersonCredential(credential);
		// authUserCredentialV1 later finds this record by the tokenId returned here and checks its
		// personId and endTime.
		String tokenId = personCredentialDao.insert(personCredential);

		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("------>用户凭证插入数据库成功，tokenId：{}", tokenId);
		}

		credential.getHead().getToken().setTokenId(tokenId);

		return credential;

	}

	private Credential createAppCredentialV1(Credential userCredential, String appId,
			String appRegionalismCode, String appNetworkCode, String appPackage) throws RoamException {
		// The result is discarded; the call is made for its exceptions, which stop creation for an
		// invalid or expired user credential.
		authUserCredentialV1(userCredential);
		UserInfo userInfo = userCredential.getLoad().getUserInfo();
		String appOrgId = appRegionalismCode.substring(0,2) + "0000000000";
		// The truncated appOrgId is passed as the app region, so the local branch of
		// authPersonAppPowerV1 is taken only when the configured local code equals that
		// two-digit-plus-zeros form.
		boolean authAppPower = authPersonAppPowerV1(userInfo.getUserId(), userCredential.getHead().getToken().getOrgId(),
				appId,appOrgId,appNetworkCode,appPackage);
		if(!authAppPower) {
			throw new RoamException(RoamConstans.CREATE_APP_CRED_NO_USE_POWER, "该用户无使用该应用权限");
		}

		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		if(StringUtils.isBlank(localRegionalismCode)) {
			throw new RoamException(RoamConstans.OTHER_ERROR, "创建应用凭证失败，系统未配置本地行政区域编码");
		}
		String appName;
		String appPackageName;
		// Here the full appRegionalismCode is compared with the local code, unlike the truncated
		// form used for the permission check above.
		if(!localRegionalismCode.equals(appRegionalismCode)) {
			try {
				RestfulResult result = queryOffsiteApp(appId, appRegionalismCode, appNetworkCode);
				// Any exception on the remote path, including a null data causing a
				// NullPointerException, is caught and reported as a remote lookup error.
				JSONObject appInfo = (JSONObject) result.getData();
				appName = appInfo.getString("appName");
				appPackageName = appInfo.getString("appPackage");
			} catch (Exception e) {
				LOGGER.error("------>前往异地获取应用信息异常：{}", e.getMessage(), e);
				throw new RoamException(RoamConstans.OTHER_ERROR, "前往异地获取应用信息异常");
			}
		}else {
			// On the local path the name and package come from the stored app record, not from the
			// caller's appPackage.
			AppRoamInfo appInfo = appService.queryById(appId);
			if(appInfo == null) {
				throw new RoamException(RoamConstans.NO_APP_INFO, "创建应用凭证失败，未查到应用信息");
			}
			appName = appInfo.getName();
			appPackageName = appInfo.getAppPackage();
		}
		Credential credential = new Credential();
		Token token = new Token(null, localRegionalismCode, null);
		long beginTime = System.currentTimeMillis();
		long endTime = 0L;
		String appTokenExpiredTime = systemConfigService.getValueByCode("appTokenExpiredTime");
		if(StringUtils.isNotBlank(appTokenExpiredTime)) {
			endTime = beginTime + Long.parseLong(appTokenExpiredTime) * 1000;
		}else {
			LOGGER.warn("------>系统未配置应用凭证过期时间");
			endTime = beginTime + 120*60*1000;
		}
		Duration duration = new Duration(String.valueOf(beginTime), String.valueOf(endTime));
		Head head = new Head("1.0", Head.CRED_TYPE_APP, token, duration);
		credential.setHead(head);
		head.setDuration(duration);

		Load load = new Load();
		// Name and package are the looked-up values, so a V1 credential records the registered
		// package even when the caller sent a different one.
		AppInfo appInfo = new V1AppInfo(appId, appRegionalismCode, appPackageName, appName, null, null, appNetworkCode);
		load.setAppInfo(appInfo);
		credential.setLoad(load);

		ServerSign serverSign = new ServerSign(
				"SM3+SM2",
				"2WIjCJ/+94XmtIei2+/8eV40dxfvQGqV4ws7WDA5iNPc//zeZTFNewibqa8OSKprWq2P6mnWHMkVPYP+Qdl7Huc0qHJMVFUovF+mqtO5pSxrngem5kXmVK9v1NV7OMurPpa1FiQc1uU0A4Zae4ZrpynM2+qEck/D8KSvLvsKkCQ=",
				"b11000000000bdc",
				"http://192.168.24.108:8080");
		credential.setServerSign(serverSign);

		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("------>创建应用凭证成功：{},开始插入数据库......", JSON.toJSONString(credential));
		}

		AppCredential appCredential = new AppCredential(credential);
		String tokenId = appCredentialDao.insert(appCredential);

		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("------>应用凭证插入数据库成功，tokenId：{}", tokenId);
		}
		credential.getHead().getToken().setTokenId(tokenId);
		return credential;
	}

	private boolean authPersonAppPowerV1(String userId,
			String personRegionalismCode, String appId,
			String appRegionalismCode, String appNetworkCode, String appPackage) throws RoamException {
		LOGGER.debug("------>开始校验用户应用权限......");

		String localRegionalismCode = systemConfigService.getValueByCode(RoamConstans.REGIONALISM_KEY);
		if(StringUtils.isBlank(localRegionalismCode)) {
			throw new RoamException(RoamConstans.OTHER_ERROR,
					"系统未配置本地行政区域编码");
		}

		// Local permission applies only when both the person and the app belong to the local
		// region; every other combination goes to the roaming authorization table.
		if(localRegionalismCode.equals(personRegionalismCode) &&
				localRegionalismCode.equals(appRegionalismCode)) {
			LOGGER.debug("------>本地人员本地应用......");
			List<AppUseArea> list = empowerService.queryAppUseAreaByPersonId(userId);
			Set<String> defaultLimits = empowerService.queryDefaultLimits();
			// The allowed app ids are the default set plus every app from the person's use areas;
			// the HashSet removes duplicates.
			Set<String> limits = new HashSet<>(defaultLimits);
			for (AppUseArea appUseArea : list) {
				limits.add(appUseArea.getAppId());
			}
			// The first matching id decides the result. If none matches, the loop ends and the
			// method falls through to return false.
			for (String appIdLimit : limits) {
				if(appId.equals(appIdLimit)) {
					LOGGER.debug("------>权限校验通过，检查包名......");
					AppRoamInfo appInfo = appService.queryById(appId);
					if(appInfo == null) {
						LOGGER.debug("------>库中未查到该应用信息，校验失败......");
						return false;
					}
					// Only apps with framework type "1" get a package check, and a mismatch throws
					// instead of returning false. Other types pass without one.
					if("1".equals(appInfo.getAppFrameworkType())) {
						LOGGER.debug("------>安卓应用检查传入包名是否正确......");
						if(appInfo.getAppPackage().equals(appPackage)) {
							LOGGER.debug("------>包名正确，验证成功......");
							return true;
						}else {
							LOGGER.debug("------>包名不符，验证失败......，库中包名：{}，传入包名：{}", appInfo.getAppPackage(), appPackage);
							throw new RoamException(RoamConstans.OTHER_ERROR,
									"包名不符，验证失败");
						}
					}
					return true;
				}
			}
		}else {
			LOGGER.debug("------>开始校验异地人员应用权限信息......");
			// Remote permission needs a roaming authorization record for this person, app and
			// network area; without one the method returns false.
			RoamAppUseArea roamAppUseArea = roamAppAuthDao.checkAuth(
					userId, personRegionalismCode, appId,
					appRegionalismCode, appNetworkCode);
			if(roamAppUseArea != null) {
				//查询应用详情，判断应用类型，根据类型验证包名
				try {
					LOGGER.debug("------>权限校验通过，前往mdp查询异地应用详情......");
					RestfulResult restfulResult = queryOffsiteApp(appId, appRegionalismCode, appNetworkCode);
					JSONObject appInfo = (JSONObject) restfulResult.getData();

					if(appInfo == null) {
						return false;
					}
					// Same package rule as the local branch, except that a missing or different
					// package returns false instead of throwing.
					if(!"1".equals(appInfo.getString("appFrameworkType"))) {
						return true;
					}else {
						if(StringUtils.isNotBlank(appPackage)
								&& appPackage.equals(appInfo.getString("appPackage"))) {
							return true;
						}else {
							return false;
						}
					}
				}catch (Exception e) {
					LOGGER.error("------>前往异地查询应用详情异常：{}", e.getMessage(), e);
					throw new RoamException(RoamConstans.OTHER_ERROR, "前往异地查询应用详情异常");
				}
			}
		}
		return false;
	}

	private RestfulResult queryOffsiteApp(String appId, String appRegionalismCode, String appNetworkCode)
			throws Exception {
		// The endpoint is the configured base URL followed by the fixed MDP_QUERY_OFFSITE_APP
		// path.
		String mdpUrl = systemConfigService.getValueByCode(RoamConstans.MDP_URL);
		mdpUrl += RoamConstans.MDP_QUERY_OFFSITE_APP;

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("appId", appId);
		jsonObject.put("regionalismCode", appRegionalismCode);

		// The request body carries only appId and regionalismCode, under a fresh message id and
		// version "1.0".
		RestfulQuery<JSONObject> restfulQuery = new RestfulQuery<JSONObject>(Util.getUUID(), "1.0", jsonObject);

		String query = JSON.toJSONString(restfulQuery);
		LOGGER.debug("------>前往mdp查询异地应用参数：{}", query);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();

		String result = httpRequestUtil.httpPostJson(mdpUrl, query);
		// The response is URL-decoded as UTF-8 before the blank check and before being parsed as
		// JSON.
		result = URLDecoder.decode(result, "utf-8");
		LOGGER.debug("<------前往mdp查询异地应用结果：{}", result);

		if(StringUtils.isBlank(result)) {
			throw new Exception("前往异地获取应用信息异常，返回结果为空");
		}
		// Parsed with a TypeReference so that getData yields a JSONObject, which is why callers
		// can cast the raw RestfulResult's data.
		return JSON.parseObject(result, new TypeReference<RestfulResult<JSONObject>>(){});
	}

}
