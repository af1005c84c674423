/*
 * Links the grant lookups to local data and sends queries to two remote JSON-RPC 2.0 endpoints.
 * The permission methods delegate to EmpowerService.queryUserAppInfo and reshape its app list. The
 * ranking, detail and usage queries each build an AppQueryIn envelope, post it as JSON to a URL
 * read from system config on every call, and unwrap the result from an AppQueryOut. The sync calls
 * take the same path against a second configured URL and pick the remote method from the requested
 * entity class. Nothing is kept between calls beyond the injected services.
 */
package com.ralvalor.uas.empower.service.impl;

import com.ralvalor.uas.app.entity.AppInfo;
import com.ralvalor.uas.app.entity.AppPackage;
import com.ralvalor.uas.app.entity.AppType;
import com.ralvalor.uas.common.commonconst.PamsConst;
import com.ralvalor.uas.common.util.HttpRequestUtil;
import com.ralvalor.uas.common.util.Util;
import com.ralvalor.uas.empower.bean.AppDetailQueryInParams;
import com.ralvalor.uas.empower.bean.AppDetailQueryOutResult;
import com.ralvalor.uas.empower.bean.AppDetailQueryOutResultContent;
import com.ralvalor.uas.empower.bean.AppQueryIn;
import com.ralvalor.uas.empower.bean.AppQueryOut;
import com.ralvalor.uas.empower.bean.AppRankingQueryInParams;
import com.ralvalor.uas.empower.bean.AppRankingQueryOutResult;
import com.ralvalor.uas.empower.bean.AppRankingQueryOutResultContent;
import com.ralvalor.uas.empower.bean.AppSynQueryInParams;
import com.ralvalor.uas.empower.bean.AppSynQueryOut;
import com.ralvalor.uas.empower.bean.AppUsageQueryInParams;
import com.ralvalor.uas.empower.bean.AppUsageQueryOutResult;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;
import com.ralvalor.uas.empower.service.AppPlatformService;
import com.ralvalor.uas.empower.service.EmpowerService;
import com.ralvalor.uas.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 应用平台业务操作实现
 */
@Service
public class AppPlatformServiceImpl implements AppPlatformService {

	/**
	 * Supplies both API URLs and the default sync page size; each value is read per call rather
	 * than cached here.
	 */
	@Autowired
    private SystemConfigPbService systemConfigService;
	@Autowired
	private EmpowerService empowerService;
	
	private static final String METHOD_QUERY_PERSONLIMITS = "queryUserAppInfo";//权限
	private static final String METHOD_QUERY_APPRANKING = "getAppRanking";//应用排行
	private static final String METHOD_QUERY_APPDETAIL = "applicationDetail";//应用详情
	private static final String METHOD_QUERY_USAGE = "getAppUsageStatistics";//应用使用情况
	private static final String METHOD_SYNC_APPINFO = "appinfoSync";//应用信息同步
	private static final String METHOD_SYNC_APPPACKAGE = "appPackageSync";//应用包同步
	private static final String METHOD_SYNC_APPTYPE = "appTypeSync";//应用类型同步
	/**
	 * Every request carries this same id and protocol version, so the id does not tell concurrent
	 * calls apart.
	 */
	private static final String ID = "1";
	private static final String JSONRPC = "2.0";
	
	private static Logger log = LoggerFactory.getLogger(AppPlatformServiceImpl.class);

    @Override
	public List<String> getLimit(String personId) {
		List<SimpleAppInfo> queryOut = empowerService.queryUserAppInfo(personId);
		List<String> list = new ArrayList<String>();
		if (queryOut != null){
			for (SimpleAppInfo appInfo : queryOut){
				list.add(appInfo.getPackageName());
			}
		}
		return list;
	}

	@Override
	public List<SimpleAppInfo> getLimitAppList(String personId) {
		return empowerService.queryUserAppInfo(personId);
	}

	@Override
	public List<String> getLimitAndType(String personId) {
		// Encodes each grant as package name, '$' and type id, e.g. package pkg.a with type 5
		// gives pkg.a$5, and a default grant gives pkg.a$-1; a null part becomes the text null.
		List<SimpleAppInfo> queryOut = empowerService.queryUserAppInfo(personId);
		List<String> list = new ArrayList<String>();
		if (queryOut != null){
			for (SimpleAppInfo appInfo : queryOut){
				list.add(appInfo.getPackageName()+"$"+appInfo.getTypeId());
			}
		}
		return list;
	}
	

	public SystemConfigPbService getSystemConfigService() {
		return systemConfigService;
	}

	/**
	 * Allows replacing the autowired config service, which supplies the URLs used by every remote
	 * call below.
	 */
	public void setSystemConfigService(SystemConfigPbService systemConfigService) {
		this.systemConfigService = systemConfigService;
	}
	/**
	 * @Description 获取app应用排行榜
	 * @param count
	 * @param type
	 * @return List<AppRankingQueryOutResultContent>
	 */
	@Override
	public List<AppRankingQueryOutResultContent> getAppRanking(String count, String type) {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String appPlatformUrl=systemConfigService.getValueByCode(PamsConst.SYSCONF_PORTALS_MAM_API_URL);
		AppQueryIn<AppRankingQueryInParams> queryIn = new AppQueryIn<AppRankingQueryInParams>();
		queryIn.setJsonrpc(JSONRPC);
		queryIn.setMethod(METHOD_QUERY_APPRANKING);
		queryIn.setId(ID);
		AppRankingQueryInParams queryInParams = new AppRankingQueryInParams();
		queryInParams.setCount(count);
		queryInParams.setType(type);
		queryIn.setParams(queryInParams);
		String param=Util.toJsonStr(queryIn);
		String json=null;
    	// A transport failure is logged and rethrown unchecked, so the caller gets no partial
    	// result.
    	try {
    		json=httpRequestUtil.post(appPlatformUrl,param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		// The envelope class and the result class are passed separately because the generic type
		// argument of AppQueryOut is erased at runtime.
		AppQueryOut<AppRankingQueryOutResult> queryOut = Util.readValue(json, AppQueryOut.class, AppRankingQueryOutResult.class);
		return queryOut.getResult().getRankingList();
	}

	/**
	 * @Description 获取app应用详情
	 * @param appId
	 * @return AppDetailQueryOutResultContent
	 */
	@Override
	public AppDetailQueryOutResultContent applicationDetail(String appId) {
		// Follows the same envelope steps as getAppRanking; only the method name and the single
		// appId parameter differ, and only the result's content is returned.
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String appPlatformUrl=systemConfigService.getValueByCode(PamsConst.SYSCONF_PORTALS_MAM_API_URL);
		AppQueryIn<AppDetailQueryInParams> queryIn = new AppQueryIn<AppDetailQueryInParams>();
		queryIn.setJsonrpc(JSONRPC);
		queryIn.setMethod(METHOD_QUERY_APPDETAIL);
		queryIn.setId(ID);
		AppDetailQueryInParams queryInParams = new AppDetailQueryInParams();
		queryInParams.setAppId(appId);
		queryIn.setParams(queryInParams);
		String param=Util.toJsonStr(queryIn);
		String json=null;
    	try {
    		json=httpRequestUtil.post(appPlatformUrl,param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		AppQueryOut<AppDetailQueryOutResult> queryOut = Util.readValue(json, AppQueryOut.class, AppDetailQueryOutResult.class);
		return queryOut.getResult().getContent();
	}

	/**
	 * @Description 获取app应用使用统计
	 * @param deptId
	 * @param type
	 * @return AppUsageQueryOutResult
	 */
	@Override
	public AppUsageQueryOutResult getAppUsageStatistics(String deptId, String type) {
		// Same envelope steps again, but the whole result object is returned rather than one field
		// of it.
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String appPlatformUrl=systemConfigService.getValueByCode(PamsConst.SYSCONF_PORTALS_MAM_API_URL);
		AppQueryIn<AppUsageQueryInParams> queryIn = new AppQueryIn<AppUsageQueryInParams>();
		queryIn.setJsonrpc(JSONRPC);
		queryIn.setMethod(METHOD_QUERY_USAGE);
		queryIn.setId(ID);
		AppUsageQueryInParams queryInParams = new AppUsageQueryInParams();
		queryInParams.setDeptId(deptId);
		queryInParams.setType(type);
		queryIn.setParams(queryInParams);
		String param=Util.toJsonStr(queryIn);
		String json=null;
    	try {
    		json=httpRequestUtil.post(appPlatformUrl,param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		AppQueryOut<AppUsageQueryOutResult> queryOut = Util.readValue(json, AppQueryOut.class, AppUsageQueryOutResult.class);
		return queryOut.getResult();
	}

	/**
	 * Fetches one page of changes since lastTime from the second API for AppInfo, AppPackage or
	 * AppType, parsing the items as T.
	 */
	@Override
	public <T> AppSynQueryOut<T> appSynApp(String lastTime, String count, Class<T> t) {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String mdpApiUrl=systemConfigService.getValueByCode(PamsConst.SYSCONF_MDP_API_URL);
		// A blank count, including the null passed by the two-argument overload, falls back to the
		// configured sync page size.
		if(StringUtils.isBlank(count)) {
			count = systemConfigService.getValueByCode(PamsConst.SYSCONF_MDP_SYN_PAGESIZE);
		}
		AppQueryIn<AppSynQueryInParams> queryIn = new AppQueryIn<AppSynQueryInParams>();
		queryIn.setJsonrpc(JSONRPC);
		queryIn.setId(ID);
		// Classes are compared by identity, so a subclass or any other type matches none of these
		// checks and setMethod is not called.
		if(t == AppInfo.class) {
			queryIn.setMethod(METHOD_SYNC_APPINFO);
		}
		if(t == AppPackage.class) {
			queryIn.setMethod(METHOD_SYNC_APPPACKAGE);
		}
		if(t == AppType.class) {
			queryIn.setMethod(METHOD_SYNC_APPTYPE);
		}
		AppSynQueryInParams queryInParams = new AppSynQueryInParams();
		queryInParams.setCount(count);
		queryInParams.setLastTime(lastTime);
		queryIn.setParams(queryInParams);
		String param=Util.toJsonStr(queryIn);
		String json=null;
		AppSynQueryOut<T> queryOut = null;
    	// Unlike the query methods, a post or parse failure here is only logged and null is
    	// returned, so callers must handle a null page.
    	try {
    		json = httpRequestUtil.post(mdpApiUrl,param);
			queryOut = Util.readValue(json, AppSynQueryOut.class, t);
		} catch (Exception e) {
			log.error("同步应用信息失败", e);
		}
		return queryOut;
	}
	
	@Override
	public <T> AppSynQueryOut<T> appSynApp(String lastTime, Class<T> t) {
		// A null count leaves the page size to system config.
		return appSynApp(lastTime, null, t);
	}
	
}
