/*
 * Initializes the ad SDK once per process, then starts it and hands the start result to the
 * caller's callback on the main thread. init stores the transparent value, and the config's
 * phone-state hook reads it later. doInit builds the config and calls TTAdSdk.init only the first
 * time, but it goes on to start on every call. start returns success at once when a start was
 * already requested and the SDK is ready; otherwise it asks the SDK to start again. The static
 * flags are shared by all callers, and only init is synchronized.
 */
package com.zendalia.ssp.base.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.SystemUtils;
import com.zendalia.ssp.base.utils.Utils;

public class TTAdManagerHolder {
    private static boolean sInit;
    private static boolean sStart;
    private static String sAppid;
    /**
     * Written by every init call and read by the phone-state hook each time the SDK asks, so a
     * later init can change that answer even though the config itself is built only once.
     */
    public static int mTransparent;

    /**
     * The app name falls back to a fixed label when it is empty. Debug mode follows the network
     * environment. Location use is always refused.
     */
    private static TTAdConfig buildConfig(Context context, String appid) {
        String appname = SystemUtils.getAppName(context);
        if (TextUtils.isEmpty(appname)) {
            appname = "ssp媒体";
        }
        LogUtils.i("buildConfig appId:" + appid);
        return new TTAdConfig.Builder()
                .appId(appid)
                .appName(appname)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(Config.getNetEnvironment() == Config.NetEnvironment.DEBUG)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .useMediation(true)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // Reads the static field at query time rather than a value captured when
                        // the config was built.
                        boolean isUsePhoneState = Utils.getIsUseImei(mTransparent);
                        LogUtils.i("buildConfig isUseImei:" + isUsePhoneState);
                        return isUsePhoneState;
                    }
                })
                .build();
    }

    /**
     * The callback must not be null, because the empty-appid path and start both call it directly.
     */
    private static void doInit(Context context, String appid, TTAdSdk.Callback callback) {
        Log.i("TTAdManagerHolder", "doInit appid: " + appid);
        // An empty appid is reported to the caller through fail.
        if (TextUtils.isEmpty(appid)) {
            callback.fail(-1, "appid is empty");
            return;
        }
        Log.i("TTAdManagerHolder", "doInit sInit:" + sInit);
        // A second init with a different appid keeps the first config, since TTAdSdk.init runs
        // only while sInit is false.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appid));
            sInit = true;
        }
        start(context, callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }


    /**
     * Synchronizing on the class stops two threads from both passing the sInit check and
     * initializing twice; calling start directly gets no such lock.
     */
    public static synchronized void init(Context context, String appid, int transparent, final TTAdSdk.Callback callback) {
        mTransparent = transparent;
        doInit(context, appid, callback);
    }

    /**
     * Once start has been requested and the SDK is ready, later callers get success at once on
     * their own thread; otherwise start is requested again.
     */
    public static void start(final Context context, final TTAdSdk.Callback callback) {
        Log.i("TTAdManagerHolder", "doInit sStart:" + sStart + ",isSdkReady:" + TTAdSdk.isSdkReady());
        if (sStart && TTAdSdk.isSdkReady()) {
            callback.success();
            return;
        }
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The result is posted to the main thread, so this log line may run before the
                // caller's callback does.
                Utils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.success();
                    }
                });
                Log.i("TTAdManagerHolder", "sStart success: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(final int code, final String msg) {
                Utils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.fail(code, msg);
                    }
                });
                Log.i("TTAdManagerHolder", "sStart fail: " + " code = " + code + " msg = " + msg);
            }
        });
        // Set right after the request; a start that has not made the SDK ready is requested again.
        sStart = true;
    }

}
