package cn.dradaria.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the upgrade SDK tells the server about the host app and the phone: app id and keys, the
 * app's package, name and version, the phone's model and ROM, and the region code. init must run
 * first (NubiaUpgradeManager does); until then the app values are null.
 */
public class AppInfoProvider {
    private static final String PREFS = "upgrade_app_info";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";

    public static final AppInfoProvider instance = new AppInfoProvider();

    private Context context;
    private String appId;
    private String appKey;
    private String appSecret;
    private String regionCode;

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return instance;
    }

    public static void init(Context context, String authId, String authKey) {
        instance.context = context.getApplicationContext();
        instance.appKey = authId;
        instance.appSecret = authKey;
        if (instance.appId == null) {
            instance.appId = authId;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public String getAppName() {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    private PackageInfo packageInfo() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * The host app's version code as text, as the server and VersionData carry it.
     */
    public String getVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return null;
        }
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
    }

    /**
     * The version code recorded by saveLastVersionCode, or null when none was recorded.
     */
    public String getLastVersionCode() {
        if (context == null) {
            return null;
        }
        return prefs().getString(KEY_LAST_VERSION_CODE, null);
    }

    public void saveLastVersionCode() {
        if (context != null) {
            prefs().edit().putString(KEY_LAST_VERSION_CODE, getVersionCode()).apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getModelRom() {
        return Build.MODEL + "_" + Build.DISPLAY;
    }

    public String getPhoneRom() {
        return Build.DISPLAY;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
