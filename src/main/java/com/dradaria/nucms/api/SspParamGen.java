/*
 * Assembles the JSON that describes the device, network and location for an ad request. The
 * constructor stores caller ids, with null mapped to "". start() must run first: it builds the
 * device object from screen configuration, Build fields and NuCmsApiUtils identifiers, and caches
 * it. update() then combines that cached object with freshly read network and GPS objects into one
 * JSON string. Each section comes from a small chainable builder (start, appendParam, end) that
 * logs any key JSONObject rejects and carries on without it.
 */
package com.dradaria.nucms.api;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dradaria.nucms.utils.NuCmsLog;

import org.json.JSONException;
import org.json.JSONObject;

class SspParamGen {
    /**
     * Top-level keys of the update() JSON; they have the same text as AdRequstParamInfo's field
     * names.
     */
    private static final String KEY_DEVICE = "sspDevice";
    private static final String KEY_NET = "network";
    private static final String KEY_GPS = "gps";

    private static final String TAG = "SspApiUtils";

    private String mSspVersion = "";

    private String mSspDevice = "";

    private String mSspCuid = "";

    private String mSspClientId = "";

    private String mSspDeviceId = "";

    /**
     * Caller-supplied device id; when it is empty, getDeviceId fills it from CacheManager on first
     * use.
     */
    private String mDeviceId = "";

    private Context mContext;

    /**
     * Built by start() and reused by every update(); null until start() has run.
     */
    private JSONObject sspDeviceInfo;

    /**
     * Null arguments become "", so the builders receive string values; the context is kept for
     * start(), update() and getDeviceId().
     */
    SspParamGen(Context context, String sspVersion, String sspDevice, String sspCuid, String sspClientId,
            String sspDeviceId, String deviceId) {

        mContext = context;
        mSspClientId = sspClientId == null ? "" : sspClientId;
        mSspDevice = sspDevice == null ? "" : sspDevice;
        mSspDeviceId = sspDeviceId == null ? "" : sspDeviceId;
        mSspCuid = sspCuid == null ? "" : sspCuid;
        mSspVersion = sspVersion == null ? "" : sspVersion;
        mDeviceId= deviceId == null ? "" : deviceId;
    }

    /**
     * With no location service, reports type OTHER with lon and lat -1. Otherwise it asks for the
     * best enabled provider under an empty Criteria and reads a fix through getBestLonAndLat.
     * Whenever an array comes back, the type is WGS84 and the array's entries are used.
     */
    private JSONObject gpsInfo(Context context) {
        LocationManager locationManger = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManger == null) {
            NuCmsLog.i("Location manager is null");
            // The literal -1 picks the int overload, so here lon and lat serialise as -1; the
            // later branch passes doubles and gives -1.0.
            return SspGpsInfo.start().appendParam(SspGpsInfo.FEILD_COORDINATE_TYPE, SspGpsInfo.VALUE_COORDINATE_TYPE_OTHER)
                    .appendParam(SspGpsInfo.FEILD_LON, -1).appendParam(SspGpsInfo.FEILD_LAT, -1).end();
        }

        Criteria criteria = new Criteria();

        // With enabledOnly true and no provider enabled, this is null; getBestLonAndLat then
        // returns null, which leaves type OTHER and the -1 values.
        String bestProvider = locationManger.getBestProvider(criteria, true);

        double[] latAndLon = NuCmsApiUtils.getBestLonAndLat(locationManger, bestProvider);

        int coordinateType = SspGpsInfo.VALUE_COORDINATE_TYPE_OTHER;
        double lon = -1;
        double lat = -1;
        if (latAndLon != null) {
            coordinateType = SspGpsInfo.VALUE_COORDINATE_TYPE_WGS84;
            lon = latAndLon[0];
            lat = latAndLon[1];
        }

        return SspGpsInfo.start().appendParam(SspGpsInfo.FEILD_COORDINATE_TYPE, coordinateType)
                .appendParam(SspGpsInfo.FEILD_LON, lon).appendParam(SspGpsInfo.FEILD_LAT, lat).end();
    }

    /**
     * Reads carrier code, LAC, MCC and BSSID afresh on every call. The telephony manager comes
     * from mContext, while the BSSID uses the context argument; update() passes mContext, so both
     * use the same context.
     */
    private JSONObject networkInfo(Context context) {
        TelephonyManager networkManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        return SspNetworkInfo.start().appendParam(SspNetworkInfo.FEILD_CARRIER, NuCmsApiUtils.getCurrentCarrier(networkManager))
                .appendParam(SspNetworkInfo.FEILD_LAC, NuCmsApiUtils.getLac(networkManager))
                .appendParam(SspNetworkInfo.FEILD_MCC, NuCmsApiUtils.getMcc(networkManager))
                .appendParam(SspNetworkInfo.FEILD_BSS_ID, NuCmsApiUtils.getBssId(context)).end();
    }

    /**
     * Returns the constructor's device id. When that is empty, it fetches the cached IMEI and
     * stores it, so later calls, such as the second one inside start(), skip CacheManager.
     */
    public String getDeviceId() {
        if (mDeviceId == null || mDeviceId.equals("")) {
            mDeviceId = CacheManager.getInstance().getImei(mContext);
        }
        return mDeviceId;
    }

    /**
     * Builds and caches the device JSON. Width, height and dpi come from the current display
     * metrics, so they reflect the orientation at the time of the call; calling start() again
     * rebuilds the object.
     */
    public void start() {
        int deviceType = SspDeviceInfo.VALUE_DEVICE_TYPE_MOBILE_PHONE;
        // The size classes rise from small through normal and large to xlarge, so the test below
        // marks large and xlarge screens as pads and smaller ones as phones.
        int scrrLayout = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (scrrLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            deviceType = SspDeviceInfo.VALUE_DEVICE_TYPE_PAD;
        }
        DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
        int dpi = metric.densityDpi;
        int screenHeight = metric.heightPixels;
        int screenWidth = metric.widthPixels;

        // The null idfa goes to the String overload, and JSONObject.put with a null value removes
        // the key, so idfa is absent. imei_md5 is the MD5 hex of the same id sent as imei, and
        // os_level is SDK_INT as text.
        sspDeviceInfo = SspDeviceInfo.start().appendParam(SspDeviceInfo.FEILD_OS_VERSION, Build.VERSION.RELEASE)
                .appendParam(SspDeviceInfo.FEILD_DEVICE_TYPE, deviceType)
                .appendParam(SspDeviceInfo.FEILD_OS_TYPE, SspDeviceInfo.VALUE_OS_TYPE_ANDROID)
                .appendParam(SspDeviceInfo.FEILD_VENDOR, Build.BRAND).appendParam(SspDeviceInfo.FEILD_MODEL, Build.MODEL)
                .appendParam(SspDeviceInfo.FEILD_ANDROID_ID, NuCmsApiUtils.getAndroidIdInSspCode(mContext))
                .appendParam(SspDeviceInfo.FEILD_IDFA, null).appendParam(SspDeviceInfo.FEILD_IMEI, getDeviceId())
                .appendParam(SspDeviceInfo.FEILD_IMEI_MD5, NuCmsApiUtils.methodMD5(getDeviceId()))
                .appendParam(SspDeviceInfo.FEILD_MAC, NuCmsApiUtils.getMacAddress(mContext))
                .appendParam(SspDeviceInfo.FEILD_W, screenWidth).appendParam(SspDeviceInfo.FEILD_H, screenHeight)
                .appendParam(SspDeviceInfo.FEILD_DPI, dpi).appendParam(SspDeviceInfo.FEILD_SDK_VERSION, mSspVersion)
                .appendParam(SspDeviceInfo.FEILD_OS_LEVEL, Build.VERSION.SDK_INT + "")
                .appendParam(SspDeviceInfo.FEILD_DEVICE, mSspDevice)
                .appendParam(SspDeviceInfo.FEILD_SSP_DEVICE_ID, mSspDeviceId)
                .appendParam(SspDeviceInfo.FEILD_CLIENT_ID, mSspClientId)
                .appendParam(SspDeviceInfo.FEILD_SSP_USER_ID, mSspCuid).end();

    }

    /**
     * Puts the cached device object, then network, then GPS under the three top-level keys and
     * returns the JSON text. Before start() has run, sspDeviceInfo is null and putting it leaves
     * sspDevice out. A JSONException stops at the failing put, and the partial object is still
     * returned.
     */
    public String update() {
        JSONObject adRequestParam = new JSONObject();

        try {
            adRequestParam.put(KEY_DEVICE, sspDeviceInfo);

            adRequestParam.put(KEY_NET, networkInfo(mContext));

            adRequestParam.put(KEY_GPS, gpsInfo(mContext));
        } catch (JSONException e) {

            NuCmsLog.w(TAG, "ssp net 、 gps and device params put error:" + e);
        }

        String resultString = adRequestParam.toString();

        NuCmsLog.i(TAG, "ssp update params:\n" + resultString);
        return resultString;
    }

    /**
     * Chainable builder for a top-level object holding nested JSON sections. Unlike the other
     * builders, end() returns the serialised text rather than the JSONObject.
     */
    public static class AdRequstParamInfo {
        public static final String FEILD_SSP_DEVICE = "sspDevice";

        public static final String FEILD_NETWORK = "network";

        public static final String FEILD_GPS = "gps";

        private static final String TAG = "AdRequstParamInfo";

        private JSONObject jsonObject;

        private AdRequstParamInfo() {
            jsonObject = new JSONObject();
        }

        public static AdRequstParamInfo start() {
            return new AdRequstParamInfo();
        }

        public AdRequstParamInfo appendParam(String key, JSONObject object) {
            try {
                jsonObject.put(key, object);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "adrequestparam info appendParam error", e);
            }
            return this;
        }

        public String end() {
            return jsonObject.toString();
        }

        public String toString() {
            String result = "adrequestparam info field is null";
            if (jsonObject == null) {
                return result;
            }

            return jsonObject.toString();
        }
    }

    /**
     * Builder for the device section. Each appendParam puts one key and returns this, and a
     * JSONException is logged with the key skipped. end() hands over the builder's own JSONObject
     * rather than a copy.
     */
    public static class SspDeviceInfo {

        public static final String FEILD_OS_VERSION = "os_version";

        public static final String FEILD_DEVICE_TYPE = "device_type";

        public static final String FEILD_OS_TYPE = "os_type";

        public static final String FEILD_VENDOR = "vendor";

        public static final String FEILD_MODEL = "model";

        public static final String FEILD_ANDROID_ID = "android_id";

        public static final String FEILD_IDFA = "idfa";

        public static final String FEILD_IMEI = "imei";

        public static final String FEILD_MAC = "mac";

        public static final String FEILD_W = "w";

        public static final String FEILD_H = "h";

        public static final String FEILD_DPI = "dpi";

        /**
         * Carries the sspVersion given to the constructor.
         */
        public static final String FEILD_SDK_VERSION = "svr";

        public static final String FEILD_OS_LEVEL = "os_level";

        public static final String FEILD_DEVICE = "device";

        public static final String FEILD_CLIENT_ID = "client_id";

        public static final String FEILD_IMEI_MD5 = "imei_md5";

        /**
         * Carries the sspCuid given to the constructor.
         */
        public static final String FEILD_SSP_USER_ID = "cuid";

        public static final String FEILD_SSP_DEVICE_ID = "ssp_device_id";

        /**
         * Device type codes chosen by start() from the screen size class.
         */
        public static final int VALUE_DEVICE_TYPE_MOBILE_PHONE = 4;

        public static final int VALUE_DEVICE_TYPE_PAD = 5;

        public static final String VALUE_OS_TYPE_ANDROID = "Android";

        private static final String TAG = "SspDeviceInfo";

        private JSONObject jsonObject;

        private SspDeviceInfo() {
            jsonObject = new JSONObject();
        }

        public static SspDeviceInfo start() {
            return new SspDeviceInfo();
        }

        /**
         * A null value removes the key instead of storing a JSON null.
         */
        public SspDeviceInfo appendParam(String key, String value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "ssp device info appendParam error", e);
            }
            return this;
        }

        public SspDeviceInfo appendParam(String key, int value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "ssp device info appendParam error", e);
            }
            return this;
        }

        public JSONObject end() {
            return jsonObject;
        }

        public String toString() {
            String result = "ssp device info field is null";
            if (jsonObject == null) {
                return result;
            }

            return jsonObject.toString();
        }
    }

    /**
     * Builder for the network section, which also holds the carrier codes returned by
     * getCurrentCarrier and default string values.
     */
    public static class SspNetworkInfo {

        /**
         * UNKNOW covers a missing manager, a failed lookup or an empty IMSI; OTHER covers any
         * non-empty IMSI whose prefix is not matched.
         */
        public static final int VALUE_CARRIER_UNKNOW = 0;

        public static final int VALUE_CARRIER_CMCC = 1;

        public static final int VALUE_CARRIER_CTCC = 2;

        public static final int VALUE_CARRIER_CUCC = 3;

        public static final int VALUE_CARRIER_OTHER = 4;

        /**
         * These defaults have the same text as the literal fallbacks in getLac, getMcc and
         * getBssId.
         */
        public static final String VALUE_LAC_ID_DEFAULT = "0";

        public static final String VALUE_MCC_ID_DEFAULT = "460";

        public static final String VALUE_BSS_ID_DEFAULT = "0";

        public static final String FEILD_CARRIER = "carrier";

        public static final String FEILD_LAC = "lac";

        public static final String FEILD_MCC = "mcc";

        public static final String FEILD_BSS_ID = "bss_id";

        private static final String TAG = "NetWorkInfo";

        private JSONObject jsonObject;

        private SspNetworkInfo() {
            jsonObject = new JSONObject();
        }

        public static SspNetworkInfo start() {
            return new SspNetworkInfo();
        }

        public SspNetworkInfo appendParam(String key, String value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "network info appendParam error", e);
            }
            return this;
        }

        public SspNetworkInfo appendParam(String key, int value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "network info appendParam error", e);
            }
            return this;
        }

        public JSONObject end() {
            return jsonObject;
        }

        public String toString() {
            String result = "network info field is null";
            if (jsonObject == null) {
                return result;
            }

            return jsonObject.toString();
        }
    }

    /**
     * Builder for the location section; it has an int overload for the coordinate type and a
     * double overload for the coordinates.
     */
    public static class SspGpsInfo {

        public static final String FEILD_COORDINATE_TYPE = "coordinate_type";

        public static final String FEILD_LON = "lon";

        public static final String FEILD_LAT = "lat";

        /**
         * Coordinate system codes; gpsInfo only ever emits WGS84 or OTHER.
         */
        public static final int VALUE_COORDINATE_TYPE_WGS84 = 1;

        public static final int VALUE_COORDINATE_TYPE_GCJ_02 = 2;

        public static final int VALUE_COORDINATE_TYPE_DB_09 = 3;

        public static final int VALUE_COORDINATE_TYPE_OTHER = 4;

        private static final String TAG = "GpsInfo";

        private JSONObject jsonObject;

        private SspGpsInfo() {
            jsonObject = new JSONObject();
        }

        public static SspGpsInfo start() {
            return new SspGpsInfo();
        }

        /**
         * JSONObject.put rejects NaN and infinite doubles with JSONException; the error is logged
         * and the key skipped.
         */
        public SspGpsInfo appendParam(String key, double value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "gps info appendParam error", e);
            }
            return this;
        }

        /**
         * Used for the coordinate type and for the int -1 literals in gpsInfo's fallback branch.
         */
        public SspGpsInfo appendParam(String key, int value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                NuCmsLog.w(TAG, "gps info appendParam error", e);
            }
            return this;
        }

        public JSONObject end() {
            return jsonObject;
        }

        public String toString() {
            String result = "gps info field is null";
            if (jsonObject == null) {
                return result;
            }

            return jsonObject.toString();
        }
    }

}
