package com.ralvalor.uas.empower.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用详情内容。No code reads its members yet, so none are mapped; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppDetailQueryOutResultContent {

}
