package com.ralvalor.uas.sso.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of AppLimitQueryOutResult's content. No code reads its members yet, so none are
 * mapped; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppLimitQueryOutResultContent {

}
