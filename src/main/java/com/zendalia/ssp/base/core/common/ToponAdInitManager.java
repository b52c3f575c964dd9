/*
 * Sets up the TopOn (anythink) SDK once per process. Before ATSDK.init it marks device-info keys
 * as not to be uploaded and starts an asynchronous EU-traffic check that may show a GDPR consent
 * dialog. It also sets network logging from the LogUtils flag and registers one adapter config for
 * three custom adapter classes. init runs this under a class lock. resetinit clears the flag and
 * runs it again when the appid changes. init does not record the appid, so the first resetinit
 * with a non-empty appid always runs setup again.
 */
package com.zendalia.ssp.base.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATCustomAdapterConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.zendalia.ssp.base.utils.LogUtils;

public class ToponAdInitManager {
    private static boolean sInit;
    private static String sAppid;

    private static void doInit(final Context context, String appid, String appkey) {
        Log.i("ToponAdInitManager", "doInit sInit:" + sInit + ",appid:" + appid + ",appkey:");
        if (!sInit) {
            ATSDK.deniedUploadDeviceInfo("android_id","os_vn" ,"os_vc" ,"brand" ,"mnc" ,"mcc" ,"language" ,"ua" ,"it_src" ,"android_id" ,"gaid" ,
                    "amazon_id" ,"t_mem" ,"c_num" ,"t_store" ,"cpu" ,"isroot" ,"isagent" ,"bld_type" ,"bld_tags" ,"bld_user" ,"bld_radio" ,"bld_bootloader"
                    ,"bld_hardware" ,"bld_host" ,"bld_codename" ,"bld_incremental" ,"bld_serial" ,"bld_display" ,"bld_version_codes" ,"bld_board" ,"imei",
                    "imsi" ,"mac" ,"wifi_name");
            // The check reports back later, and setup carries on without waiting for it. The
            // consent dialog appears only when the traffic is EU and the returned data level is 2.
            ATSDK.checkIsEuTraffic(context, new NetTrafficeCallback() {
                @Override
                public void onResultCallback(boolean b) {
                    if (b) {
                        int gdpArea = ATSDK.getGDPRDataLevel(context);
                        if (gdpArea == 2) {
                            ATSDK.showGdprAuth(context);
                        }
                    }
                    Log.i("ToponAdInitManager", "doInit onResultCallback:" + b);
                }

                @Override
                public void onErrorCallback(String errorMsg) {
                    Log.i("ToponAdInitManager", "doInit onErrorCallback:" + errorMsg);
                }
            });
            ATSDK.setNetworkLogDebug(LogUtils.mIsShowLog);
            // A single config object, with real-time bidding on and loss-notice position 1, is
            // shared by all three adapters.
            ATCustomAdapterConfig config = new ATCustomAdapterConfig.Builder().realTimeBidSwitch(true).lossNoticePosition(1).build();
            ATSDK.addCustomAdapterConfig("com.dradaria.ad.adapter.NBADSplashAdapter", config);
            ATSDK.addCustomAdapterConfig("com.dradaria.ad.adapter.NBADBannerAdapter", config);
            ATSDK.addCustomAdapterConfig("com.dradaria.ad.adapter.NBADNativeAdapter", config);
            ATSDK.init(context, appid, appkey);
            // The flag is set only after ATSDK.init returns, so if an earlier step throws, the
            // next call tries again.
            sInit = true;
        }
    }

    public static synchronized void init(Context context, String appid, String appkey) {
        doInit(context, appid, appkey);
    }

    /**
     * This method is not synchronized, unlike init. An empty appid, or one equal to the last
     * recorded appid, does nothing.
     */
    public static void resetinit(Context context, String appid, String appkey) {
        if (!TextUtils.isEmpty(appid) && !appid.equals(sAppid)) {
            sInit = false;
            doInit(context, appid, appkey);
            sAppid = appid;
        }
    }
}
