/*
 * Holds shared constants: preference file names and keys, language codes, and storage paths under
 * external storage, plus accessors that open fixed preference files. Opening the same file name
 * anywhere else in the process gives the same data.
 */
package com.zenverex.gwlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class SPConfig {
    // 协议版本号
    public static final String PROTOCOL_VERSION = "EvveVelSDKPeldeTra";

    public static final String STATE_TIME = "state_time";
    public final static String ZENVEREX_APK_NAME = "zenverex_gameworld.apk";

    /**
     * Evaluated once at class load, so all paths built from it are fixed when SPConfig is first
     * touched.
     */
    public static final String DEFAULT_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Setting config name
     */
    public static final String CONFIG_SETTING = "Config_Setting";
    /**
     * Account config name
     */
    public static final String CONFIG_ACCOUNT = "Config_Account";
    /**
     * Ends with a separator so a file name can be appended directly.
     */
    public static final String IMAGE_SAVE_PATH = DEFAULT_SDCARD + File.separator +
            "ZenveRex" + File.separator + "Cache" +File.separator + "Image"+File.separator;
    //保存安装模拟器的apk的位置
    public final static String EMULATOR_SAVE_PATH =  DEFAULT_SDCARD + File.separator + "ZenveRex_gameworld" + File.separator + "Emulators" + File.separator;

    /**
     * MODE_MULTI_PROCESS asks the framework to reload the file from disk when another process has
     * changed it; each accessor below uses a different file name.
     */
    public static SharedPreferences getUsedPreferences(Context context) {
        return context.getSharedPreferences("gtouch_using_id", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getWindowShowSharedPreferences(Context mContext){
        return mContext.getSharedPreferences("gtouch_key_tips", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getTestTipsSharedPreferences(Context mContext){
        return mContext.getSharedPreferences("gtouch_test_tips_p", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getArcmenuSharedPreferences(Context mContext){
        return mContext.getSharedPreferences("gtouch_arcmenu", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * Preference key for the language choice; the LANGUAGE_ values are locale codes, except
     * LANGUAGE_AUTO.
     */
    public static final String SETTING_LANGUAGE = "language_set";

    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_AUTO = "language_auto";
    public static final String LANGUAGE_TW = "zh_TW";
    public static final String LANGUAGE_KO = "ko";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_PT = "pt";
    public static final String LANGUAGE_RU = "ru";
}
