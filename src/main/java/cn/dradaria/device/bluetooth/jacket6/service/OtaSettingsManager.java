/*
 * Keeps one process-wide OtaSetting in memory and persists it through StorageUtils under
 * SETTINGS_NAME. loadSetting must run before getSetting, which returns null until then. When no
 * value is stored, loading falls back to a new OtaSetting.
 */
package cn.dradaria.device.bluetooth.jacket6.service;

import android.content.Context;

import com.telink.ota.foundation.OtaSetting;


public class OtaSettingsManager {
    public static final String SETTINGS_NAME = "com.telink.ota.settings";
    private static OtaSettingsManager instance = new OtaSettingsManager();
    public OtaSetting setting;

    private OtaSettingsManager() {
    }

    public static OtaSettingsManager getInstance() {
        return instance;
    }

    public void loadSetting(Context context) {
        setting = readSetting(context);
        if (setting == null) setting = createDefaultSetting();
    }

    public OtaSetting getSetting() {
        return setting;
    }

    public OtaSetting createDefaultSetting() {
        return new OtaSetting();
    }

    public void saveSetting(Context context, OtaSetting setting) {
        this.setting = setting;
        StorageUtils.saveObject(context, SETTINGS_NAME, setting);
    }

    public OtaSetting readSetting(Context context) {
        Object stored = StorageUtils.readObject(context, SETTINGS_NAME);
        // A stored object of any other type makes this cast throw ClassCastException.
        return stored != null ? (OtaSetting) stored : null;
    }
}
