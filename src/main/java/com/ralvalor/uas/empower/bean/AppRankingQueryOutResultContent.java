package com.ralvalor.uas.empower.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用排行中的一项。No code reads its members yet, so none are mapped; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRankingQueryOutResultContent {

}
