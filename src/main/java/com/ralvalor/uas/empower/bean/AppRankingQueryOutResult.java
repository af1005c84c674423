/*
 * Holds the ranking list returned by an app ranking query. The Jackson annotation makes
 * deserialization skip JSON keys that match no property here, so extra server fields do not cause
 * a failure.
 */
package com.ralvalor.uas.empower.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用排行应答结果。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRankingQueryOutResult {

	/** 排行列表 */
	private List<AppRankingQueryOutResultContent> rankingList;

	public List<AppRankingQueryOutResultContent> getRankingList() {
		return rankingList;
	}

	public void setRankingList(List<AppRankingQueryOutResultContent> rankingList) {
		this.rankingList = rankingList;
	}

}
