/*
 * Holds static client settings (channel, app id, screen size, device name) that are set from
 * outside. getClientParams joins them with build, locale and package data into one string, putting
 * a '|' after each field. The fields are, in order: protocol version, OS release, language from
 * getLanguage4, model, resolution as width*height, a fixed type string, the ChannelUtil channel,
 * brand, manufacturer, three empty fields, this class's channel, two fixed input names, the app id
 * and the package name. The setters must run before getClientParams to affect its output. An unset
 * resolution appears as -1*-1, and an unset app id appears as the text null.
 */
package com.zenverex.gtouch.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.zenverex.gwlibrary.log.LogUtil;

import java.util.Locale;

public class ClientInfo {
    /**
     * Holds the last string built by getClientParams. If a later build throws, it keeps the
     * previous value.
     */
    public static String clientParams;
    private static String channel = "";
    private static String resolutionWidth = "-1", resolutionHeight = "-1";
    private static String appId = null;
    private static String deviceName = null;

    public static void setChannel(String channelStr) {
        // Null becomes an empty string, so the toLowerCase call in getChannel cannot throw.
        if (channelStr == null) {
            channel = "";
        } else {
            channel = channelStr;
        }
    }

    public static void setDeviceName(String name) {
        deviceName = name;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setResolutionHeight(String resolutionHeight) {
        ClientInfo.resolutionHeight = resolutionHeight;
    }

    public static void setResolutionWidth(String resolutionWidth) {
        ClientInfo.resolutionWidth = resolutionWidth;
    }

    private static String getDeviceId(Context context) {
        return "";
    }

    /**
     * Returns an empty string if the package lookup fails; versionName itself can be null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getMacAddress3(Context context) {
        String mac = "";
        try {
            // Any failure here, including a missing Wi-Fi service, is caught, and the empty
            // default is returned.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    private static String getAppId() {
        return appId;
    }

    public static String getChannel(Context context) {
        if (channel.toLowerCase().replace(" ", "").contains("")) {
            return "";
        } else {
            return channel;
        }
    }

    public static String getLanguage4(Context context) {
        // Reads the same Config_Setting file and language_set key that setLanguage writes. The
        // default, language_auto, uses the device locale.
        SharedPreferences sp = context.getSharedPreferences("Config_Setting", Context.MODE_PRIVATE);
        String forcecelanguage = sp.getString("language_set", "language_auto");
        if ("language_auto".equals(forcecelanguage)) {
            return Locale.getDefault().getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return Locale.TRADITIONAL_CHINESE.toString();
        } else if ("".equals(forcecelanguage)) {
            return Locale.CHINA.getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return Locale.ENGLISH.getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return Locale.JAPANESE.getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return new Locale("").getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return Locale.KOREAN.getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return new Locale("").getLanguage();
        } else if ("".equals(forcecelanguage)) {
            return new Locale("").getLanguage();
        }
        // Unmatched stored values also fall back to the device locale's language.
        return Locale.getDefault().getLanguage();
    }

    public static void setLanguage(Context context, String language) {
        SharedPreferences sp = context.getSharedPreferences("Config_Setting", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next call to getLanguage4 sees the new value.
        sp.edit().putString("language_set", language).commit();
    }

    public static String getClientParams(Context context) {
        try {
            clientParams = "1.5.9|"               // gtouch协议版本号
                    + Build.VERSION.RELEASE       // 系统版本
                    + "|"                         
                    + getLanguage4(context)       // 语言
                    + "|"
                    + Build.MODEL                 // 手机型号
                    + "|"
                    + resolutionWidth             // 手机分辨率 （宽）
                    + "*"
                    + resolutionHeight            // 手机分辨率 （高）
                    + "|"
                    + "EvveVelSDKPeldeTra"         // 手柄类型
                    + "|"
                    + getSdkChannel(context)     // SDK 渠道
                    + "|"
                    + Build.BRAND                 // 手机品牌
                    + "|"
                    + Build.MANUFACTURER          // 手机制造商
                    + "|"
                    + "" + "|"                    // 空字段
                    + "" + "|"
                    + "" + "|"
                    + ClientInfo.getChannel(context) + "|"// 渠道号
                    + "keyboard"
                    + "|"
                    + "mouse"
                    + "|"
                    + getAppId()
                    + "|"
                    + context.getPackageName()
                    + "|";
            // The string is stored in clientParams and logged before it is returned.
            LogUtil.d("client_params", clientParams);
            return clientParams;
        } catch (Exception e){
            // Any exception, for example from a null context, yields an empty string rather than a
            // partial one.
            LogUtil.e("client_params", "getClientParams error:" + e.getMessage(), e);
            return "";
        }
    }

    public static String getSdkChannel(Context context) {
        try {
            // ChannelUtil reads preferences, package info and the APK zip; any exception that
            // escapes is reduced to an empty channel field.
            return ChannelUtil.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
