/*
 * Mutable record of one installed application: name, package, size text, last update time, install
 * path, signature, icon, system flag, version code and name, plus a checked flag. Each getter
 * returns the field exactly as its setter stored it; nothing is derived or validated here.
 */
package cn.dradaria.neostore.model;

import android.graphics.drawable.Drawable;

/**
 * 本地安装应用信息
 */
public class LocalApplication {
    private String mAppName;
    private String mPackageName;
    /**
     * Size is kept as a string, so it arrives pre-formatted and is never summed or compared
     * numerically here.
     */
    private String mAppSize;
    private long mLastUpdateTime;
    private String mInstallPath;
    private String mAppSign;
    /**
     * Holds the Drawable passed to setAppIcon as is.
     */
    private Drawable mIconDrawable;
    /**
     * The system flag is an int, 0 until setIsSystemApp stores a value.
     */
    private int mIsSystemApp;
    private int mVersionCode;
    private String mVersionName;

    public Drawable getAppIcon() {
        return mIconDrawable;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppSign() {
        return mAppSign;
    }

    public String getAppSize() {
        return mAppSize;
    }

    public String getInstallPath() {
        return mInstallPath;
    }

    /**
     * mIsChecked is declared at the end of the class; that placement does not matter in Java, and
     * it starts false.
     */
    public boolean getIsChecked() {
        return mIsChecked;
    }

    public int getIsSystemApp() {
        return mIsSystemApp;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setAppIcon(Drawable icon) {
        mIconDrawable = icon;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setAppSign(String appSign) {
        mAppSign = appSign;
    }

    public void setAppSize(String appSize) {
        mAppSize = appSize;
    }

    public void setInstallPath(String installPath) {
        mInstallPath = installPath;
    }

    public void setIsChecked(boolean ischeck) {
        mIsChecked = ischeck;
    }

    public void setIsSystemApp(int issystem) {
        mIsSystemApp = issystem;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        mLastUpdateTime = lastUpdateTime;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    private boolean mIsChecked;
}
