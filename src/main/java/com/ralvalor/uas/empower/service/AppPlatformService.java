package com.ralvalor.uas.empower.service;

import com.ralvalor.uas.empower.bean.AppDetailQueryOutResultContent;
import com.ralvalor.uas.empower.bean.AppRankingQueryOutResultContent;
import com.ralvalor.uas.empower.bean.AppSynQueryOut;
import com.ralvalor.uas.empower.bean.AppUsageQueryOutResult;
import com.ralvalor.uas.empower.bean.SimpleAppInfo;

import java.util.List;

public interface AppPlatformService {
	/**
	 *
	 * <p>getLimit</p>获取终端对应的普通权限
	 * @param personId
	 * @return List<String>
	 */
	List<String> getLimit(String personId);
	
	/**
	 * Returns one "packageName$typeId" entry per authorized app, in the same order as getLimit.
	 */
	List<String> getLimitAndType(String personId);

	/**
	 * @Description 获取app应用使用统计
	 * @param deptId
	 * @param type
	 * @return AppUsageQueryOutResult
	 */
	AppUsageQueryOutResult getAppUsageStatistics(String deptId, String type);

	/**
	 * @Description 获取app应用排行榜
	 * @param count
	 * @param type
	 * @return List<AppRankingQueryOutResultContent>
	 */
	List<AppRankingQueryOutResultContent> getAppRanking(String count,
			String type);

	/**
	 * @Description 获取app应用详情
	 * @param param
	 * @return AppDetailQueryOutResultContent
	 */
	AppDetailQueryOutResultContent applicationDetail(String param);

	/**
	 * 同步应用应用平台数据
	 * @param lastTime 最后更新时间
	 * @param count 每页的数量（页大小）
	 */
	<T> AppSynQueryOut<T> appSynApp(String lastTime, String count, Class<T> t);
	/**
	 * Same as the three-argument form with a null count, so the configured page size is used.
	 */
	<T> AppSynQueryOut<T> appSynApp(String lastTime, Class<T> t);

	/**
	 * Returns the authorized apps as full objects rather than package names.
	 */
	List<SimpleAppInfo> getLimitAppList(String personId);

}
