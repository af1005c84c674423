/*
 * Authenticates people for single sign-on and issues, checks, extends and deletes signed login
 * tickets ("bills") as a transactional Spring service. login and LoginNoPassword identify the
 * person, reconcile the security-card device record through updateDevice and checkBindingState,
 * then hand off to createBill. createBill signs the JSON of the user info with a private key
 * cached in a static field, stores the signed bill through singleSignOnDao and returns it
 * encrypted. checkBill splits an incoming "|"-separated ticket, verifies it locally or remotely
 * and can also check an app package permission. Login outcomes are written to the audit trail
 * through rzsjService.add.
 */
package com.ralvalor.uas.sso.service.impl;

import com.alibaba.fastjson.JSON;
import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.bims.entity.Department;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.bims.service.DepManageService;
import com.ralvalor.uas.bims.service.UserManageService;
import com.ralvalor.uas.common.bean.Result;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.EncryptDeciphering;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.Md5PwdEncoder;
import com.ralvalor.uas.common.util.MessageManager;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.service.AppPlatformService;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.login.service.LoginService;
import com.ralvalor.uas.rzsj.service.RzsjService;
import com.ralvalor.uas.scms.entity.Device;
import com.ralvalor.uas.scms.service.DeviceService;
import com.ralvalor.uas.sso.bean.Bill;
import com.ralvalor.uas.sso.bean.LoginParam;
import com.ralvalor.uas.sso.bean.LoginRst;
import com.ralvalor.uas.sso.bean.SignUserInfo;
import com.ralvalor.uas.sso.bean.TokenStrListResult;
import com.ralvalor.uas.sso.bean.UpdatePasswordParam;
import com.ralvalor.uas.sso.bean.UserAppInfo;
import com.ralvalor.uas.sso.bean.UserInfo;
import com.ralvalor.uas.sso.bean.V2Bill;
import com.ralvalor.uas.sso.bean.V2UserInfo;
import com.ralvalor.uas.sso.dao.SingleSignOnDao;
import com.ralvalor.uas.sso.entity.PersonTerminal;
import com.ralvalor.uas.sso.entity.UserBill;
import com.ralvalor.uas.sso.service.PersonPortraitService;
import com.ralvalor.uas.sso.service.SingleSignOnService;
import com.ralvalor.uas.sso.service.UserPhotoRecognitionService;
import com.ralvalor.uas.sso.util.CertUtil;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import java.util.Base64;

/**
 * Because rollbackFor covers Exception, any exception that escapes a public method rolls back its
 * database writes. Most methods here catch failures and return a result code instead, so those
 * paths commit whatever was written before the error.
 */
@Service
@Transactional(rollbackFor = { Exception.class })
public class SingleSignOnServiceImpl implements SingleSignOnService {

	@Autowired
	private SystemConfigPbService systemConfigService;
	
	@Autowired
	private UserManageService userManagerService;
	@Autowired
	private DepManageService depManageService;
	
	@Autowired
	private DeviceService deviceService;
	
	@Autowired
	private AppPlatformService appPlatFormService;
	
	@Autowired
	private LoginService loginService;
	
	@Autowired
	private SingleSignOnDao singleSignOnDao;
	
	// Resolves the message keys used in every Result and LoginRst text. It is passed to
	// MessageManager.getProMessage on each call rather than resolved once.
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private UserPhotoRecognitionService userPhotoRecognitionService;

	@Autowired
	private PersonPortraitService personPortraitService;
	
	@Autowired
	private RzsjService rzsjService;
	
	@Autowired
	private EmpowerService empowerService;
	
	private final static Logger log = LoggerFactory.getLogger(SingleSignOnServiceImpl.class);
	
	// Returns the configured set of accepted login types from SystemConfig. login tests a
	// requested type against this same value with a substring match.
	@Override
	public String getLoginType() throws Exception {
		String loginType = SystemConfig.getInstance().getString("sys.login.type").trim();
		if (loginType == null) {
			throw new Exception(MessageManager.getProMessage(message, "sso.signlesignonservice.error.logintype.geterror"));
		}
		return loginType;
	}
	
	@Override
	@Transactional
	public LoginRst login(LoginParam loginParam) {
		// Start of the timing that is logged after the login checks and again after the bill is
		// created.
		long startTime = new Date().getTime() ;
		// A null parameter object is rejected with code "5" before any lookup or audit record.
		if (loginParam == null) {
			return new LoginRst("5", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.paramerror"));
		}

		//解析数据
		String loginType = loginParam.getLoginType();
		String userName = loginParam.getUserName();
		String passWord = loginParam.getPassWord();
		// The card number, IMSI and IMEI go through Util.nullStr, while user name, password and
		// photo are used as given.
		String cardNo = Util.nullStr(loginParam.getCardNo());
		String imsi = Util.nullStr(loginParam.getImsi());
		String imei = Util.nullStr(loginParam.getImei());
		String userPhoto = loginParam.getUserPhoto();
		String personId = null;	
		// The requested type is accepted when the configured value contains it as a substring. For
		// example, with a configured value of "AB", both "A" and "B" pass, and so does "AB".
		String systemLoginType = SystemConfig.getInstance().getString("sys.login.type").trim();
		if (loginType != null && systemLoginType.contains(loginType)) {
			Device device = null;
			Person person = null;
			// The lock check runs before the password is compared. A person locked by too many
			// wrong passwords therefore gets the lock code even when the password is right. If
			// judgeIslock throws, the error is logged and audited, and login goes on to the
			// password check.
			if (PamsConst.SSO_LOGINTYPE_USERPASSWORD.equals(loginType)) {
				//账号密码登录     验证密码和账户是否锁定
				person = userManagerService.getUserByCodeOrIdentifer(userName);
				//密码输入错误次数达到上限则锁定
				try{
					if(loginService.judgeIslock(person)){
					    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_PASSWORDLOCK, "登录", null, imei, imsi, cardNo);
						return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_PASSWORDLOCK, MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.passwordlock"));
					}
				}catch(Exception e){
				    rzsjService.add(person, imei, "0", "0", "", "登录", null, imei, imsi, cardNo);
					log.error("验证用户密码输入错误次数异常：" + e.getMessage(), e);
				}
				// A missing user, a blank password and a wrong password all give the same code.
				// The stored value is compared with the MD5 encoding from Md5PwdEncoder, never
				// with the plain text.
				if(person == null || StringUtils.isBlank(passWord)||!Md5PwdEncoder.getInstance().encodePassword(passWord).equals(person.getPassword())){
				    if(person != null) {
				        // Only an existing person gets the failed-attempt counter raised and
				        // saved. The save uses the update variant that leaves the last-update time
				        // unchanged.
				        person.setLoginErrorTimes(person.getLoginErrorTimes() + 1);
	                    userManagerService.updateUserNotUpdateLastupdatetime(person);
	                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_USERORPWERROR, "登录", null, imei, imsi, cardNo);
				    }
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_USERORPWERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.userorpwerror"));
				}
				// The second lock check (judgeIslock2) is only reached after the password matched.
				if (loginService.judgeIslock2(person)) {
	                rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_USERLOCK, "登录", null, imei, imsi, cardNo);
				    return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_USERLOCK,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.userlock"));
				}
				// A successful check resets the failed-attempt counter to zero, so earlier
				// mistakes no longer count toward a lock.
				person.setLoginErrorTimes(0);
				userManagerService.updateUserNotUpdateLastupdatetime(person);
				personId = person.getId();
			} else if (PamsConst.SSO_LOGINTYPE_SECURITYCARD.equals(loginType)) {
				//免密登录 
				try {
					// A failed card lookup is only logged. device stays null, and the later
					// card-required check turns that into the "card not found" result.
					if (StringUtils.isNotBlank(cardNo)) {
						device = deviceService.getByCardNO(cardNo);
					}
				}catch(Exception e) {
					log.error("未查询到安全卡信息",e);
				}
                if (device != null) {
				// If no device was found, person and personId stay null here. For card login,
				// personId is taken from the device further down.
				person = userManagerService.queryPersonById(device.getPersonId());		
					if(loginService.judgeIslock2(person)){
	                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_USERLOCK, "登录", null, imei, imsi, cardNo);
	                    return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_USERLOCK,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.userlock"));
					}
				personId = person.getId();
				}

			}else if(PamsConst.SSO_LOGINTYPE_USERPHOTO.equals(loginType)){//人像比对登录
				// Photo login needs both an existing user and a non-blank photo before anything
				// else is checked.
				person = userManagerService.getUserByCodeOrIdentifer(userName);
				if(person == null || StringUtils.isBlank(userPhoto)){
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_USERORPHOTOERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.userorphotoerror"));
				}
				//验证密码输入错误次数
				try{
					if(loginService.judgeIslock(person)){
	                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_PASSWORDLOCK, "登录", null, imei, imsi, cardNo);
						return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_PASSWORDLOCK,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.passwordlock"));
					}
				}catch(Exception e){
					log.error("验证用户密码输入错误次数异常：" + e.getMessage(), e);
				}
				//验证账号锁定  
				if(loginService.judgeIslock2(person)){
                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_USERLOCK, "登录", null, imei, imsi, cardNo);
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_USERLOCK,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.userlock"));
				}

				String officialUserPhoto = null;
				try{
					// The stored reference photo is fetched first. If it is blank, login returns
					// "official photo not found". If the query itself throws, the exception
					// message goes back to the caller in the result text.
					officialUserPhoto = userPhotoRecognitionService.queryOfficialUserPhoto(person);
					if(StringUtils.isBlank(officialUserPhoto)){
						//官方人像不存在
						log.debug("官方人像不存在");
	                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_OFFICIALPHOTONOTFOUND, "登录", null, imei, imsi, cardNo);
						return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_OFFICIALPHOTONOTFOUND,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.photorecogerror") + ":" +"官方人像不存在");
					}
				}catch(Exception e){
					//接口调用失败
					log.debug("获取官方人像失败:" + e.getMessage());
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_OFFICIALPHOTOQUERYERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.photorecogerror") + ":" + e.getMessage());
				}

				try {
					//人像验证
					boolean result = userPhotoRecognitionService.validUserPhoto(officialUserPhoto, userPhoto);
					if(!result){
						//人像不匹配
						log.debug("人像不匹配");
	                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_PHOTOUNMATCH, "登录", null, imei, imsi, cardNo);
						return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_PHOTOUNMATCH,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.photounmatch"));
					}
				} catch (Exception e) {
					//接口调用失败
					log.debug("人像比对失败:" + e.getMessage());
					rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_PHOTOMATCHERROR , "登录", null, imei, imsi, cardNo);
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_PHOTOMATCHERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.photorecogerror") + ":" + e.getMessage());
				}
				// Same as the password path, a matched photo clears the failed-attempt counter.
				person.setLoginErrorTimes(0);
				userManagerService.updateUserNotUpdateLastupdatetime(person);
				personId = person.getId();
				
			} else {
				// Reached when the type is allowed by configuration but is none of the three types
				// handled above.
				return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_LOGINTYPEERROR, MessageManager.getProMessage(message, "sso.signlesignonservice.error.logintype.logintypeerror"));
			}
			//需要验证安全卡信息或免密登录时，安全卡号不能为空
			boolean isCheckDevice = Boolean.parseBoolean(systemConfigService.getValueByCode(PamsConst.WEBSERVICE_IF_CHECK_DEIVCE)); //是否验证安全卡信息，字典表T_SYMS_SYSTEMCONFIGPB
            // A card number is required when device checking is switched on, or whenever the login
            // is card-based. Otherwise there would be no key for the device lookup and binding
            // checks that follow.
            if ((isCheckDevice || PamsConst.SSO_LOGINTYPE_SECURITYCARD.equals(loginType)) && StringUtils.isBlank(cardNo)) {
                rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_HARD_NO_EMPTY, "登录", null, imei, imsi, cardNo);
                return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_HARD_NO_EMPTY,
                        MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.hardnoempty"),
                        personId);
            }
			// Password and photo logins have not looked up the device yet, so the lookup is done
			// here once a card number is present.
			if(device == null && StringUtils.isNotBlank(cardNo)) {
				device = deviceService.getByCardNO(cardNo);
			}
			// The terminal type is fixed to mobile on this path, so updateDevice always takes its
			// IMEI-ownership branch. A RuntimeException thrown there is not caught in login and
			// propagates to the caller.
			device = updateDevice(isCheckDevice,device,cardNo,imsi,imei,personId,PamsConst.TERMINALTYPE_MOBILE);

			// For card login or with checking on, a device must exist at this point. This also
			// guarantees a non-null device when personId is read from it below.
			if((isCheckDevice || PamsConst.SSO_LOGINTYPE_SECURITYCARD.equals(loginType))&&device==null){
                rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_UNFINDECARDERROR, "登录", null, imei, imsi, cardNo);
				return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_UNFINDECARDERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.unfindecarderror"),personId);
			}

			// For card login, the person comes from the device record instead of the submitted
			// user name.
			if(!PamsConst.SSO_LOGINTYPE_USERPASSWORD.equals(loginType)&&!PamsConst.SSO_LOGINTYPE_USERPHOTO.equals(loginType)){
				//免密登录时从安全卡信息中获取人员编号
				personId = device.getPersonId();
			}

			if (device != null){
				String bindingState = device.getBindingState();
				// The stored IMEI is overwritten with the submitted one unless checking is on and
				// the binding state contains the IMEI marker. In that case the stored IMEI is kept
				// so that checkBindingState can compare against it. With checking on and a null
				// binding state, nothing is written.
				if(!isCheckDevice || (bindingState != null && isCheckDevice && bindingState.indexOf(PamsConst.TERMINAL_BINDING_STATE_IMEI) < 0)){
					device.setImei(imei);//更新imei
					deviceService.update(device);
				}
			}
			try {
				// checkBindingState either returns true or throws. Binding mismatches therefore
				// arrive in the catch block, where the exception message is added to the result
				// text.
				if (isCheckDevice && !checkBindingState(personId,device,imei,imsi)) {//验证绑定信息
                    rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_BINDCHECKFAIL, "登录", null, imei, imsi, cardNo);
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_BINDCHECKFAIL, MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.bindcheckfail"),
									    personId);
				}
			} catch (Exception e) {
				log.error("验证安全卡绑定信息异常", e);
                rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_BINDCHECKFAIL, "登录", null, imei, imsi, cardNo);
				return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_BINDCHECKFAIL,
									MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.bindcheckerror") + ":" + e.getMessage(),
									personId);
			}

			// When isSaveBind is "true", the person–IMEI pair is also recorded through
			// saveOrUpdateBind.
			if (SystemConfig.getInstance().getString("isSaveBind").trim().equalsIgnoreCase("true")) {
				saveOrUpdateBind(personId,imei);//保存安全卡绑定信息
			}
			log.info("service登录验证耗时：" + (new Date().getTime() -startTime)) ;
			// The person loaded above is passed along, so createBill does not query it again.
			// hasLimits is true, so the bill carries the app permission list.
			LoginRst loginRst = createBill(personId,person,true);
			log.info("service创建票据耗时：" + (new Date().getTime() -startTime)) ;
			// Some failure results from createBill carry no id. The person id is filled in so
			// callers always know whom the attempt concerned.
			if(StringUtils.isBlank(loginRst.getResult().getId()))loginRst.getResult().setId(personId);
			Result result = loginRst.getResult();
			// A success code is audited with a "1" status. Any other flag is audited with "0" and
			// that flag.
			if(result != null && PamsConst.SSO_LOGIN_OPRST_CODE_SUCCESS.equals(result.getFlag())){
			    rzsjService.add(person, imei, "0", "1", "", "登录", null, imei, imsi, cardNo);
			}else{
			    rzsjService.add(person, imei, "0", "0", result == null ? "": result.getFlag(), "登录", null, imei, imsi, cardNo);
			}
			
			return loginRst;
		}
		// A null type, or one the configuration does not contain, ends here. The configured types
		// are sent back in the result.
		LoginRst loginRst = new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_LOGINTYPEERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.logintype.logintypeerror"));
		loginRst.setLoginType(systemLoginType);
		return loginRst;
	}

	
	/**
	 * 判断是否需要存储安全卡信息，并更新数据
	 * @param isCheckDevice  是否验证安全卡信息
	 * @param device 查询安全卡信息返回对象
	 * @param cardNo 安全卡
	 * @param imsi 手机imsi
	 * @param imei 手机imei
	 * @param personId 用户id
	 * @param terminalType 终端类型
	 * @return  最新安全卡信息
	 */
	@Override
	public Device updateDevice(boolean isCheckDevice, Device device, String cardNo, String imsi, String imei, String personId, String terminalType) {
		log.debug("------>开始走updateDevice方法......");
		// Only a null card number returns the device untouched. A blank card number goes on into
		// the branches below.
		if (cardNo == null) {
			return device;
		}
		// 系统是否配置支持第三方用户卡(T_SYMS_SYSTEMCONFIGPB:THIRD_CARD),
		// 如果配置为false, 那么只支持自有用户卡
		boolean thirdCardOpen = Boolean.parseBoolean(systemConfigService.getValueByCode(PamsConst.THIRD_CARD));
		log.info("====> 开启支持第三方用户卡:" + thirdCardOpen);
		// With checking on, an existing device is returned unchanged. A missing one is only
		// created or looked up when third-party cards are enabled. Otherwise null is returned, and
		// login then rejects for a missing card.
		if (isCheckDevice){
			log.info("===> 开启三码绑定校验");
			if (device != null) {
				log.info("=====> device不是空");
				return device;
			}else if (thirdCardOpen) {
				// 支持第三方用户卡
				if (terminalTypeIsCheckDevice(terminalType)) {
					// 按imei查询设备，存在记录但均不属于当前用户则视为imei已被绑定
					List<Device> devices = deviceService.getByIMEI(imei);
					if (!CollectionUtils.isEmpty(devices)) {
						// 即使存在多条信息也只取人员编号等于登录用户的那一条记录
						for (Device dv : devices) {
							if (personId.equals(dv.getPersonId())) {
								device = dv;
							}
						}
						if (device == null) {
							throw new RuntimeException(
									MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.imeibeloneerror"));
						}
					}
				}

				// 卡号不为空时新增或更新设备信息
				if (!Util.varCheckEmp(cardNo)) {
					if (device == null) {
						// 新增数据
						log.info("==>device 是空, 新增一条数据");
						device = new Device();
						device.setHardNo(cardNo);
						device.setIccid(cardNo);
						device.setImei(imei);
						device.setImsi(imsi);
						device.setTimestamp(System.currentTimeMillis());
						device.setPersonId(personId);
						deviceService.save(device);

					} else {
						// 更新数据
						boolean isUpdate = false;
						// ICCID is set in memory every time, but it is only written when the IMEI
						// or IMSI actually changed. Blank submitted values never replace stored
						// ones.
						device.setIccid(cardNo);
						if (StringUtils.isNotBlank(imei) && !imei.equals(device.getImei())) {
							isUpdate = true;
							device.setImei(imei);
						}
						if (StringUtils.isNotBlank(imsi) && !imsi.equals(device.getImsi())) {
							isUpdate = true;
							device.setImsi(imsi);
						}
						if (isUpdate) {
							// 如果Imei或者Imsi更新，那么要对时间片重新赋值
							device.setTimestamp(System.currentTimeMillis());
							deviceService.update(device);
						}
					}
				}
			}
		}else{
			log.info("===> 不开启三码绑定校验");
			// With checking off, an existing device is overwritten with all submitted codes and a
			// new timestamp, even when the submitted values are blank.
			if (device != null) {
                log.info("=====> device不是空, 更新三码信息");
                device.setHardNo(cardNo);
                device.setIccid(cardNo);
                device.setImei(imei);
                device.setImsi(imsi);
                device.setTimestamp(System.currentTimeMillis());
                deviceService.update(device);

                return device;
            } else if (thirdCardOpen) {
                if (terminalTypeIsCheckDevice(terminalType)) {
                    // 按imei查询设备，存在记录但均不属于当前用户则视为imei已被绑定
                    List<Device> devices = deviceService.getByIMEI(imei);
                    if (!CollectionUtils.isEmpty(devices)) {
                        // 即使存在多条信息也只取人员编号等于登录用户的那一条记录
                        for (Device dv : devices) {
                            if (personId.equals(dv.getPersonId())) {
                                device = dv;
                            }
                        }
                        if (device == null) {
							throw new RuntimeException(
									MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.imeibeloneerror"));
                        }
                    }
                }

                // 卡号不为空时新增或更新设备信息
                if (!Util.varCheckEmp(cardNo)) {
                    log.info("==>device 是空, 新增一条数据");
                    if (device == null) {
                        // 新增数据
                        device = new Device();
                        device.setHardNo(cardNo);
                        device.setIccid(cardNo);
                        device.setImei(imei);
                        device.setImsi(imsi);
                        device.setTimestamp(System.currentTimeMillis());
                        device.setPersonId(personId);
                        deviceService.save(device);

                    } else {
                        // 更新数据
                        device.setHardNo(cardNo);
                        device.setIccid(cardNo);
                        device.setImei(imei);
                        device.setImsi(imsi);
                        device.setTimestamp(System.currentTimeMillis());
                        device.setPersonId(personId);
                        deviceService.update(device);
                    }
                }
            }
		}
		return device;
	}


	/**
	 * 验证安全卡绑定信息
	 * 
	 * @param personId
	 * @param device
	 * @param imei 客户端上传的imei值
	 * @param imsi 客户端上传的imsi值
	 * @return boolean
	 */
	@Override
	public boolean checkBindingState(String personId,Device device,String imei,String imsi) throws Exception {
        log.debug("------>开始走checkBindingState方法");
        log.info("========================================================");
        log.info("========================================================");

        log.info("\ndevice_state: " + device.getState() + "\ndevice_flag: " + device.getFlag()
        		+ "\ndevice_lockstate: " + device.getLockState() + "\npersonId: " + personId
        		+ "\nimei: " + imei + "\nimsi: " + imsi);
        log.info("========================================================");
        log.info("========================================================");
		// The card must be open, in use and unlocked all at once. Any other combination throws the
		// state error before bindings are looked at.
		if (PamsConst.CARD_STATE_OPEN.equals(device.getState()) && PamsConst.CARD_FLAG_USERING.equals(device.getFlag()) && PamsConst.CARD_LOCKSTATE_UNLOCK.equals(device.getLockState())) {// 安全卡状态正常
			// 验证安全卡绑定状态（1绑定人；2绑定imsi；3绑定imei；0不启用绑定）
			String bindingState = device.getBindingState();
			// When the card has no binding state of its own, the system-wide terminal bind type is
			// used. That value is only set on the in-memory device here, and it is saved only if a
			// later update in this method runs.
			if (StringUtils.isBlank(bindingState)) {
				// 安全卡绑定状态为空则从字典表 T_SYMS_SYSTEMCONFIGPB 中获取绑定信息（终端绑定方式：terminalbindtype）
				bindingState = systemConfigService.getValueByCode(PamsConst.SYSCONF_TERMINALBIND_TYPE);
				if (StringUtils.isBlank(bindingState)) {//字典表数据为空则绕过绑定验证
					return true;
				}
				device.setBindingState(bindingState);
			}
			
			if (PamsConst.TERMINAL_BINDING_STATE_NO.equals(bindingState))return true;// 未设置安全卡绑定状态为绕过绑定验证
			
			// Binding states are marker strings searched by substring, so one value can require
			// several checks. Any state containing "1" requires the device to belong to personId.
			if (bindingState.indexOf("1") >= 0 && !personId.equals(device.getPersonId())) {
				throw new Exception(MessageManager.getProMessage(message, "sso.signlesignonservice.error.card.binderror"));
			} else {

				if (bindingState.indexOf(PamsConst.TERMINAL_BINDING_STATE_IMEI) >= 0) {// 验证imei绑定
					// 判读传入的imei是否为空
					if (StringUtils.isBlank(imei)) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.isBlank"));
					}

					// 判断imei值是否合法
					if (imei.length() > 32) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.tooLong"));
					}

					// On the first login, an empty stored IMEI is filled with the submitted one
					// and saved. After that, a differing IMEI is rejected.
					if (StringUtils.isBlank(device.getImei())) {
						// 记录首次登录人的信息
						log.info("首次使用，写入信息:" + imei);
						device.setImei(imei);
						log.debug("------>开始更新设备信息");
						deviceService.update(device);
						log.debug("------>更新设备信息成功");
						log.info("imei信息写入成功");
					} else if (!imei.equals(device.getImei())) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.notMatch"));
					}
				}

				if (bindingState.indexOf(PamsConst.TERMINAL_BINDING_STATE_IMSI) >= 0) {// 验证imsi绑定
					// 判读传入的imsi是否为空
					if (StringUtils.isBlank(imsi)) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.isBlank"));
					}
					// 全零的测试值
					if ("000000000000000".equals(imsi)) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.test15Zero"));
					}
					// 判断imsi值是否合法
					if (imsi.length() > 32) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.tooLong"));
					}

					// IMSI follows the same first-use-then-match rule as IMEI.
					if (StringUtils.isBlank(device.getImsi())) {
						// 记录首次登录人的信息
						log.info("首次使用，写入信息:" + imsi);
						device.setImsi(imsi);
						log.debug("------>开始更新设备信息");
						deviceService.update(device);
						log.debug("------>更新设备信息成功");
						log.info("imsi信息写入成功");
					} else if (!imsi.equals(device.getImsi())) {
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.notMatch"));
					}
				}
			}
			log.debug("------>checkBindingState方法执行成功");

			return true;
		} else {
			throw new Exception(MessageManager.getProMessage(message, "sso.signlesignonservice.error.card.stateerror"));
		}
	}

	@Override
	public LoginRst delayBill(String strBill) {
		// The ticket must pass the full checkBill first. A failed check returns the delay-failure
		// code with checkBill's message and id.
		Result result = checkBill(strBill);
		if(!PamsConst.SSO_CHECKBILL_OPRST_CODE_SUCCESS.equals(result.getFlag())){
			return new LoginRst(PamsConst.SSO_DELAYBILL_OPRST_CODE_FAIL,result.getMessage(),result.getId());
		}
		
		// Only the encrypted first segment is decrypted and parsed. Any area code or package
		// segments are ignored when the new bill is built.
		strBill = EncryptDeciphering.getInstance().decrypt(strBill.split("\\|")[0]);
		Bill bill = Util.readValue(strBill, Bill.class);
		String areaCode = SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE);
		LoginRst loginRst;
		// A bill without limits is re-issued in the roaming form when an area code is configured.
		// That form has no limits and has the area code appended. Otherwise a full bill with the
		// current permission list is issued.
		if(bill.getUserInfo().getLimits() == null && StringUtils.isNotBlank(areaCode)){
			loginRst = createBill(bill.getUserInfo().getId(), null, false);
		}else{
			loginRst = createBill(bill.getUserInfo().getId(), null, true);
		}
		// On success the id is replaced by the one checkBill reported.
		if(loginRst != null && PamsConst.SSO_LOGIN_OPRST_CODE_SUCCESS.equals(loginRst.getResult().getFlag())){
			loginRst.getResult().setId(result.getId());
		}
		return loginRst;
	}	
	
	
	// Shared by all instances and loaded on the first createBill call. If loading fails it stays
	// null, so the next call tries again.
	private static PrivateKey privateKey = null;
	@Override
	public LoginRst createBill(String personId,Person person,boolean hasLimits) {
		long startTime = new Date().getTime();
		LoginRst loginRst = new LoginRst();
		if(person == null){
			// Callers may pass only an id, in which case the person is loaded here. A missing
			// person or one carrying the delete flag gets "user does not exist".
			person = userManagerService.queryPersonById(personId);
		}
		if (person == null || PamsConst.DELETE_FALG.equals(person.getFlag())) {
			return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_FAIL,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.usernotexist"));
		}

		String algorithm = SystemConfig.getInstance().getString("sys.algorithm").trim();// 读取加密算法
		log.debug("加密算法：" + algorithm);

		if (privateKey == null) {
			String privateKeyGetType = SystemConfig.getInstance().getString("sys.privatekey.gettype").trim();// 读取证书密钥生成方式  0：从密钥库获取文件   1：由密钥字符串生成
			log.debug("私钥生成方式：" + privateKeyGetType);
			// The key comes either from the classpath keystore file, opened with the configured
			// password and alias, or from a key string in configuration. Any other setting returns
			// the configuration-error code without issuing a bill.
			if (PamsConst.SSO_PRIVATEKEY_GETTYPE_KEYSTORE.equals(privateKeyGetType)) {
				// 密钥库生成
				log.info("秘钥生成方式 : 从秘钥库获取文件");
				String passWord = SystemConfig.getInstance().getString("sys.keystory.password").trim();// 获取keystore秘钥库密码
				String alias = SystemConfig.getInstance().getString("sys.cer.alias");// 获取指定证书别名
				log.info("获取到的证书别名 : " + alias);
				
				String keyStorePath = this.getClass().getClassLoader().getResource(PamsConst.SSO_KEYSTORE_FILENAME).getPath();
				log.info("keyStorePath: " + keyStorePath);
				try {
					privateKey = CertUtil.getPrivateKeyFromKeyStore(keyStorePath, passWord, alias);
				} catch (Exception e) {
					log.error("统一认证获取证书私钥异常", e);
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_GETPRIVATEKEYFAIL,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.privatekey.createerror") + ":" + e.getMessage());
				}
			} else if (PamsConst.SSO_PRIVATEKEY_GETTYPE_STRING.equals(privateKeyGetType)) {
				// 由密钥字符串生成
				log.info("秘钥生成方式 : 使用字符串生成");
				String priKey = SystemConfig.getInstance().getString("sys.privatekey.str").trim();
				try {
					privateKey = CertUtil.getPrivateKey(priKey, algorithm);
				} catch (Exception e) {
					log.error("生成票据失败，获取证书私钥异常："+e.getMessage(),e);
					return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_GETPRIVATEKEYFAIL,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.privatekey.createerror") + ":" + e.getMessage());
				}
			} else {
				return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_GETPRIVATEKEYCONFIGFAIL,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.privatekey.configerror"));
			}
		}

		// The validity is configured in minutes. The raw text is also put into the result as the
		// effective time, even when it fails to parse.
		String str_BillInDate = SystemConfig.getInstance().getString("sys.bill.indate").trim();// 获取票据有效时长    ---读取配置文件
		loginRst.setEffectivetime(str_BillInDate);
		int i_BillInDate = 0;
		try {
			i_BillInDate = Integer.parseInt(str_BillInDate);
		} catch (NumberFormatException e1) {
			log.error("票据有效时长设置有误", e1);
			i_BillInDate = 120;// 出现异常默认120分钟--->2小时
		}
		Date date = new Date();
		// For example, a setting of "30" gives now + 30 × 60 × 1000 = now + 1,800,000 ms. The 60L
		// makes the product long, so large minute values do not overflow int.
		long l_BillIndat = date.getTime() + (i_BillInDate * 60L * 1000);
		//判断用户头像的获取方式
		boolean hasPortrait = false;
		// Decides whether the ticket reports a portrait. It may use the recognition service only,
		// local storage only, or one source first with the other as fallback. An unknown setting
		// leaves it false.
		String queryType = SystemConfig.getInstance().getString("dragon.photo.query.type").trim();//dragon.photo.query.type=1 只查询本地;2 只调用巨龙接口;3 优先本地;4 优先巨龙
		if(PamsConst.SSO_PHOTO_QUERY_TYPE_DRAGON_SOFT.equals(queryType)){
			log.debug("只调用巨龙接口，认为是有肖像，不再触发本地上传操作。");
			hasPortrait = true;
		}else if(PamsConst.SSO_PHOTO_QUERY_TYPE_DRAGON_SOFT_BEFORE_LOCAL.equals(queryType)){
			boolean dragon = userPhotoRecognitionService.hasUserPhoto(person);
			hasPortrait = dragon;
			boolean local = false;
			if(hasPortrait == false){
				local = personPortraitService.hasPortraitByPersonId(person.getId());
				hasPortrait = local;
			}		
			log.debug("先巨龙后本地，巨龙"+dragon+"，本地"+local);
		}else if(PamsConst.SSO_PHOTO_QUERY_TYPE_LOCAL_BEFORE_DRAGON_SOFT.equals(queryType)){
			boolean local = personPortraitService.hasPortraitByPersonId(person.getId());
			hasPortrait = local;
			boolean dragon = false;
			if(hasPortrait == false){
				dragon = userPhotoRecognitionService.hasUserPhoto(person);
				hasPortrait = dragon;	
			}	
			log.debug("先本地后巨龙，本地"+local+"，巨龙"+dragon);
		}else if(PamsConst.SSO_PHOTO_QUERY_TYPE_LOCAL.equals(queryType)){
			hasPortrait = personPortraitService.hasPortraitByPersonId(person.getId());
			log.debug("只调用本地接口"+hasPortrait);
		}

		UserInfo userInfo = null;
		if(hasLimits){
			//需要权限
			List<String> limits = new ArrayList<String>();
			List<SimpleAppInfo> limitAppInfos = null;
			// When support.uaas is "true", SignUserInfo is used, which also carries package name
			// and app flag pairs. The plain UserInfo carries only package names.
			boolean supportUaas = "true".equalsIgnoreCase(SystemConfig.getInstance().getString("support.uaas"));
			if(supportUaas) {
				userInfo = new SignUserInfo(person, hasPortrait, Long.toString(l_BillIndat));
			} else {
				userInfo = new UserInfo(person, hasPortrait, Long.toString(l_BillIndat));
			}
			try{
				// If the permission query throws, the error is logged and setLimits below is
				// skipped. The bill is still issued.
				limitAppInfos = appPlatFormService.getLimitAppList(person.getId());
				if (limitAppInfos != null && !limitAppInfos.isEmpty()) {
					List<UserAppInfo> limitApps = new ArrayList<UserAppInfo>();
					for(SimpleAppInfo simpleApp : limitAppInfos) {
						UserAppInfo userApp = new UserAppInfo();
						userApp.setPackageName(simpleApp.getPackageName());
						userApp.setAppFlag(simpleApp.getAppFlag());
						
						limits.add(simpleApp.getPackageName());
						limitApps.add(userApp);
					}
					if(supportUaas) {
						((SignUserInfo) userInfo).setLimitApps(limitApps);
					}
				}
				// A person with no apps gets an empty array, not null. Readers treat a null limits
				// value as the no-limits form and fill it from the current app list instead.
				userInfo.setLimits(limits.toArray(new String[0]));
			}catch(Exception e) {
				log.error("获取用户权限失败:" + e.getMessage());
			}
			
			log.info("service获取用户权限耗时：" + (new Date().getTime() -startTime)) ;
		}else{
			//不需要权限
			userInfo = new V2UserInfo(person, hasPortrait, Long.toString(l_BillIndat));
		}
		// This JSON string is exactly what gets signed. checkBillLocalWithoutAppPackage later
		// rebuilds it from the parsed bill and compares digests, so any change to how user info is
		// serialized breaks verification of existing bills.
		String json_UserInfo = Util.toJsonStr(userInfo);
		startTime = new Date().getTime();
		// 票据签名
		String sign = null;
		try {
			// Only NoSuchAlgorithmException is turned into a signature-error result here.
			sign = CertUtil.getSignature(json_UserInfo, privateKey, algorithm);
		} catch (NoSuchAlgorithmException e1) {
			log.error("生成票据签名异常：" + e1.getMessage(), e1);
			return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_GETSIGNATUREERROR ,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.signatureerror") + ":" + e1.getMessage());
		}
		log.info("票据签名：" + sign);
		log.info("service票据签名耗时：" + (new Date().getTime() -startTime)) ;
		// 合成票据
		startTime = new Date().getTime();
		Bill bill = new Bill(userInfo, sign);
		String billStr = Util.toJsonStr(bill);

		// 存票据
		UserBill userBill = new UserBill();
		userBill.setBill(billStr);
		userBill.setSign(sign);
		userBill.setCode(person.getCode());
		userBill.setEffectivedate(userInfo.getEffectivedate());
		try {
			singleSignOnDao.save(userBill);
		} catch (Exception e) {
			log.error("保存票据失败" + e.getMessage(), e);
			return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_SAVEBILLERROR, MessageManager.getProMessage(message,"sso.signlesignonservice.error.savebillerror"));
		}
		log.info("service保存票据耗时：" + (new Date().getTime() -startTime)) ;

		// json字符串进行加密
		startTime = new Date().getTime();
		// Callers receive the encrypted JSON of the whole bill. For roaming bills, the area-code
		// suffix is added after encryption so that it stays readable for routing.
		String billCiphertext = EncryptDeciphering.getInstance().encrypt(billStr);// 提供外部票据
		if(hasLimits){
			loginRst.setBillStr(billCiphertext);
		}else{
			loginRst.setBillStr(buildBillForRoam(billCiphertext));
		}
		loginRst.setResult(PamsConst.SSO_LOGIN_OPRST_CODE_SUCCESS, MessageManager.getProMessage(message,"sso.signlesignonservice.checksuccess"));
		log.info("service组装票据耗时：" + (new Date().getTime() -startTime)) ;
		return loginRst;
	}
	
	private String buildBillForRoam(String billCiphertext) {
		// For example, ciphertext "X" with area code "A1" becomes "X", the token separator, then
		// "A1". checkBill then reads "A1" as the second segment. A blank area code leaves the
		// ciphertext unchanged.
		StringBuilder sb = new StringBuilder(billCiphertext);
		String areaCode=SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE);
		log.info("++地区编码:{}",areaCode);
		if(StringUtils.isNotBlank(areaCode)){
			sb.append(PamsConst.SSO_TOKEN_SPLIT_SIGN).append(areaCode);
		}
		return sb.toString();
	}
	
	private String[] splitBill(String bill) {
		// Blank input gives null, which callers treat as a malformed ticket. The regex escape is
		// needed because a bare "|" would split between every character. Java's split also drops
		// trailing empty segments, so "X||" yields just ["X"].
		if (StringUtils.isBlank(bill)) {
			return null;
		} else {
			return bill.split("\\|");
		}
	}


	@Override
	public Result checkBill(String billSource) {
		// Segments are read by position: encrypted bill, area code, app package name, and an
		// optional fourth segment.
		String[] billParts = splitBill(billSource);
		log.debug("++票据分隔结果:" + Arrays.toString(billParts));

		if (billParts == null || billParts.length == 0) {
			return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR, MessageManager.getProMessage(message,  "sso.signlesignonservice.error.receivebillerror"), null);
		}

		// The ticket is remote only when it carries a non-empty area code and a local area code is
		// configured, and the two differ ignoring case. For example, local "A1" with ticket "C|a1"
		// stays local, while "C|B2" is checked remotely. With no local area code, every ticket is
		// local.
		boolean isLocal = true;
		if (billParts.length >= 2 && !Util.varCheckEmp(billParts[1])) {
			if (!Util.varCheckEmp(SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE))) {
				isLocal = billParts[1].equalsIgnoreCase(SystemConfig.getInstance()
						.getString(PamsConst.APPLICATION_ROAM_AREA_CODE));
			}
		}

		Result result;
		if (!isLocal) {
			log.debug("++异地校验票据");
			result = checkBillRemote(billSource);
			log.debug("++异地校验票据结果:{}", Util.toJsonStr(result));
			StringBuilder sb = new StringBuilder(billSource);

			// For a remote ticket with exactly three segments, the local area code is appended as
			// a fourth segment. The permission step below then takes its four-segment branch
			// instead of reading the local app list.
			if(billParts.length == 3){
				sb.append(PamsConst.SSO_TOKEN_SPLIT_SIGN).append(
						SystemConfig.getInstance().getString(
								PamsConst.APPLICATION_ROAM_AREA_CODE));
			}
			billParts = splitBill(sb.toString());
		} else {
			log.debug("++本地校验票据结果");
			// Local verification only uses the encrypted first segment.
			result = checkBillLocalWithoutAppPackage(billParts[0]);
			log.debug("本地校验票据结果:{}", Util.toJsonStr(result));
		}
		// The package permission is checked only after successful verification and only when a
		// non-empty package name is present. A ticket without one passes on verification alone.
		if (PamsConst.SSO_CHECKBILL_OPRST_CODE_SUCCESS.equals(result.getFlag()) && billParts != null && billParts.length >= 3
				&& !Util.varCheckEmp(billParts[2])) {	
			log.debug("++开始校验权限");
			boolean isAppAuthCheckPass = false;
			if (billParts.length == 4 && !Util.varCheckEmp(billParts[3])) {
				log.debug("++开始校验申请权限");
			} else {
				log.debug("++开始校验本地权限");
				List<SimpleAppInfo> limitAppInfos = appPlatFormService.getLimitAppList(result.getId());
				if (limitAppInfos != null) {
					for (SimpleAppInfo simpleAppInfo : limitAppInfos) {
						// The package in the ticket must exactly match one of the person's
						// permitted apps. Otherwise the success result is replaced by the app-auth
						// error with the same person id.
						if (simpleAppInfo.getPackageName().equals(billParts[2])) {
							isAppAuthCheckPass = true;
						}
					}
				}
			}
			log.debug("++权限校验结果:{}", isAppAuthCheckPass);
			if (!isAppAuthCheckPass) {
				result = new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_APPAUTHERROR, MessageManager.getProMessage(message,  "sso.checkbill.error.appauth.error"), result.getId());
			}
		}
		log.debug("++票据校验结果:{}", Util.toJsonStr(result));
		return result;
	}
	
	private Result checkBillRemote(String billSource){
		// The whole ticket is sent as the strBill form field. When it has exactly three segments,
		// the local area code is appended, matching what checkBill does for the permission step.
		StringBuilder param = new StringBuilder("strBill=").append(billSource);
		String[] billParts = splitBill(billSource);
		
		String remoteUrl = "";
		if(billParts != null && billParts.length == 3){
			param.append(PamsConst.SSO_TOKEN_SPLIT_SIGN).append(
					SystemConfig.getInstance().getString(PamsConst.APPLICATION_ROAM_AREA_CODE));
		}
		
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		Result result;
		try{
			String resultJson = httpRequestUtil.post(remoteUrl,  param.toString());
			// The remote reply is parsed as a Result JSON object. Any exception, whether transport
			// or parsing, becomes a generic remote-failure result.
			result = JSON.parseObject(resultJson, Result.class);
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result = new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR,MessageManager.getProMessage(message,  "sso.checkBill.error.remote.fail"), null);
		}
		// The message is prefixed so callers can tell a remote verdict from a local one.
		if(result != null)result.setMessage("[异地]" + result.getMessage());
		return result;
	}
	
	private Result checkBillLocalWithoutAppPackage(String billSource){
		String jsonBill = EncryptDeciphering.getInstance().decrypt(billSource);
		
		// An empty decryption result is treated as an unreadable ticket.
		if (Util.varCheckEmp(jsonBill)) {
			return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR, MessageManager.getProMessage(message,  "sso.signlesignonservice.error.receivebillerror"), null);
		}
		Bill bill = Util.readValue(jsonBill, Bill.class);
		String person_id = null;
		if (bill != null) {
			if(bill.getUserInfo() != null){
				person_id = bill.getUserInfo().getId();	
			}
			String billSign = bill.getSign();

			String str_BillInDate = bill.getUserInfo().getEffectivedate();
			// effectivedate holds an epoch time in milliseconds, written by createBill as the
			// expiry. A ticket is rejected once that time is before now.
			long l_BillInDate = Long.parseLong(str_BillInDate);
			Date now = new Date();
			if (l_BillInDate < now.getTime()) {
				// 票据已经过期
				return new Result("1",MessageManager.getProMessage(message,  "sso.signlesignonservice.error.billoutdateerror"), person_id);
			}
			
			// The signature must still exist in the store. Tickets deleted through destroyTokenStr
			// therefore fail here even if they have not expired.
			UserBill userBill = singleSignOnDao.getBySign(billSign);
			if (userBill == null) {
				log.error("票据验证失败：票据不属于该平台发放");
				return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_UNBILLERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.unbillerror"), person_id);
			}
			
			// 使用算法
			String algorithm = SystemConfig.getInstance().getString("sys.algorithm").trim();
			// The public key is read from the certificate on the classpath on every check. A
			// failure to read it returns the public-key error result.
			String certFilePath = this.getClass().getClassLoader().getResource(PamsConst.SSO_CERTFILEPATH).getPath();
			log.info("certFilePath:" + certFilePath);

			PublicKey publicKey = null;
			try {
				// 从证书中获取公钥
				X509Certificate cert = CertUtil.getCertFromStandFile(new File(certFilePath));
				publicKey = cert.getPublicKey();

			} catch (Exception e1) {
				log.error("生成公钥失败：" + e1.getMessage(), e1);
				return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.publickey.createerror"), person_id);
			}

			// 1:公钥解密签名

			try {
				// Decrypting the Base64 (MIME) signature with the public key yields the digest
				// that was signed when the bill was created.
				byte[] billSignDigest = CertUtil.publicKeyDecrypt(
						Base64.getMimeDecoder().decode(billSign), publicKey, algorithm);

				// 2:解析票据字符串，获取出用户信息userinfo
				ObjectMapper mapper = new ObjectMapper();
				@SuppressWarnings("deprecation")
				JsonNode node = mapper.readTree(jsonBill);
				// The tree keeps fields in their ticket order, so re-serializing userInfo
				// reproduces the string that createBill signed.
				JsonNode userInfoNode = node.get("userInfo");

				// 与签名时 Util.toJsonStr 同一写法（JsonNode.toString 把控制字符都写成零字符的转义）
				String json_UserInfo = mapper.writeValueAsString(userInfoNode);
				log.info("票据中用户信息的json串：" + json_UserInfo);

				// 3：用户信息json串摘要
				byte[] userInfoDigest = CertUtil.getDigest(json_UserInfo, PamsConst.SSO_DIGEST_ALGORITHM);
				
				// 4：比较两个摘要
				if (Base64.getEncoder().encodeToString(billSignDigest).equals(
						Base64.getEncoder().encodeToString(userInfoDigest))) {
					// 验证通过
					return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_SUCCESS, MessageManager.getProMessage(message,  "sso.signlesignonservice.checksuccess"), person_id);
				}
				// 验证失败
				return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_CHECKERROR, MessageManager.getProMessage(message,  "sso.signlesignonservice.checkerror"), person_id);

			} catch (Exception e) {
				log.error("票据验证异常：" + e.getMessage(), e);
				return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR, e.getMessage(), person_id);
			}

		}

		// Reached when the decrypted text did not parse into a Bill.
		return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR, MessageManager.getProMessage(message,  "sso.signlesignonservice.error.receivebillerror"), person_id);
	}

	@Override
	public Result updatePassword(UpdatePasswordParam param) {
		String code = param.getCode();
		String oldPassword = param.getOldPassword();
		String newPassword = param.getNewPassword();

		// All three fields are required. Each failure message combines a generic "operation
		// failed" text with a specific reason.
		if (StringUtils.isBlank(code) || StringUtils.isBlank(oldPassword) || StringUtils.isBlank(newPassword)) {
			return new Result(
					PamsConst.SSO_UPDATE_PASSWORD_FAIL,
					MessageManager.getProMessage(message,  "common.message.operate.fail") + ":"
							+ MessageManager.getProMessage(message,  "sso.updatepassword.error.paramerror"));
		}
		// New passwords must be at least 6 characters. For example, "12345" is rejected and
		// "123456" is accepted. There are no other strength rules.
		if (newPassword.length() < 6) {
			return new Result(PamsConst.SSO_UPDATE_PASSWORD_FAIL,
					MessageManager.getProMessage(message,  "common.message.operate.fail") + ":"
							+ MessageManager.getProMessage(message,  "sso.updatepassword.error.newpwdlengtherror"));
		}

		Person person = null;
		try {
			// Here the person is looked up only by code. Password login also accepts an identifier
			// through getUserByCodeOrIdentifer.
			person = userManagerService.getUserByCode(code);
			if (null == person) {
				return new Result(PamsConst.SSO_UPDATE_PASSWORD_FAIL,
						MessageManager.getProMessage(message,  "common.message.operate.fail") + ":"
								+ MessageManager.getProMessage(message,  "sso.updatepassword.error.notfindperson"));
			}

			// 比较密码是否与老的密码一致
			if (!person.getPassword().equals(Md5PwdEncoder.getInstance().encodePassword(oldPassword))) {
				return new Result(PamsConst.SSO_UPDATE_PASSWORD_FAIL,
						MessageManager.getProMessage(message,  "common.message.operate.fail") + ":"
								+ MessageManager.getProMessage(message,  "sso.updatepassword.error.passwordwrong"));
			}

			// 修改密码并更新到数据库中
			person.setPassword(Md5PwdEncoder.getInstance().encodePassword(newPassword));
			userManagerService.updateUser(person);
		} catch (Exception e) {
			// Exceptions are turned into a fail result, so the class-level rollback does not apply
			// to them.
			log.error("密码修改失败", e);
			return new Result(PamsConst.SSO_UPDATE_PASSWORD_FAIL,
					MessageManager.getProMessage(message,  "common.message.operate.fail") + ":" + e.getMessage());
		}

		return new Result(PamsConst.SSO_UPDATE_PASSWORD_SUCCESS, MessageManager.getProMessage(message,  "common.message.operate.success"));
	}

	@Override
	public UserInfo getUserInfoFromBillJson(String jsonBill) {
		// Decrypts and parses the first segment without checking signature or expiry, so callers
		// should verify the ticket first.
		String[] billParts = splitBill(jsonBill);
		if (billParts == null || billParts.length == 0) {
			return null;
		} else {
			Bill bill = Util.readValue(
					EncryptDeciphering.getInstance().decrypt(billParts[0]), Bill.class);
			UserInfo userinfo = bill.getUserInfo();
			// Bills issued without limits get the person's current permitted package names filled
			// in at read time. Bills that carry limits keep the list from when they were issued.
			if (userinfo.getLimits() == null) {
				List<String> limits = new ArrayList<String>();
				List<SimpleAppInfo> limitAppInfos = appPlatFormService.getLimitAppList(userinfo.getId());
				for (SimpleAppInfo simpleAppInfo : limitAppInfos) {
					limits.add(simpleAppInfo.getPackageName());
				}
				userinfo.setLimits(limits.toArray(new String[0]));
			}
			return userinfo;
		}
	}
	
	@Override
	public V2UserInfo getUserInfoFromV2BillJson(String jsonBill) {
		String[] billParts = splitBill(jsonBill);
		if (billParts == null || billParts.length == 0) {
			return null;
		} else {
			V2Bill bill = Util.readValue(
					EncryptDeciphering.getInstance().decrypt(billParts[0]), V2Bill.class);
			V2UserInfo userinfo = bill.getUserInfo();
			if (userinfo.getLimits() == null) {
				List<String> limits = new ArrayList<String>();
				List<SimpleAppInfo> limitAppInfos = appPlatFormService.getLimitAppList(userinfo.getId());
				for (SimpleAppInfo simpleAppInfo : limitAppInfos) {
					limits.add(simpleAppInfo.getPackageName());
				}
				userinfo.setLimits(limits.toArray(new String[0]));
			}
			if(StringUtils.isBlank(userinfo.getDepname())){
				Department department = depManageService.getDepartmentByCode(userinfo.getDepcode());
				if(department != null){
					userinfo.setDepname(department.getName());
				}
			}
			return userinfo;
		}
	}	
	

	private void saveOrUpdateBind(String personId,String imei){
		log.debug("进入saveOrUpdateBind方法!");
		// Inserts a person–IMEI record when the query returns none. It updates only when the
		// returned record's person or IMEI differs from the given values, and otherwise writes
		// nothing.
		PersonTerminal pt = singleSignOnDao.queryPT(personId,imei);
		if(pt == null){
			pt = new PersonTerminal();
			pt.setPersonId(personId);
			pt.setImei(imei);
			singleSignOnDao.save(pt);
		}else if(!pt.getPersonId().equals(personId) || !pt.getImei().equals(imei)){
			pt.setPersonId(personId);
			pt.setImei(imei);
			singleSignOnDao.update(pt);
		}
		
	}

	// These accessors let the injected collaborators be read or replaced after construction. A
	// replacement affects every later call on this instance.
	public SystemConfigPbService getSystemConfigService() {
		return systemConfigService;
	}

	public void setSystemConfigService(SystemConfigPbService systemConfigService) {
		this.systemConfigService = systemConfigService;
	}

	public UserManageService getUserManagerService() {
		return userManagerService;
	}

	public void setUserManagerService(UserManageService userManagerService) {
		this.userManagerService = userManagerService;
	}

	public DeviceService getDeviceService() {
		return deviceService;
	}

	public void setDeviceService(DeviceService deviceService) {
		this.deviceService = deviceService;
	}

	public AppPlatformService getAppPlatFormService() {
		return appPlatFormService;
	}

	public void setAppPlatFormService(AppPlatformService appPlatFormService) {
		this.appPlatFormService = appPlatFormService;
	}

	public SingleSignOnDao getSingleSignOnDao() {
		return singleSignOnDao;
	}

	public void setSingleSignOnDao(SingleSignOnDao singleSignOnDao) {
		this.singleSignOnDao = singleSignOnDao;
	}

	public ResourceBundleMessageSource getMessage() {
		return message;
	}

	public void setMessage(ResourceBundleMessageSource message) {
		this.message = message;
	}

	/**
	 * @param loginParam
	 * @param person
	 * @param hasLimits
	 */
	@Override
	public LoginRst LoginNoPassword(LoginParam loginParam,Person person,boolean hasLimits) {
		long startTime = new Date().getTime();
		
		String cardNo = loginParam.getCardNo();
		String imsi = loginParam.getImsi();
		String imei = loginParam.getImei();
		String terminalType = loginParam.getTerminalType();
		String personId = person.getId();
		
		Device device = null;
		try {
			log.debug("cardNo："+cardNo);
			// A card lookup failure is only logged, and device stays null for updateDevice.
			if (StringUtils.isNotBlank(cardNo)) {
				device = deviceService.getByCardNO(cardNo);
			}
			if (device == null) {
				log.info("====> device 是空");
			}else {
				log.info("====> device 不是空");
				log.info("\ndevice_state: " + device.getState() + "\ndevice_flag: " + device.getFlag()
					+ "\ndevice_lockstate: " + device.getLockState() + "\npersonId: " + personId
					+ "\nimei: " + imei + "\nimsi: " + imsi);
			}
		} catch (Exception e1) {
			log.error("未查询到安全卡信息",e1);
		}
		boolean isCheckDevice = Boolean.parseBoolean(systemConfigService.getValueByCode(PamsConst.WEBSERVICE_IF_CHECK_DEIVCE)); //是否验证安全卡信息，字典表T_SYMS_SYSTEMCONFIGPB
		log.info("检查安全卡是否存在：" + isCheckDevice);

		// The caller's terminal type decides whether updateDevice applies the IMEI-ownership rule.
		// A RuntimeException from it is not caught here.
		device= updateDevice(isCheckDevice,device,cardNo,imsi,imei,personId,terminalType);
		// Only mobile terminals must have a device record when checking is on. Other terminal
		// types skip both this check and the binding check.
		if (isCheckDevice && device == null && terminalTypeIsCheckDevice(terminalType)) {
			log.info("安全卡信息未注册");
			rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_FAIL, "免密登录", null, imei, imsi, cardNo);
			return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_FAIL,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.unfindecarderror"),personId);
		}

		// 验证设备的三码绑定
		try {
			if (isCheckDevice && terminalTypeIsCheckDevice(terminalType) && !checkBindingState(personId,device,imei,imsi)) {
				log.info("三码绑定验证未通过");
				rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_FAIL, "免密登录", null, imei, imsi, cardNo);
				return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_FAIL,MessageManager.getProMessage(message,  "sso.signlesignonservice.error.login.bindcheckfail"),personId);
			}
		} catch (Exception e) {
			log.error("验证安全卡绑定信息异常", e);
			rzsjService.add(person, imei, "0", "0", PamsConst.SSO_LOGIN_OPRST_CODE_FAIL, "免密登录", null, imei, imsi, cardNo);
			return new LoginRst(PamsConst.SSO_LOGIN_OPRST_CODE_FAIL,
								MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.bindcheckerror") + ":" + e.getMessage(),
								personId);
		}
		
		log.info("service登录验证耗时：" + (new Date().getTime() -startTime)) ;
		
		startTime = new Date().getTime();
		// Each failure above is audited with the generic failure code, so the audit does not tell
		// card-missing and binding errors apart.
		LoginRst loginRst = createBill(personId,person,hasLimits);
		
		log.info("service创建票据耗时：" + (new Date().getTime() -startTime)) ;
		if(StringUtils.isBlank(loginRst.getResult().getId()))loginRst.getResult().setId(personId);
		Result result = loginRst.getResult();
		if(result != null && PamsConst.SSO_LOGIN_OPRST_CODE_SUCCESS.equals(result.getFlag())){
		    rzsjService.add(person, imei, "0", "1", "", "免密登录", null, imei, imsi, cardNo);
		}else{
		    rzsjService.add(person, imei, "0", "0", result == null ? "": result.getFlag(), "免密登录", null, imei, imsi, cardNo);
		}
		return loginRst;
		
	}	
	/**
	 * 判断终端类型是否需要校验安全卡绑定（终端类型为1时需要）
	 * @param terminalType
	 * @return
	 */
	private boolean terminalTypeIsCheckDevice(String terminalType) {
		return PamsConst.TERMINALTYPE_MOBILE.equals(terminalType);
	}

    @Override
    public Result destroyTokenStr(String userCode, String jsonBill) {
        // With a ticket, only that ticket is deleted. Without one, every stored ticket for the
        // user code is deleted, and that case always reports success with flag "0".
        if (StringUtils.isNotBlank(jsonBill)) {
            return destroyTokenStrByToken(jsonBill);
        } else {
            singleSignOnDao.deleteByCode(userCode);
            return new Result("0", MessageManager.getProMessage(message,  "common.message.operate.success"), null);
        }
    }
    
    private Result destroyTokenStrByToken(String jsonBill) {
        // The argument is parsed as plain bill JSON, not decrypted the way checkBill does. It is
        // located by signature, and a missing stored ticket still reports success.
        Bill bill = Util.readValue(jsonBill, Bill.class);
        String person_id = null;
        if (bill == null) {
            return new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_ERROR, MessageManager.getProMessage(message,  "sso.signlesignonservice.error.receivebillerror"), person_id);
        }
        if(bill.getUserInfo() != null){
            person_id = bill.getUserInfo().getId();
        }

        String billSign = bill.getSign();
        
        //删除
        UserBill userBill = singleSignOnDao.getBySign(billSign);
        if (userBill != null) {
            singleSignOnDao.delete(userBill);
        }
        
        return new Result("0", MessageManager.getProMessage(message,  "common.message.operate.success"), person_id);
    }

    @Override
    public TokenStrListResult getTokenStrList(String userCode) {
        // Each stored bill JSON is encrypted again, producing the same form createBill returns for
        // bills with limits. No roaming suffix is added, and no expiry filter is applied here.
        List<UserBill> billList = singleSignOnDao.queryByCode(userCode);
        TokenStrListResult rst = new TokenStrListResult(PamsConst.SSO_GETTOKENSTRLIST_OPRST_CODE_SUCCESS, MessageManager.getProMessage(message,  "common.message.operate.success"));
        List<String> tokenStrList = new ArrayList<String>();
        
        for (UserBill bill : billList) {
            String billStr = bill.getBill();
            String billCiphertext = EncryptDeciphering.getInstance().encrypt(billStr);
            tokenStrList.add(billCiphertext);
        }
        rst.setTokenStrList(tokenStrList);
        return rst;
    }

	@Override
	public String getThirdAppFlag(String packageName) {
		// Delegates directly to empowerService.
		return empowerService.getAppFlag(packageName);
	}
	
	@Override
	@Deprecated
	public Result checkBillForUaac(String billStr, String packageName) {		
		// Only the first segment is verified locally. Area code and any package segment are
		// ignored, and the package to check comes from the argument instead.
		Result result = checkBillLocalWithoutAppPackage(billStr.split("\\|")[0]);
		if(result.getFlag().equals(PamsConst.SSO_CHECKBILL_OPRST_CODE_SUCCESS)){
			boolean isAppAuthCheckPass = false;
			List<SimpleAppInfo> limitAppInfos = appPlatFormService
					.getLimitAppList(result.getId());
			if (limitAppInfos != null) {
				for (SimpleAppInfo simpleAppInfo : limitAppInfos) {
					// Same exact package-name match as checkBill. A mismatch turns a successful
					// verification into the app-auth error, keeping the person id.
					if (simpleAppInfo.getPackageName().equals(packageName)) {
						isAppAuthCheckPass = true;
					}
				}
			}
			if (!isAppAuthCheckPass){
				this.getUserInfoFromBillJson(billStr);				
				result = new Result(PamsConst.SSO_CHECKBILL_OPRST_CODE_APPAUTHERROR, MessageManager.getProMessage(message,  "sso.checkbill.error.appauth.error"), result.getId());
			}
		}
		return result;
	}

}
