package com.ralvalor.uas.empower.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用使用统计应答结果。No code reads its members yet, so none are mapped; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUsageQueryOutResult {

}
