/*
 * Holds shared constants: timeouts, retry bounds, intervals, network type labels, preference key
 * strings and package names. Fields declared static final with constant initializers are compiled
 * into each class that reads them, so changing one needs a rebuild of those classes. The six plain
 * static fields are read at run time and can be reassigned. In these files ReportBatcher reads
 * MAX_PAYLOAD_LENGTH and SdkUtils reads ZERO_TIME.
 */
package app.report;

public class SdkConstants {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;

    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    /**
     * Values saved under a preference key are found only through the exact same string, so editing
     * one of these orphans data already saved.
     */
    public static final String PREF_KEY_EVENT_ID = "nubia_eventid";
    public static final String PREF_KEY_CATEGORY = "nubia_category";
    public static final String PREF_KEY_CATEGORY_DEFAULT = "nubia_category_default";

    /**
     * Package and class names are held verbatim as strings, so the compiler cannot catch a
     * misspelling.
     */
    public static final String ZTE_PACKAGE = "com.ztemt";
    public static final String ACCOUNTS_PACKAGE = "cn.dradaria.accounts";
    public static final String TRAFFIC_CONTROL_PACKAGE = "cn.dradaria.trafficcontrol";
    public static final String NEOPUSH_PACKAGE = "cn.dradaria.neopush";
    public static final String ZTE_NEOPUSH_PACKAGE = "com.talletia.neopush";
    public static final String ZTE_DB_NEOPUSH_PACKAGE = "com.talletia.dbneopush";
    public static final String ZTE_ALIVE_UPDATE_PACKAGE = "com.talletia.aliveupdate";
    public static final String TRAFFIC_CONTROL_SERVICE = "cn.dradaria.trafficcontrol.service.TrafficControlService";
    public static final String USER_ID_KEY = "userId";
    public static final String USERNAME_KEY = "username";
    public static final String NICKNAME_KEY = "nickname";
    public static final String MOBILE_KEY = "mobile";

    public final static String TYPE_SESSION = "Session";
    public final static String TYPE_EVENT = "Event";
    public final static String TYPE_CRASH = "Crash";

    public final static int FIRST_INDEX = 0;
    /**
     * These are not final, so any code can change them at run time; the products are 600000, 20000
     * and 300000 ms.
     */
    public static int SESSION_INTERVAL_MS = 10 * 60 * 1000;       // 10min
    public static int EVENT_INTERVAL_MS = 20 * 1000;              // 20s
    public static int SYNC_INTERVAL_MS = 5 * 60 * 1000;           // 5min
    public static int MAX_CACHE_COUNT = 360;
    public static int MIN_BATCH_SIZE = 10;

    public static final int DEFAULT_COUNT = 0;

    /**
     * 72 hours and 1440 minutes respectively.
     */
    public static final int RETENTION_HOURS = 24 * 3;
    public static final int MINUTES_PER_DAY = 24 * 60;

    public final static String EVENT_ON_RESUME = "onResume";
    public final static String EVENT_ON_PAUSE = "onPause";
    public final static String USER_EXPERIENCE_PLAN = "user_experience_plan";

    public final static String NET_WIFI = "WIFI";
    public final static String NET_2G = "2G";
    public final static String NET_3G = "3G";
    public final static String NET_4G = "4G";

    public final static String NET_GPRS = "GPRS";
    public final static String NET_EDGE = "EDGE";
    public final static String NET_UMTS = "UMTS";
    public final static String NET_CDMA = "CDMA";
    public final static String NET_EVDO_0 = "EVDO_0";
    public final static String NET_EVDO_A = "EVDO_A";
    public final static String NET_RTT = "RTT";


    public final static String NET_HSDPA = "HSDPA";
    public final static String NET_HSPA = "HSPA";
    public final static String NET_HSPAP = "HSPAP";   //Evolved HSPA
    public final static String NET_HSUPA = "HSUPA";
    public final static String NET_EHRPD = "EHRPD";
    public final static String NET_EVDO_B = "EVDO_B";
    public final static String NET_IDEN = "IDEN";
    public final static String NET_LTE = "LTE";

    public final static String PREF_KEY_STRATEGY_TYPE = "pref_key_strategy_type";
    public final static String PREF_KEY_SWITCH_EVENTS = "pref_key_switch_events";
    public final static String PREF_KEY_UPDATE_APK_PATH = "update_apk_path";

    public final static int CONNECT_TIMEOUT_MS = 3000;      // 3s.
    public final static int TIMEOUT_SHORT_MS = 3000;         // 3s.
    public final static int TIMEOUT_LONG_MS = 6000;         // 6s.
    public final static int MAX_RETRY_COUNT = 8;
    public final static int MIN_RETRY_COUNT = 1;
    public final static int INVALID_VALUE = -1;
    public final static int FLAG_OFF = 0;
    public final static int SCOPE_NONE = 0;
    public final static int SCOPE_ONE = 1;
    public final static int SCOPE_TWO = 2;
    public final static int MAX_EVENT_BATCH = 10;
    /**
     * 2 * 1024 = 2048; ReportBatcher compares it against String.length, so the limit counts
     * characters, not bytes.
     */
    public static final int MAX_PAYLOAD_LENGTH = 2 * 1024;
    /**
     * Default when no timestamp is stored, which makes SdkUtils.isTimeElapsed measure from the
     * epoch so the first check passes for any realistic interval.
     */
    public static final long ZERO_TIME = 0;
    /**
     * Spelled exactly as shown; code comparing against it should use this field rather than retype
     * the text.
     */
    public final static String UNKNOWN_VALUE = "unKnow";
    public final static String OS_NAME = "Android";
    public final static String LANGUAGE_CODE = "zh";
    public final static String COUNTRY_CODE = "CN";
    /**
     * Non-final, so it can be flipped at run time.
     */
    public static boolean IS_TEST_MODE =false;
}
