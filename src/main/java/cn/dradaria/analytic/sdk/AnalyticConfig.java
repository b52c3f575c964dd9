package cn.dradaria.analytic.sdk;

import java.util.concurrent.TimeUnit;

import app.report.AnalyticState;

/**
 * Static settings shared across the SDK; appId, appKey, channel and packageName are filled in by
 * either initialize overload.
 */
public class AnalyticConfig {

    public static final int SHORT_TIMEOUT_MS = 3 * 1000;
    public static final int LONG_TIMEOUT_MS = 30 * 1000;
    public static final int EVENT_BATCH_SIZE = 600;
    public static final int RETRY_COUNT = 30;
    /**
     * Same value as RETRY_COUNT, that is 30.
     */
    public static final int RETRY_LIMIT = RETRY_COUNT;
    public static final int MINUTES_PER_HOUR = 60;
    /**
     * 24 * 60 = 1440 minutes.
     */
    public static final int MINUTES_PER_DAY = 24 * MINUTES_PER_HOUR;
    public static long sessionTimeoutMs = 30 * 1000; // 30 s

    public static long sendIntervalMS = 3 * 1000; // 3 s
    public static String packageName; // app package name
    public static String appId;
    public static String appKey;
    public static String channel;
    public static int logLevel = 1;
    public static String platform = "Android";
    public static boolean enabled = true;
    public static String sdkVersion = "2.0.0";
    public static String FIELD_SEPARATOR = "|";

    public static boolean isDebug = false;

    /**
     * -3 matches NubiaAnalytic.CODE_INVALID.
     */
    public static int lastError = -3;
    public static int severRefresh_second = 3600;
    /**
     * default connect time out
     */
    public static int connectTotime = 3000;
    /**
     * send count
     */
    public static int sendCount = 0;
    public static long lastSendTime;
    public static long collectIntervalMs;
    /**
     * eleminate the difference of client and service time
     */
    public static long serverTimeOffset;

    static {
        // Fixed once at class load: 5 minutes (300000 ms) when enabled, otherwise 1 day (86400000
        // ms).
        if (AnalyticState.isEnabled()) {
            collectIntervalMs = TimeUnit.MINUTES.toMillis(5);
        } else {
            collectIntervalMs = TimeUnit.DAYS.toMillis(1);
        }
    }

    public interface ConfigKeys {
        String KEY_LAST_SEND_APP_VERSION_CODE = "last_send_app_version_code";
        /**
         * eleminate the difference of client and service time
         */
        String KEY_SERVER_TIME_OFFSET = "server_time_offset";
        String KEY_EVENT_COLLECT_NUMBER = "event_collect_number";
        String KEY_EVENT_COLLECT_TIME = "event_collect_time";

    }
}
