/*
 * Wraps one APK file on disk. The constructor reads its label, package name, icon and size through
 * PackageManager's archive parsing. isValid separately checks whether a path is a parseable
 * archive whose package is not installed yet. Equality and hashing both go by path, ignoring case.
 */
package cn.dradaria.neostore.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import cn.dradaria.neostore.utils.NeoLog;

import java.io.File;

public class ApkBean {
    private String mName;
    private String mPackageName;
    private Drawable mIcon;
    private String mPath;
    private long mSize;
    /**
     * Only the value 1 counts as installed in isInstallation. It stays 0 until setStatus is
     * called, because parse never sets it.
     */
    private int mStatus; // 是否已经安装

    public ApkBean(String path, Context context) {
        this.mPath = path;
        // If the archive does not parse, name, package and icon stay null and size stays 0, but
        // mPath is still set.
        parse(path, context);
    }

    /**
     * Returns false both for files that do not parse as an APK and for packages already installed.
     * It returns true when the installed-package lookup throws (as it does for an absent package)
     * or returns null.
     */
    public static boolean isValid(String path, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null) {
            NeoLog.log("CSCAN", "PackageInfo == null, " + path);
            return false;
        }

        // Lookups that share one Context run this block one at a time.
        synchronized (context)
        {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_ACTIVITIES);

                if (packageInfo != null) // 已安装的APK
                {
                    NeoLog.log("CSCAN", "apk installed %s", path);
                    return false;
                }
            } catch (Exception ex) {
                NeoLog.log("CSCAN", "apk not install  %s", path);
            }
        }

        return true;
    }

    private void parse(String path, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source dirs at the archive lets getApplicationLabel and loadIcon read
            // resources from this file rather than from an installed copy.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            this.mName = pm.getApplicationLabel(appInfo).toString();
            this.mPackageName = appInfo.packageName;
            this.mIcon = appInfo.loadIcon(pm);
            this.mPath = path;

            File file = new File(path);
            try {
                this.mSize = file.length();
            } catch (Exception ex) {
                this.mSize = 0L;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ApkBean)) {
            return false;
        }

        ApkBean that = (ApkBean) obj;

        // Paths compare without case, so "/sdcard/A.apk" and "/sdcard/a.apk" are equal beans.
        if (!this.mPath.equalsIgnoreCase(that.getPath())) {
            return false;
        }

        return true;
    }

    public Drawable getIcon() {
        return this.mIcon;
    }

    public String getName() {
        return this.mName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getPath() {
        return this.mPath;
    }

    public long getSize() {
        return this.mSize;
    }

    @Override
    public int hashCode() {
        // A null or empty path hashes to 0. For example, "Ab" and "aB" both give 31*97+98 = 3105.
        int hash = 0;
        if (this.mPath != null) {
            // Fold case per character, as equalsIgnoreCase does, so equal paths hash alike.
            for (int i = 0; i < this.mPath.length(); i++) {
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(this.mPath.charAt(i)));
            }
        }
        return hash;
    }

    public boolean isInstallation() {
        return (this.mStatus == 1);
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
