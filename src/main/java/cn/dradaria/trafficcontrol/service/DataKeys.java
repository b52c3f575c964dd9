/*
 * Holds string key constants in five groups: payload kinds, batch payloads, fetch commands,
 * request fields and response fields. Only the string values reach whoever reads these keys, so
 * renaming a constant is harmless while changing a value changes the key itself.
 */
package cn.dradaria.trafficcontrol.service;

public class DataKeys {
    public static final String APP_INFO_DATA = "appInfoData";
    public static final String UN_FREQUENCY_DATA = "unFrequencyData";
    public static final String BIG_DATA = "bigData";
    public static final String ATTACH_CRASH_DATA = "attachCrashData";

    /**
     * The second batch key's value is written without an inner capital letter and must be matched
     * exactly as written.
     */
    public static final String BATCH_DATA = "batchData";
    public static final String REYUN_BATCH_DATA = "reyunbatchData";

    public static final String FETCH_SYSTEM_TIME = "fetchSystemTime";
    public static final String FETCH_REPORT_STRATEGY = "fetchReportStrategy";
    public static final String FETCH_WHITE_SHEET = "fetchWhiteSheet";

    public static final String PACKAGE_NAME = "packageName";
    public static final String VERSION_CODE = "versionCode";
    public static final String TYPE = "type";
    public static final String URGENT = "urgent";
    public static final String RESPONSE_CODE = "responseCode";

    /**
     * Response keys carry a response prefix, which keeps them apart from the request field keys
     * above.
     */
    public static final String RESPONSE_FETCH_SYSTEM_TIME = "responseFetchSystemTime";
    public static final String RESPONSE_FETCH_TIME_ZONE = "responseFetchTimeZone";
    public static final String RESPONSE_FETCH_REPORT_STRATEGY = "responseFetchReportStrategy";
    public static final String RESPONSE_FETCH_WHITE_SHEET = "responseFetchWhiteSheet";
    public static final String RESPONSE_TRAFFIC_UUID = "responseTrafficUUID";
}
