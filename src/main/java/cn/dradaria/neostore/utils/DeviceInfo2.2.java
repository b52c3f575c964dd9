package cn.dradaria.neostore.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import cn.dradaria.neostore.ContextHolder;

public class DeviceInfo2 {

    public static String deviceId = "";

    /**
     * Returns the cached ID when one is held. Otherwise it tries ANDROID_ID first and falls back
     * to DeviceIdProvider. Only a non-empty value skips the lookup, so an empty result is looked
     * up again on the next call. Exceptions are logged, and whatever deviceId holds at that point
     * is returned.
     */
    public static String getDeviceId() {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId =
                        Settings.Secure.getString(
                                ContextHolder.getAppContext().getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdProvider.getDeviceId(ContextHolder.getAppContext());
            }
        } catch (Exception e) {
            NeoLog.debug(e.getLocalizedMessage());
        }
        return deviceId;
    }

    public static String placeholder = "";

    public static String getBlankValue() {
        return "";
    }

    /**
     * Reads a hidden system property through reflection. Returns true only when the value is
     * exactly "on", and false on any reflection failure.
     */
    public static boolean isNblogEnabled() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String isValid = (String) (get.invoke(null, "persist.sys.nblog.enable"));
            return "on".equals(isValid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getManufacturer() {
        // String.valueOf turns a null Build field into the text "null", so this never returns
        // null.
        String manufacturer = String.valueOf(Build.MANUFACTURER);
        return manufacturer;
    }

    public static String getModel() {
        String model = String.valueOf(Build.MODEL);
        return model;
    }

    /**
     * Returns the network operator name URL-encoded as UTF-8, e.g. "Some Carrier" becomes
     * "Some+Carrier". Returns an empty string when telephony is unavailable or reports no name.
     */
    public static String getOperatorName() {

        String encoding = "UTF-8";
        String operatorName = "";

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager)
                            ContextHolder.getAppContext()
                                    .getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            NeoLog.debug(e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(operatorName)) {
            operatorName = "";
        }
        try {
            return URLEncoder.encode(operatorName, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null when the reflective property read fails.
     */
    public static String getRomInternalId() {
        String id = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            id = (String) (get.invoke(null, "ro.build.rom.internal.id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static String getWifiBssid() {
        String ssid = "";
        WifiManager mWifiManager =
                (WifiManager)
                        ContextHolder.getAppContext()
                                .getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getBSSID();
        }
        return ssid;
    }

    /**
     * WifiInfo reports the SSID in double quotes when it decodes as UTF-8, so callers comparing
     * names must allow for the quotes.
     */
    public static String getWifiSsid() {
        String ssid = "";

        WifiManager mWifiManager =
                (WifiManager)
                        ContextHolder.getAppContext()
                                .getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    /**
     * Returns false when the power service cannot be obtained. Otherwise it reports isInteractive.
     */
    public static boolean isScreenOn() {
        PowerManager systemService =
                (PowerManager) ContextHolder.getAppContext().getSystemService(Context.POWER_SERVICE);
        if (systemService == null) {
            return false;
        }

        boolean interactive = systemService.isInteractive();
        return interactive;
    }
}
