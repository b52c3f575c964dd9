/*
 * Decides whether two device names share a type. deviceNameToType returns the name as given, so
 * this is an exact, case-sensitive match.
 */
package com.zenverex.gtouch.sdk;

import android.text.TextUtils;

/**
 * 一些设备型号上的通用逻辑的封装
 */
public class GameSirDeviceUtil {

    // 判断两个设备是否是同一种型号
    public static boolean isDeviceTypeSame(String name1, String name2) {
        String type1 = deviceNameToType(name1);
        // A null or empty first name returns false, even against another empty name.
        if (TextUtils.isEmpty(type1)) {
            return false;
        }
        String type2 = deviceNameToType(name2);
        return type1.equals(type2);
    }

    // 设备名转“型号类型”
    public static String deviceNameToType(String name) {
        return name;
    }

}
