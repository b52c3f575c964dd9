/*
 * Reads and writes four collection counters and timestamps as typed values in the preferences file
 * that SharedPrefsHelper manages, and each getter falls back to a fixed default when the key is
 * absent. SdkUtils.isTimeElapsed reads the event_collect_time key by its literal string, so
 * renaming a key here splits the two.
 */
package app.report;

import android.content.Context;

public class CollectConfigStore {

    public static int getEventCollectNumber(Context context) {
        return SharedPrefsHelper.getInt(context, "event_collect_number", 0);
    }

    public static long getEventCollectTime(Context context) {
        return SharedPrefsHelper.getLong(context, "event_collect_time", 0);
    }

    public static int getLastSendAppVersionCode(Context context) {
        // Defaults to 1, not 0, when no version code has been stored yet.
        return SharedPrefsHelper.getInt(context, "last_send_app_version_code", 1);
    }

    public static long getServerTimeOffset(Context context) {
        return SharedPrefsHelper.getLong(context, "server_time_offset", 0L);
    }

    public static void setEventCollectNumber(Context context, int value) {
        SharedPrefsHelper.putInt(context, "event_collect_number", value);
    }

    public static void setEventCollectTime(Context context, long value) {
        SharedPrefsHelper.putLong(context, "event_collect_time", value);
    }

    public static void setLastSendAppVersionCode(Context context, int value) {
        SharedPrefsHelper.putInt(context, "last_send_app_version_code", value);
    }

    public static void setServerTimeOffset(Context context, long value) {
        SharedPrefsHelper.putLong(context, "server_time_offset", value);
    }
}
