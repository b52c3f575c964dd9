package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the upgrade SDK reports about this app and phone: the app id it was set up with, the app's
 * version, and the phone's model and ROM. NubiaUpgradeManager sets it up (init) and DeviceInfo2
 * reads it for the version requests.
 */
public class AppInfoProvider {

    private static volatile AppInfoProvider instance;

    private final Context context;
    private String appId;

    private AppInfoProvider(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** The auth id is the app id until setAppId names another. */
    public static synchronized void init(Context context, String authId, String authKey) {
        instance = new AppInfoProvider(context, authId);
    }

    /** Throws until init has run. */
    public static AppInfoProvider getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppInfoProvider.init has not run");
        }
        return instance;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public long getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.getLongVersionCode();
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    /** The ROM build of this model. */
    public String getModelRom() {
        return Build.DISPLAY;
    }

    /** The Android release the phone runs. */
    public String getPhoneRom() {
        return Build.VERSION.RELEASE;
    }
}
