/*
 * Provides time-window checks over timestamps stored in preferences, package version lookups, and
 * loaders that copy stored collection values into AnalyticConfig statics. isTimeElapsed is the
 * shared test. tryAcquireTimeSlot stamps the key when that test passes, and updateCollectConfig
 * applies it to event_collect_time to decide whether to reset the send count.
 */
package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dradaria.analytic.sdk.AnalyticConfig;

public class SdkUtils {
    private static final String TAG = "CommonUtils";

    public static boolean isTimeElapsed(Context context, String key, long dstTime) {
        // An absent key yields ZERO_TIME, so delta is the full epoch time. Example: stored 1000,
        // now 61000 and dstTime 60000 give delta 60000 and true.
        long checkTime = SharedPrefsHelper.getLong(context, key, SdkConstants.ZERO_TIME);
        long delta = System.currentTimeMillis() - checkTime;
        SdkLog.errorTag(TAG, "checkTime-delta:" + delta + " dstTime:" + dstTime);
        // A stored time in the future is replaced with now, so the next call measures from this
        // moment instead of staying negative.
        if (delta < 0) {
            /* 如果发现时间变为异常了，也并不是可以收集的 */
            saveTime(context, key, System.currentTimeMillis());
        }
        /* 达到指定收集时间了 */
        return (delta >= dstTime);
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void syncServerTimeOffset(Context context) {
        // CollectConfigStore.setServerTimeOffset writes only to preferences; this copy is what
        // brings the stored value, default 0, into memory.
        AnalyticConfig.serverTimeOffset = CollectConfigStore.getServerTimeOffset(context);
    }

    public static String getVersionInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionCode = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            StringBuilder stringBuilder = new StringBuilder().append(packageInfo.versionCode);
            stringBuilder.append("\n").append(packageInfo.versionName);
            // Version code and name joined by a newline, such as 12 then 1.2.0 on the next line;
            // the result is null if the lookup fails, unlike getVersionName, which returns empty.
            versionCode = stringBuilder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /* 检测是否达到上传时间 */
    public static boolean tryAcquireTimeSlot(Context context, String key, long dstTime) {
        boolean checkRet = isTimeElapsed(context, key, dstTime);
        if (checkRet) {
            // Stamping now makes every further call return false until dstTime more milliseconds
            // pass.
            saveTime(context, key, System.currentTimeMillis());
        }
        return checkRet;
    }

    /* 更新收集数据的时间记录 */
    public static void updateCollectConfig(Context context) {
        long cureent = System.currentTimeMillis();
        if (isTimeElapsed(context, "event_collect_time", AnalyticConfig.collectIntervalMs)) {
            /* 超过收集周期，需要进行收集次数重置 */
            CollectConfigStore.setEventCollectNumber(context, 0);
            CollectConfigStore.setEventCollectTime(context, System.currentTimeMillis());
            AnalyticConfig.sendCount = 0;
            SdkLog.errorTag(TAG, "event collect time is exceed,so reset time");
        } else {
            AnalyticConfig.sendCount = CollectConfigStore.getEventCollectNumber(context);
        }
        // Read after the reset; since apply updates the in-memory preferences at once, this
        // returns the time just written.
        AnalyticConfig.lastSendTime = CollectConfigStore.getEventCollectTime(context);
        SdkLog.infoTag(TAG, "updateNubiaConfig sEventCollectNum:" + AnalyticConfig.sendCount + ",NubiaConfig.sEventCollectTime:"
                        + AnalyticConfig.lastSendTime + " COST time:" + (System.currentTimeMillis() - cureent));
    }
    public static void saveTime(Context context, String key, long time) {
        SharedPrefsHelper.putLong(context, key, time);
    }

}
