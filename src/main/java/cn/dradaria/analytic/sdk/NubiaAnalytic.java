/*
 * Public entry point of the SDK. Either initialize overload fills AnalyticConfig, from manifest
 * meta-data or from arguments, and initializes AnalyticDispatcher only on the first call. It then
 * calls startSdk, which, for a nonzero ROM type, sets TrafficServiceManager's debug binding and
 * asks for the white sheet; the outcome reaches the caller's TrafficCallback as a boolean and a
 * UUID string. sendData forwards report strings through the dispatcher, which drops them until
 * initialize has given it a handler.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.report.DeviceInfo2;
import app.report.SdkLog;
import cn.dradaria.trafficcontrol.interfaces.TrafficCallback;
import service.ResultListener;

import java.util.List;

public class NubiaAnalytic {
    public static final String APP_ID_META_KEY = "NUBIA_APPID";
    public static final String APP_KEY_META_KEY = "NUBIA_APPKEY";
    public static final String CHANNEL_META_KEY = "NUBIA_CHANNEL";

    private static final String TAG = "NubiaAnalytic";
    /**
     * Guards AnalyticDispatcher.init, so repeated initialize calls reuse the first handler and
     * executor while AnalyticConfig and startSdk still run each time.
     */
    private static boolean initialized = false;
    public static final int CODE_FAILURE = -1;
    public static final int CODE_SERVICE_DIED = -2;
    public static final int CODE_INVALID = -3;

    private static void fetchWhiteSheet(final Context context, final String packageName, final TrafficCallback callback) {
        SdkLog.infoTag(TAG, "fetchWhiteSheet");
        AnalyticDispatcher.getInstance().dispatchFetch(context, new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Bundle bundle) {
                SdkLog.infoTag(TAG, "fetchWhiteSheet onSuccess");
                // A null response still answers the caller, with true and an empty UUID.
                if (bundle == null) {
                    callback.onResult(true, "");
                    return;
                }

                List<String> whiteSheet = bundle.getStringArrayList("responseFetchWhiteSheet");
                String trafficUUID = bundle.getString("responseTrafficUUID");
                SdkLog.infoTag(TAG, "trafficUUID :" + trafficUUID);
                // Only an exact, case-sensitive match of the package name gives false. For
                // example, the list ["a", "com.x"] with packageName "com.x" stops at index 1 and
                // reports false with the UUID, while a list without the package reports true with
                // the UUID.
                if (whiteSheet == null || whiteSheet.size() <= 0) {
                    SdkLog.infoTag(TAG, "whiteSheet null");
                } else {
                    for (int i = 0; i < whiteSheet.size(); i++) {
                        SdkLog.infoTag(TAG, "whiteSheet :" + i + ":key:" + whiteSheet.get(i));
                        if (packageName.equals(whiteSheet.get(i))) {
                            callback.onResult(false, trafficUUID);
                            return;
                        }
                    }
                }

                callback.onResult(true, trafficUUID);
            }

            @Override
            public void onError(int i) {
                // A failed fetch answers like a null response: true and an empty UUID.
                callback.onResult(true, "");
                SdkLog.infoTag(TAG, "whitesheet error");
            }
        });
    }

    /**
     * @param context Context, Required
     * @param callback TrafficCallback
     */
    public static void initialize(Context context, final TrafficCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("initialize() context is null!");
        }
        // From here on the application context is used, both for the package name and for
        // AnalyticDispatcher.init.
        context = context.getApplicationContext();
        AnalyticConfig.packageName = context.getPackageName();

        String appId = null;
        String appKey = null;
        String channel = null;

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    AnalyticConfig.packageName, PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null) {
                if (data.containsKey(APP_ID_META_KEY)) {
                    // String.valueOf turns non-string meta-data, such as a number, into text; a
                    // missing key leaves the variable null.
                    appId = String.valueOf(data.get(APP_ID_META_KEY));
                }
                if (data.containsKey(APP_KEY_META_KEY)) {
                    appKey = String.valueOf(data.get(APP_KEY_META_KEY));
                }
                if (data.containsKey(CHANNEL_META_KEY)) {
                    channel = String.valueOf(data.get(CHANNEL_META_KEY));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure leaves all three values null, so the check below throws.
            e.printStackTrace();
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank value for any of the
        // three aborts before AnalyticConfig is changed.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("appID,appKey or channel is empty.");
        }
        SdkLog.infoTag(TAG, "appID:" + appId + ",appKey:***,channel:" + channel);

        AnalyticConfig.appId = appId;
        AnalyticConfig.appKey = appKey;
        AnalyticConfig.channel = channel;

        if (!initialized) {
            AnalyticDispatcher.getInstance().init(context);
        }

        initialized = true;
        startSdk(context, AnalyticConfig.packageName, callback, false);
    }

    /**
     * @param context Context, Required
     * @param appID String, Required
     * @param channel String, Required
     * @param callback TrafficCallback
     * @param isTestModel boolean
     */
    public static void initialize(Context context, String appID, String pkgName, String channel,
            final TrafficCallback callback, boolean isTestModel) {
        if (context == null) {
            throw new IllegalArgumentException("initialize() context is null!");
        }

        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("appID,appKey or channel is empty.");
        }

        Context appContext = context.getApplicationContext();
        // packageName still comes from the context, while the pkgName argument is stored in
        // AnalyticConfig.appKey.
        AnalyticConfig.packageName = appContext.getPackageName();

        AnalyticConfig.appId = appID;
        AnalyticConfig.appKey = pkgName;
        AnalyticConfig.channel = channel;

        if (!initialized) {
            AnalyticDispatcher.getInstance().init(appContext);
        }

        initialized = true;
        startSdk(appContext, AnalyticConfig.packageName, callback, isTestModel);
    }

    private static void startSdk(Context context, String packageName, final TrafficCallback callback, boolean debug) {
        // Only a nonzero ROM type takes the traffic service path; with 0 the callback is answered
        // at once with false and an empty UUID, and no request is made.
        if (DeviceInfo2.getRomType(context) != 0) {
            TrafficServiceManager.getInstance(context).setDebug(debug);
            fetchWhiteSheet(context, packageName, callback);
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * @param context Context, Required
     * @param reportInfoBeanList List<String>, Required
     * @param isForever boolean, Required
     */
    public static void sendData(Context context, List<String> reportInfoBeanList, boolean isForever) {
        // Null or empty lists are dropped here, before anything reaches the dispatcher.
        if (reportInfoBeanList == null || reportInfoBeanList.size() == 0) {
            return;
        }

        AnalyticDispatcher.getInstance().dispatchEvents(context, reportInfoBeanList, isForever);
    }

}
