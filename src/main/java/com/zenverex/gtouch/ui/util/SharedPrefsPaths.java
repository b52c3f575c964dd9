/*
 * Builds key names and file paths for per-game shared-preferences files: a manually edited file
 * and a template file, each with a .json companion. Each key combines the package name with the
 * current device type. The device type is read on every call, so one package maps to different
 * files for different devices.
 */
package com.zenverex.gtouch.ui.util;

import android.content.Context;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;

import java.io.File;

public class SharedPrefsPaths {

    public static final String JSON_SUFFIX = ".json";

    public static String SP_KEY_PREFIX = "sp_key_";

    // 键名按设备类型区分, 类型3且为Z1时按4保存
    public static String getSpKey(String packageName) {
        // For example, package com.x with device type 3 on a Z1 gives "sp_key_com.x_4".
        int deviceType = HandleStateInfoUtil.getDeviceType();
        if (deviceType == 3 && HandleStateInfoUtil.isZ1()) {
            deviceType = 4;
        }
        return SP_KEY_PREFIX + packageName + "_" + deviceType;
    }

    /**
     * 模板文件
     */
    public static String getPrefsPath(Context context, String packageName) {
        String curSelKeyConfigName = getPrefsXmlName(getTemplateKey(packageName));
        // Going up one level from the files directory reaches the app data directory, where
        // Android keeps shared_prefs.
        return context.getFilesDir().getAbsolutePath()
                + "/../" + curSelKeyConfigName;
    }

    public static String getPrefsXmlName(String packageName) {
        // Any key works here, e.g. the template key for com.x on device type 2 gives
        // "shared_prefs/sp_key_com.x_2_template.xml".
        return "shared_prefs/" + packageName + ".xml";
    }

    /**
     * 手动编辑的文件
     */
    public static String getPrefsPathForKey(Context context, String packageName) {
        String curSelKeyConfigName = getPrefsXmlName(getSpKey(packageName));
        return context.getFilesDir().getAbsolutePath()
                + "/../" + curSelKeyConfigName;
    }

    public static String getTemplateKey(String packageName) {
        return getSpKey(packageName) + "_template";
    }

    public static File getPrefsFile(Context context, boolean isTemplate) {
        return isTemplate ?
                new File(getPrefsPath(context, ConfigUtil.getGamePackage())) :
                new File(getPrefsPathForKey(context, ConfigUtil.getGamePackage()));
    }

    public static File getPrefsJsonFile(Context context, boolean isTemplate) {
        // The suffix follows .xml, so names end in ".xml.json".
        return isTemplate ?
                new File(getPrefsPath(context, ConfigUtil.getGamePackage()) + JSON_SUFFIX) :
                new File(getPrefsPathForKey(context, ConfigUtil.getGamePackage()) + JSON_SUFFIX);
    }
}
