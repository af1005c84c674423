/*
 * Pairs a network code with the list of RmcInterface entries for that area, and RmcResultData
 * holds a list of these. The setter stores the list by reference, without copying it.
 */
package com.ralvalor.uas.roam.bean;

import java.util.List;

public class RmcAreaInfo {


    private String networkCode;
    private List<RmcInterface> interfaceList;

    public String getNetworkCode() {
        return networkCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public List<RmcInterface> getInterfaceList() {
        return interfaceList;
    }

    public void setInterfaceList(List<RmcInterface> interfaceList) {
        this.interfaceList = interfaceList;
    }
}
