/*
 * Orders SysPower entries ascending by their ordernum parsed as an integer, so "2" sorts before
 * "10".
 */
package com.ralvalor.uas.login.util;

import com.ralvalor.uas.upms.entity.SysPower;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 系统中的权限功能排序规则
 *
 */
public class FuncComparator implements Comparator<SysPower>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(SysPower o1, SysPower o2) {
        // ordernum must hold an integer string on both entries, or parseInt throws.
        return Integer.parseInt(o1.getOrdernum()) - Integer.parseInt(o2.getOrdernum());
    }

}
