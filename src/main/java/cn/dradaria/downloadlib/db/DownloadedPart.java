/*
 * Combines a byte range from DownloadPart with the package name and version code it belongs to. It
 * also converts that pair to and from the string key "name-version", which is used to group parts
 * of one download. The key's format limits which names can make the round trip.
 */
package cn.dradaria.downloadlib.db;

import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.volley.toolbox.DownloadPart;

/**
 * One byte range of a single package version's download; start, end and the written size live in
 * DownloadPart. The package fields are transient, so Java serialization skips them.
 */
public class DownloadedPart extends DownloadPart {
    private static final String TAG = "DownloadedPart";
    private transient String packageName;
    private transient long versionCode;

    /**
     * Example: ("com.example.app", 12) gives "com.example.app-12".
     */
    public static String makeKey(String packageName, long versionCode) {
        return packageName + "-" + versionCode;
    }

    public static String parsePackageName(String key) {
        String res = "";
        // Only a key with exactly one "-" is accepted. A name that itself contains "-" splits into
        // three pieces and comes back as an empty string.
        String[] strs = key.split("-");
        if (strs != null && strs.length == 2)
            res = strs[0];
        return res;
    }

    /**
     * Returns -1 when the key does not split into exactly two pieces, or when the second piece is
     * not a number (the parse error is logged). For example, "com.example.app-12" gives 12.
     */
    public static long parseVersionCode(String key) {
        long res = -1;
        try {
            String[] strs = key.split("-");
            if (strs != null && strs.length == 2)
                res = Long.parseLong(strs[1]);
        } catch (NumberFormatException e) {
            Logger.logError(TAG, e.getMessage());
        }
        return res;
    }

    public DownloadedPart(long start, long end) {
        super(start, end);
    }

    /**
     * Used when rebuilding a part from a database row, where all five values are known.
     */
    public DownloadedPart(String packageName, long versionCode, long start, long end, long writtenSize) {
        super(start, end);
        setPackageName(packageName);
        setVersionCode(versionCode);
        setWrittenSize(writtenSize);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
