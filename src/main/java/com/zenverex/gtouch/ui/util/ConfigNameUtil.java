package com.zenverex.gtouch.ui.util;

/**
 * The key of the current game's list of named configurations (a Base64 StateAllInfoList in the
 * overlay's preferences). The keyboard view saves into it, the config dialog loads it and the
 * config list adapter writes it back, so all three names give the same key; it follows the game
 * package and device type the way SharedPrefsPaths.getSpKey does, e.g. "sp_key_com.game_3_configs".
 */
public class ConfigNameUtil {

    public static String getConfigKey() {
        return SharedPrefsPaths.getSpKey(ConfigUtil.getGamePackage()) + "_configs";
    }

    public static String getKey() {
        return getConfigKey();
    }

    /** Also names the export file: "<key>.xjconfig". */
    public static String getConfigName() {
        return getConfigKey();
    }
}
