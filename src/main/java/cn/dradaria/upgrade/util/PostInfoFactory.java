package cn.dradaria.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.dradaria.upgrade.model.PostApkInfo;

/**
 * The version-check request for the running app: its version code, the MD5 of its installed APK
 * and a key that stays the same for this installation.
 */
public final class PostInfoFactory {
    private static final String PREFS = "upgrade_app_info";
    private static final String KEY_UNIQUE = "unique_key";

    private PostInfoFactory() {
    }

    /**
     * Null when the app's version is unknown (AppInfoProvider not initialised).
     */
    public static PostApkInfo create(Context context) {
        String versionCode = AppInfoProvider.getInstance().getVersionCode();
        if (versionCode == null) {
            return null;
        }
        PostApkInfo info = new PostApkInfo();
        info.setVersionCode((int) Long.parseLong(versionCode));
        info.setCheckSum(FileChecksum.getChecksum(context.getPackageCodePath()));
        info.setUniqueKey(uniqueKey(context));
        info.setPatchValue("");
        return info;
    }

    private static synchronized String uniqueKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_UNIQUE, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE, key).apply();
        }
        return key;
    }
}
