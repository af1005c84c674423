/*
 * Compares a login face photo with an official portrait through an HTTP recognition API. It finds
 * that portrait in the local store, through a remote RBSP query, or in both in a configured order.
 * validUserPhoto posts both images, requires a success result code, then checks the score against
 * a configured threshold. queryOfficialUserPhoto picks the source order from
 * dragon.photo.query.type; the remote path picks auxiliary or regular service ids through
 * AuxiliaryPoliceJudgeService and parses the photo out of the XML reply. Settings come from
 * SystemConfig on every call.
 */
package com.ralvalor.uas.sso.service.impl;

import com.dragonsoft.node.adapter.comm.RbspCall;
import com.dragonsoft.node.adapter.comm.RbspService;
import com.ralvalor.agreement.config.SystemConfig;
import com.ralvalor.uas.bims.entity.Person;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.sso.bean.CompareResult;
import com.ralvalor.uas.sso.service.AuxiliaryPoliceJudgeService;
import com.ralvalor.uas.sso.service.PersonPortraitService;
import com.ralvalor.uas.sso.service.UserPhotoRecognitionService;
import com.ralvalor.uas.sso.util.CompareErrorInfo;
import com.ralvalor.uas.sso.util.JsonUtil;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.xml.sax.SAXException;

@Service
public class UserPhotoRecognitionServiceImpl implements UserPhotoRecognitionService {
    
    private static Logger logger = LoggerFactory.getLogger(UserPhotoRecognitionServiceImpl.class);

    @Autowired
    private SystemConfigPbService systemConfigService;

    @Autowired
    private PersonPortraitService personPortraitService;

    @Autowired
    private AuxiliaryPoliceJudgeService auxiliaryPoliceJudgeService;

    /**
     * These setters let collaborators be replaced without field injection;
     * auxiliaryPoliceJudgeService has no setter.
     */
    public void setSystemConfigService(SystemConfigPbService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    public void setPersonPortraitService(PersonPortraitService personPortraitService) {
        this.personPortraitService = personPortraitService;
    }

    @Override
    public boolean validUserPhoto(String officialPhoto, String loginPhoto) throws Exception {        
        // The guard avoids building a string that holds the whole photo when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("login photo : " + loginPhoto);
        }
        
        CompareResult compareResult = this.callPhotoRecognitionApi(officialPhoto, loginPhoto);

        // A non-success result aborts with the readable error text that callPhotoRecognitionApi
        // mapped from the result code.
        if (compareResult.getResult() != CompareResult.RESULT_SUCCESS) {
            throw new Exception("活体检测接口调用失败:" + compareResult.getCninfo());
        }

        String photoCompareThreshold = SystemConfig.getInstance().getString("recognition.compare.threshold").trim();
        
        //判断比对阈值是否合法，默认-1为非法
        float threshold = -1;
        // -1 marks an unusable setting, so a configured value of exactly -1 is rejected as well.
        if (photoCompareThreshold != null) {
            try {
                threshold = Float.parseFloat(photoCompareThreshold);
            } catch (Exception e) {
            }
        }
        if (photoCompareThreshold == null || threshold == -1) {
            throw new Exception("获取人像检测阈值失败");
        }
        
        // A score at or above the threshold passes: with a threshold of 0.8, scores of 0.8 and
        // 0.85 pass and 0.79 fails.
        if (compareResult.getScore() >= threshold) {
            return true;
        }

        return false;
    }

    /**
     * Sends the app credentials and both photos as a form body via HttpRequestUtil.post and parses
     * the JSON reply into CompareResult. A non-success code gets readable error text attached.
     */
    CompareResult callPhotoRecognitionApi(String officialPhoto, String loginPhoto) throws Exception {

        String apiurl = SystemConfig.getInstance().getString("recognition.api.url").trim();
        String appid = SystemConfig.getInstance().getString("recognition.app.id").trim();
        String appsecret = SystemConfig.getInstance().getString("recognition.app.secret").trim();

        StringBuilder param = new StringBuilder();
        param.append("app_id=").append(appid);
        param.append("&app_secret=").append(appsecret);
        // URL-encoding stops characters such as +, & and = in the image strings from being read as
        // form syntax.
        param.append("&imgA=").append(URLEncoder.encode(officialPhoto, "UTF-8"));
        param.append("&imgB=").append(URLEncoder.encode(loginPhoto, "UTF-8"));

        try {
            HttpRequestUtil hq = new HttpRequestUtil();
            String responseJson = hq.post(apiurl, param.toString());

            logger.debug("比对结果：" + responseJson);

            CompareResult compareResult = JsonUtil.readValue(responseJson, CompareResult.class);

            if (compareResult != null && compareResult.getResult() != CompareResult.RESULT_SUCCESS) {
                compareResult.setCninfo(CompareErrorInfo.getErrorInfos(compareResult.getResult()));
                logger.debug("返回结果错误，错误信息转换为中文：" + compareResult.getResult() + ":" + compareResult.getCninfo());
            }

            return compareResult;
        } catch (Exception e) {
            throw new Exception("活体检测接口调用异常:" + e.getMessage());
        }
    }

    @Override
    public String queryOfficialUserPhoto(Person person) throws Exception {
        String queryType = SystemConfig.getInstance().getString("dragon.photo.query.type").trim();
        logger.debug("官方人像查询方式：" + queryType);
        if (PamsConst.SSO_PHOTO_QUERY_TYPE_DRAGON_SOFT.equals(queryType)) {
        	logger.debug("人像查询只查询巨龙接口");
            // In remote-only mode, exceptions from the remote query reach the caller unchanged.
            return this.callDragonSoftApi(person);
        }else if (PamsConst.SSO_PHOTO_QUERY_TYPE_DRAGON_SOFT_BEFORE_LOCAL.equals(queryType)) {
            logger.debug("人像查询先查询巨龙接口，再查询本地接口");
            String tmp = null;
            try {
            	// A remote failure is logged and treated like an empty result, so the local store
            	// still gets a try.
            	tmp = this.callDragonSoftApi(person);
            } catch (Exception e){
                logger.warn("调用巨龙接口查询人像异常",e);
            }
            // hasText treats null, empty and whitespace-only strings all as missing.
            if (!StringUtils.hasText(tmp)) {
            	logger.debug("人像查询巨龙接口无数据，尝试查询本地");
            	tmp = this.callUseLocalPortrait(person);
            }
            return tmp;
        }else if(PamsConst.SSO_PHOTO_QUERY_TYPE_LOCAL_BEFORE_DRAGON_SOFT.equals(queryType)){
            logger.debug("人像查询先查询本地接口，再查询巨龙接口");
            String tmp = null;
            try {
            	// A local failure is swallowed, but the remote call below is not wrapped, so its
            	// exception reaches the caller.
            	tmp = this.callUseLocalPortrait(person);
            } catch (Exception e){
                logger.warn("调用本地接口查询人像异常",e);
            }
            if (!StringUtils.hasText(tmp)) {
            	logger.debug("人像查询本地无数据，尝试查询巨龙接口");
            	tmp = this.callDragonSoftApi(person);
            }
            return tmp;
        }else{
        	// Any unrecognised value, as well as the local constant itself, reads only the local
        	// store; only unrecognised values log a warning.
        	if(!(PamsConst.SSO_PHOTO_QUERY_TYPE_LOCAL.equals(queryType))){
        		logger.warn("找不到【官方人像查询方式sso_photo_query_type】的配置值，默认采用：1本地图像");
        	}
            logger.debug("人像查询只查询本地");
            return this.callUseLocalPortrait(person);
        }
    }

	@Override
	public boolean hasUserPhoto(Person person) {
		String rst = null;
		try {
			// Any exception from the lookup counts as having no photo.
			rst = queryOfficialUserPhoto(person);
		}catch (Exception e){
			logger.warn("调用巨龙接口查询"+person.getId()+"的人像信息异常",e);
		}
		return StringUtils.hasText(rst);
	}
	/**
	 * 查看本地头像
	 * @param person
	 * @return
	 */
    String callUseLocalPortrait(Person person) {
        // This returns null when no portrait row exists for the person's id.
        return this.personPortraitService.getPersonPortraitByPersonId(person.getId());
    }
    
    String callDragonSoftApi(Person person) throws Exception  {
        // The auxiliary decision selects both the service id here and the query fields in
        // callDragonSoftApiInternal.
        boolean isFj = this.auxiliaryPoliceJudgeService.isAuxiliaryPolice(person);
    	
    	logger.debug("巨龙人像查询接口：使用"+(isFj?"辅警":"民警") +"接口");
    	
    	String apiUrl = SystemConfig.getInstance().getString("dragon.api.url").trim();
    	logger.debug("巨龙人像查询接口:"+ apiUrl);
    	
    	String sendId = SystemConfig.getInstance().getString("dragon.send.id").trim();
    	
    	String serviceId = null;
    	if(isFj){
    		serviceId = SystemConfig.getInstance().getString("dragon.service.id.fj").trim();
        }else{
        	serviceId = SystemConfig.getInstance().getString("dragon.service.id").trim();
		}
    	
    	return this.callDragonSoftApiInternal(person, isFj, apiUrl, sendId, serviceId);
    }
    
    /**
     * Builds an RBSP Query for the person's code, invokes it at apiurl and parses the XML reply.
     * It returns the photo text, or null when the reply reports success with no photo row.
     */
    String callDragonSoftApiInternal(Person person, boolean isFj, String apiurl, String sendId, String serviceId) throws Exception {

    	String base64 = null;
    
    	String cardid = person.getIdentifier();
    	String userdept = person.getDepCode();
    	String username = person.getName();
    	String jh = person.getCode();
    
        String dataObjectCode;    	
        String condition;
    	// Auxiliary officers are matched on FJH and everyone else on JH, in both cases against the
    	// person's code.
    	if(isFj){
    	   dataObjectCode = "ZZGAFJ_4101";
    	   condition = "FJH='" + jh + "'";
    	}else{
    		dataObjectCode = "ZZ_MJZP001";
    		condition = "JH='" + jh + "'";
    	}
    	logger.debug("请求巨龙参数：sendId:"+ sendId + ";serviceId:" + serviceId + ";cardid=" + cardid + ";userdept=" + userdept + ";username=" + username
    				          + ";GMSFHM=" + cardid + "; " + condition);
    	
    	logger.debug("调度节点地址：" + apiurl);
    	// The requester identity sent with the call (id number, department code and name) is taken
    	// from the person being queried.
    	RbspService service = new RbspService(sendId, serviceId);
        service.setUserCardId(cardid);// 设置用户身份证号
        service.setUserDept(userdept);// 设置用户部门代码
        service.setUserName(username);// 设置用户姓名
        RbspCall call = service.createCall();
        call.setUrl(apiurl);// 设置RbspServer服务地址
        call.setMethod("Query");// 方法名
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("DataObjectCode", dataObjectCode);// 定义rbsp数据类型
        params.put("InfoCodeMode", "1");
        params.put("Condition", condition);// 查询条件
        // Only the ZP item is requested; the reply's third Row is where the code below reads the
        // photo.
        params.put("RequiredItems", new String[]{"ZP"});
        
        String result = null;
        try{
		    result = call.invoke(params);
		    
		    if(result == null){
		    	throw new Exception("调用巨龙接口异常：返回null");
		    }
        } catch (Exception ex) {
        	throw new Exception("调用巨龙接口异常：" + ex.getMessage());
        }
        
        if (logger.isDebugEnabled()) {
        	logger.debug("请求照片返回数据：" + result);
         }
        
        String errorMsg = null;

        if(result != null){
        	try {
        		// 禁止DOCTYPE，防止外部实体注入
        		SAXReader reader = new SAXReader();
        		// setFeature can throw SAXException, which the catch below handles together with
        		// parse errors.
        		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        	Document dom= reader.read(new StringReader(result));
	    		Element rootElement = dom.getRootElement();
	    		// These are the Row elements under the first Item's first Value. The first Row's
	    		// Data children hold a status code and, on failure, a message.
	    		List<Node> rows = rootElement.selectNodes("/RBSPMessage/Method/Items/Item[1]/Value[1]/Row");
	    		// A reply with no Row elements throws IndexOutOfBoundsException here, which the
	    		// catch below does not handle.
	    		Node firstRow = rows.get(0);
	    		List<Node> dataList = firstRow.selectNodes("./Data");
	    		
	    		// Any status other than "000" throws, using the second Data text as the message.
	    		if(!"000".equals(dataList.get(0).getText())){
	    		    errorMsg = dataList.get(1).getText();
	    		    throw new Exception("巨龙接口返回："  + errorMsg);
	    		}else{
	    			//只有两行时为成功，但无人像
	    			if(rows.size() != 2){
	    			    // Otherwise the first Data of the third Row is taken as the photo,
	    			    // identified by its position alone.
	    			    base64 = rows.get(2).selectSingleNode("./Data").getText();
	    			    return base64;
	    			}
	    		}
        	} catch (DocumentException | SAXException e) {
        		// Only parser errors are rewrapped here; the status exception thrown above is a
        		// plain Exception and passes through unchanged.
        		throw new Exception("巨龙接口返回值解析异常:" + e.getMessage());
        	}
        }
    	
    	// This line is reached only with a "000" status and exactly two rows; the null it returns
    	// is what queryOfficialUserPhoto's fallback checks treat as no photo.
    	return base64;
	}

}
