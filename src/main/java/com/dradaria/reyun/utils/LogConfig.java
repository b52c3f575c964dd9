/*
 * Shared constants for the statistics SDK: status and server result codes, endpoint paths and
 * hosts, bit flags, preference and payload key names, and timing and size limits. As interface
 * fields they are implicitly public, static and final, and any implementing class can use them
 * unqualified.
 */
package com.dradaria.reyun.utils;

import com.dradaria.reyun.sdk.ReYunSDK;

public interface LogConfig {
    /**
     * STATUS values separate no result (0), failure (-1) and success (1), unlike ResultCodes,
     * where 0 means success.
     */
    public interface StatusCode {
        int STATUS_NONE = 0;
        int STATUS_ERROR = -1;
        int STATUS_SUCCESS = 1;
    }

    /**
     * Each path starts with "/" so it can be appended directly to a host URL.
     */
    public interface ApiPaths {
        String SYS_TIME_PATH = "/stat/fetch_sys_time.do";
        String REPORT_POLICY_PATH = "/stat/fetch_report_policy.do";
        String UPLOAD_DATA_PATH = "/stat/upload_data.do";
        String WHITE_CHECK_PATH = "/stat/check_white.do";
    }

    public interface ResultCodes {
        int CODE_SUCCESS = 0;
        int CODE_PARAM_ERROR = 1001;
        int CODE_AUTH_ERROR = 1002;
        int CODE_SERVER_ERROR = 1003;
    }

    /**
     * TEST, STAGING and DEV share one host, and only PRIMARY uses HTTPS.
     */
    public interface ApiHosts {
        String PRIMARY_URL = "https://api-data.stats.example";
        String TEST_URL = "http://api-data-test.stats.example";
        String STAGING_URL = "http://api-data-test.stats.example";
        String DEV_URL = "http://api-data-test.stats.example";
    }

    /**
     * The connection and event flags are distinct powers of two, so several can be OR'd into one
     * int and tested with &. For example, FLAG_WIFI | FLAG_ETHERNET is 5.
     */
    public interface ConnectionFlags {
        int FLAG_WIFI = 1;
        int FLAG_MOBILE = 2;
        int FLAG_ETHERNET = 4;
        int FLAG_OTHER = 8;
    }

    public interface EventFlags {
        int EVENT_START = 1;
        int EVENT_END = 2;
        int EVENT_PAUSE = 4;
        int EVENT_RESUME = 8;
        int EVENT_CRASH = 16;
        int EVENT_UPLOAD = 32;
        int EVENT_FETCH = 64;
    }

    String SDK_VERSION = "1.7.7_01061";
    String PROTOCOL_VERSION = "V1.0.2";
    String UNKNOWN_VALUE = "unknown";
    String CONTEXT_KEY = "context";
    String TABLE_KEY = "table";
    String PHONE_KEY = "phone";
    String START_TIME_KEY = "start_time";
    String END_TIME_KEY = "end_time";
    String DURATION_KEY = "duration";
    String SESSION_KEY = "session";
    String PARAM_RT = "rt";
    String PARAM_SST = "sst";
    String PARAM_PUB_VERSION = "pubver";
    String PARAM_PUB_PASSWORD = "pubpsw";
    String PARAM_DID_TYPE = "p_did_type";
    String SESSION_ID_TIME_KEY = "session_id_time";
    String POST_BATCH_TIME_KEY = "post_batch_time";
    String AUDIT_TIME_KEY = "audit_time";
    String FETCH_TIME_KEY = "fetch_time";
    String SWITCH_KEY = "switch";
    String PUBLIC_KEY_DATA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCW8j7TRqevpsAoWS7qWbHofKYiF1ZEVBtxzqpkU0OREYfSj+NBc2uEcBYcIMGJaKML11zFL0gLWxSjh3LZ+roza1kq8FaligQjeHxmf7lueyRJSlLL3BDW8teXrLBD30c19upLJ6uqyVQWtbmv6+34MfIMJdvKO5xDqRgrvms+JwIDAQAB";
    String NUBIA_REYUN_TAG = "nubia.reyun";
    String TAG = NUBIA_REYUN_TAG;
    String EVENT_INSTALL_SUCCESS = "e_InstallSuccess";
    String EVENT_DEFAULT_APP_ACTIVATION = "taskmanager_default_app_activation";
    int ENABLED_FLAG = 1;
    /**
     * Units are mixed: names ending in SECONDS are seconds and those ending in MS are
     * milliseconds. For example, SESSION_TIMEOUT_MS 1800000 is 30 minutes and UPLOAD_INTERVAL_MS
     * 300000 is 5 minutes.
     */
    int DEFAULT_TIMEOUT_SECONDS = 30;
    String MOST_EFFORT_URI = "content://cn.dradaria.trafficpush/mosteeffort";
    String DATA_VERSION = "1.0";
    long REQUEST_TIMEOUT_MS = 15000L;
    int CONNECT_TIMEOUT_MS = 30000;
    long SESSION_TIMEOUT_MS = 1800000L;
    int READ_TIMEOUT_MS = 30000;
    int BATCH_SIZE = 500;
    int MAX_RECORD_COUNT = 10000;
    int MAX_RETRY_COUNT = 2;
    long UPLOAD_INTERVAL_MS = 300000L;
    long AUDIT_INTERVAL_MS = 30000L;
    /**
     * 345600 seconds is four days and 21600 seconds is six hours. The later int millisecond values
     * are one minute, three hours and one day, and 86400000 still fits in an int.
     */
    int LOG_RETENTION_SECONDS = 345600;
    int FETCH_INTERVAL_SECONDS = 21600;
    int TIMER_PERIOD_MS = 30000;
    int MINUTE_MS = 60000;
    int THREE_HOURS_MS = 10800000;
    int DAY_MS = 86400000;
    int PAYLOAD_LIMIT_BYTES = 11259375;
    boolean DEBUG_MODE = false;
    String REPORT_TYPE_KEY = "ry";
    String DEVICE_STATE_KEY = "ds";
    String APP_INFO_KEY = "ai";
    String TOUCH_COUNT_KEY = "tc";
    String PAGE_KEY = "p";
    String PAGE_COUNT_KEY = "p_count";
    String PAGE_TIME_KEY = "p_time";
    String UUID_KEY = "uuid";
    String PAGE_TIMESTAMP_KEY = "pt";
    /**
     * Unlike the literal constants above, this is computed by a method call when the interface is
     * initialized, so it is not a compile-time constant.
     */
    String SDK_SIMPLE_NAME = ReYunSDK.class.getSimpleName();
}
