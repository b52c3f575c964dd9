/*
 * String key names for building reports: the top-level report fields, the head and body sections,
 * then groups for apps, events and device details.
 */
package report.keys;

public interface ReportKeys {

    String REPORT_DATA   = "ReportData";

    String TIME          = "Time";

    String SIGN          = "Sign";

    String TYPE_KEY        = "Type";

    String APP_LIST      = "AppList";
    String DATA          = "Data";

    /**
     * These keys are lowercase, unlike the capitalized top-level keys above.
     */
    String HEAD          = "head";
    String BODY          = "body";

    // apps
    String APP_LIST_KEY  = "appList";
    String APP_ID        = "appId";
    String APK_ID        = "apkId";
    /**
     * PACKAGE_NAME and PKG_NAME are different strings for the package name, as are APP_LIST and
     * APP_LIST_KEY by case; use the one the receiving format expects.
     */
    String PACKAGE_NAME  = "packageName";
    String PKG_NAME      = "pkgName";
    String VERSION_CODE  = "versionCode";

    // event
    String INTERFACE_NAME      = "interfaceName";
    String LAST_INTERFACE_NAME = "lastInterfaceName";
    String OPERATE_TIME        = "operateTime";
    String RECOMMEND_ID        = "recommendId";

    String SOURCE         = "source";
    String CHANNEL_ID     = "channelId";
    String DATA_ANALYSIS_ID = "dataAnalysisId";

    // device
    String IMEI           = "imei";
    String IMSI           = "imsi";
    /**
     * MAC_ADDR and MAC_ADDRESS are likewise two separate key strings.
     */
    String MAC_ADDR       = "macAddr";
    String MAC_ADDRESS    = "macAddress";
    String WIFI_SSID      = "wifiSsid";
    String WIFI_BSSID     = "wifiBssid";
    String ANDROID_ID     = "androidId";
    String MODE           = "mode";
    String MANUFACTURE    = "manufacture";

    String ROUTE_ID       = "routeId";
    String CLICK_TYPE     = "clickType";
    String HOST_VERSION_CODE = "hostVersionCode";
}
