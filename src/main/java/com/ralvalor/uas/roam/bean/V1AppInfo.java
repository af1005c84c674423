/*
 * Extends AppInfo with one network area code. The code is passed as the last constructor argument,
 * after the six values that go to the AppInfo constructor.
 */
package com.ralvalor.uas.roam.bean;

/**
 * 应用信息
 *
 */
public class V1AppInfo extends AppInfo{

    /**
     * V2AppInfo holds the same kind of value under the name networkAreaCode.
     */
    private String appNetworkCode;	//应用所在网络号区——所属网络号区

    public V1AppInfo(){}

    public V1AppInfo(String appId, String orgId,
                     String packageName, String name, String csType, String exten, String appNetworkCode) {
        super(appId, orgId, packageName, name, csType, exten);
        this.appNetworkCode = appNetworkCode;
    }

    public String getAppNetworkCode() {
        return appNetworkCode;
    }

    public void setAppNetworkCode(String appNetworkCode) {
        this.appNetworkCode = appNetworkCode;
    }
}
