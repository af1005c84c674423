/*
 * Extends AppInfo with a network area code in the way V1AppInfo does, but exposes it as
 * networkAreaCode. The constructor stores its appNetworkCode argument in that field.
 */
package com.ralvalor.uas.roam.bean;

public class V2AppInfo extends AppInfo {
    private String networkAreaCode;	//应用所在网络号区——所属网络号区

    public V2AppInfo() {
    }

    public V2AppInfo(String appId, String orgId, String packageName, String name, String csType, String exten, String appNetworkCode) {
        super(appId, orgId, packageName, name, csType, exten);
        this.networkAreaCode = appNetworkCode;
    }

    public String getNetworkAreaCode() {
        return networkAreaCode;
    }

    public void setNetworkAreaCode(String networkAreaCode) {
        this.networkAreaCode = networkAreaCode;
    }
}
