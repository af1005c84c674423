/*
 * Looks up a Chinese message for a numeric error code from a face-recognition service. The code
 * ranges go together: 0x10xx for general and system errors, 0x21xx for image quality and face
 * detection, 0x300x for single face records and 0x3040 to 0x3054 for face groups. The map is
 * filled once in the static block and only read after that.
 */
package com.ralvalor.uas.sso.util;

import java.util.HashMap;
import java.util.Map;

public class CompareErrorInfo {

    /**
     * Keys are the service's integer codes written in hex, so 0x2110 is stored under the decimal
     * key 8464.
     */
    private static final Map<Integer, String> errorMap = new HashMap<>();

    static {
        errorMap.put(0x1000, "权限错误");
        errorMap.put(0x1001, "参数不完整");
        errorMap.put(0x1002, "系统忙");
        errorMap.put(0x1003, "网络异常");
        errorMap.put(0x1004, "操作不支持");
        errorMap.put(0x1005, "参数错误");
        errorMap.put(0x1006, "服务访问异常");
        errorMap.put(0x1009, "算法引擎内部错误");
        errorMap.put(0x1010, "系统异常");
        errorMap.put(0x2102, "函数返回值缓冲区太小");
        errorMap.put(0x2106, "处理中发生异常");
        errorMap.put(0x2110, "没有检测到人脸");
        errorMap.put(0x2111, "检测到多个人脸");
        errorMap.put(0x2112, "人脸太小");
        errorMap.put(0x2113, "人脸太大");
        errorMap.put(0x2120, "人脸太亮");
        errorMap.put(0x2121, "人脸太暗");
        errorMap.put(0x2122, "人脸图片模糊");
        errorMap.put(0x2123, "带眼镜");
        errorMap.put(0x2130, "图片质量差");
        errorMap.put(0x2131, "图片数据错误");
        errorMap.put(0x2132, "图片太大");
        errorMap.put(0x2133, "图片太小");
        errorMap.put(0x2134, "图片缓冲区太小");
        errorMap.put(0x2140, "获取关键点错误");
        errorMap.put(0x2141, "提取特征错误");
        errorMap.put(0x2142, "特征数据错误");
        errorMap.put(0x2143, "特征长度错误");
        errorMap.put(0x2144, "1:N识别错误");
        errorMap.put(0x2145, "1:1比对错误");
        errorMap.put(0x3001, "添加人脸错误");
        errorMap.put(0x3002, "编辑人脸错误");
        errorMap.put(0x3003, "删除人脸错误");
        errorMap.put(0x3004, "人脸不存在");
        errorMap.put(0x3005, "查询人脸错误");
        errorMap.put(0x3006, "人脸已经存在");
        errorMap.put(0x3007, "人脸数达到上限");
        errorMap.put(0x3008, "更新人脸信息错误");
        errorMap.put(0x3040, "添加组错误");
        errorMap.put(0x3041, "编辑组错误");
        errorMap.put(0x3042, "删除组错误");
        errorMap.put(0x3043, "人员已经在组中");
        errorMap.put(0x3044, "组未建模");
        errorMap.put(0x3045, "组不存在");
        errorMap.put(0x3046, "组中不存在人员");
        errorMap.put(0x3047, "查询组信息错误");
        errorMap.put(0x3048, "组已经存在");
        errorMap.put(0x3049, "组数到达上限");
        errorMap.put(0x3050, "组中人脸数达到上限");
        errorMap.put(0x3051, "组正在建模");
        errorMap.put(0x3052, "组中添加人脸错误");
        errorMap.put(0x3053, "组中删除人脸错误");
        errorMap.put(0x3054, "更新组信息错误");
    }

    /**
     * Returns null for any code not listed above, for example 0x2107, so callers need a fallback
     * message; getErrorInfos(8464) returns the entry for 0x2110, no face detected.
     */
    public static String getErrorInfos(int code) {
        return errorMap.get(code);
    }
}
