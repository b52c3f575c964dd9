/*
 * Builds help, documentation and tutorial addresses by appending query parameters to fixed base
 * addresses. buildDocUrl first normalizes the device name through DeviceNameResolver.
 * buildTutorialUrl passes the name on exactly as given.
 */
package com.zenverex.gtouch.sdk.ota;

import com.zenverex.gtouch.sdk.http.FileDownloader;

public class HelpUrls {

    public static final String HELP_BASE_URL = "http://www.gamepad-maker.example/help/";

    public static final String HELP_CENTER_URL = "https://help.gamepad-brand.example/apps/help-center";

    public static final int TYPE_DEVICE = 8;

    public static final int TYPE_DEFAULT = 1;

    private static final String DOC_URL = "https://doc.gamepad-maker.example/single.html";

    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE = "0";

    public static final String SHADOW_BLADE_DEVICE = "shadow blade gamepad";

    /**
     * For example, language "en", device "X2 PRO USB DFU" and type 1 give DOC_URL followed by
     * "?lang=en&device=GameSir-X2 Pro-Xbox&platform=PeldeTraEvveVelSDK&type=1".
     */
    public static String buildDocUrl(String language, String device, int type) {
        String platform = "PeldeTraEvveVelSDK";

        return DOC_URL + "?lang=" + language + "&device=" + getDocNameForDevice(device) + "&platform=" + platform + "&type=" + type;
    }

    public static String buildFuzzyClickUrl(String deviceName) {
        return buildTutorialUrl("mode_fuzzy_click_type", deviceName);
    }

    /**
     * 获取对应设备的文档
     */
    public static String buildDocUrlForDevice(String device) {
        // Uses FileDownloader's current language together with TYPE_DEFAULT.
        return buildDocUrl(FileDownloader.getLanguage(), device, TYPE_DEFAULT);
    }

    /**
     * Returns the normalized name, which is "" for null or empty input.
     */
    private static String getDocNameForDevice(String originDevice) {
        final String device = DeviceNameResolver.normalizeDeviceName(originDevice);

        if (SHADOW_BLADE_DEVICE.equals(device)) {
            return SHADOW_BLADE_DEVICE;
        }

        return device;
    }



    /**
     * The raw device name goes into the hanle_name parameter without normalization, unlike
     * buildDocUrl.
     */
    public static String buildTutorialUrl(String type,String deviceName){
        String lang = FileDownloader.getLanguage();
        String platform = "PeldeTraEvveVelSDK";
        return "https://www.gamepad-maker.example/services/tutorial/mode.php?mode_val=" +
                type +
                "&lang=" + lang +
                "&hanle_name=" + deviceName +
                "&platform=" + platform;
    }
}
