/*
 * Holds a lookup result for one administrative region: its code, its display name and its network
 * code. It also holds a list of RmcAreaInfo, and each entry in that list carries its own network
 * code and interface list.
 */
package com.ralvalor.uas.roam.bean;

import java.util.List;

public class RmcResultData {

    private String regionalismCode;
    private String regionalismCodeName;

    private String networkCode;

    /**
     * Stored by reference; a list that was never set stays null, so callers need to check it
     * before they iterate.
     */
    private List<RmcAreaInfo> areaList;

    public String getRegionalismCode() {
        return regionalismCode;
    }

    public void setRegionalismCode(String regionalismCode) {
        this.regionalismCode = regionalismCode;
    }

    public String getRegionalismCodeName() {
        return regionalismCodeName;
    }

    public void setRegionalismCodeName(String regionalismCodeName) {
        this.regionalismCodeName = regionalismCodeName;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public List<RmcAreaInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<RmcAreaInfo> areaList) {
        this.areaList = areaList;
    }
}
