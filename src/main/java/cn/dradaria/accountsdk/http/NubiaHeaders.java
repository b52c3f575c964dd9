/*
 * Header names and values describing the device and build for HTTP requests. ROM version and
 * unique id live in process-wide static fields. The ROM version is built on first use from a
 * system property plus the Android release, then cached; the unique id stays empty until
 * setUniqueId receives a non-empty value.
 */
package cn.dradaria.accountsdk.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import cn.dradaria.accountsdk.common.Logger;

public class NubiaHeaders {
    public static final String DEVICE_ID_HEADER = "X-Nubia-DeviceId";
    public static final String MODEL_HEADER = "X-Nubia-Model";
    public static final String ROM_VER_HEADER = "X-Nubia-RomVer";
    public static final String SYS_VER_HEADER = "X-Nubia-SysVer";
    public static final String APK_VER_HEADER = "X-Nubia-ApkVer";
    public static final String SDK_VER_HEADER = "X-Nubia-SdkVer";
    public static final String UNIQUE_ID_HEADER = "X-Nubia-UniqueId";
    public static final String OAUTH_SDK_VER_HEADER = "X-Nubia-oAuthSdkVer";
    private static String romVersion;
    private static String uniqueId = "";

    @SuppressLint({"MissingPermission"})
    public static String getDeviceId(Context context) {
        // Returns "0" for every context; the argument is not read.
        return "0";
    }

    public static String getRomVersion() {
        // An empty cached value, including one stored through setRomVersion, triggers a rebuild.
        if (!TextUtils.isEmpty(romVersion)) {
            return romVersion;
        } else {
            return buildSysVersion();
        }
    }

    private static String readRomInternalId() {
        String romInternalId = "unknown";
        try {
            // SystemProperties is a hidden platform class, reached by reflection; any failure
            // leaves "unknown".
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getValue = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class, String.class});
            romInternalId = (String) getValue.invoke(systemPropertiesClass, new Object[]{"ro.build.rom.internal.id", "unknown"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.error("getUiVersion:" + romInternalId);
        return romInternalId;
    }

    public static String getUniqueIdValue() {
        if (TextUtils.isEmpty(uniqueId)) {
            return "";
        } else {
            Logger.debug("X-NUBIA-UNIQUEID:=" + String.format("V_%s", new Object[]{uniqueId}));
            // Example: a stored id of abc123 gives V_abc123.
            return String.format("V_%s", new Object[]{uniqueId});
        }
    }

    private static String buildSysVersion() {
        String sysVersion = readRomInternalId();
        try {
            // Example: internal id X on release 13 gives X_13; a failed lookup gives unknown_13.
            sysVersion = sysVersion + "_" + Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRomVersion(sysVersion);
        return sysVersion;
    }

    public static void setRomVersion(String romVersion) {
        NubiaHeaders.romVersion = romVersion;
    }

    public static void setUniqueId(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            // Empty input is ignored, so this cannot clear an id already set.
            return;
        }
        NubiaHeaders.uniqueId = uniqueId;
    }
}
