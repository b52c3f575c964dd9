/*
 * Declares the contract that the module's ad manager implements and that AdInfFactory obtains,
 * caches, initialises and destroys on upgrade. The init overloads take progressively fewer
 * settings. The remaining methods show, request or generate ads of each kind, passing results
 * through the listener types of the same package.
 */
package com.zendalia.ssp.sdk.inf;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.zendalia.ssp.base.core.frame.listeners.AdShareClickListener;
import com.zendalia.ssp.base.core.sdk.CommonAd.CommonAd;
import com.zendalia.ssp.base.core.sdk.CommonAd.CommonChageAd;
import com.zendalia.ssp.base.core.sdk.CommonAd.CommonRepository;
import com.zendalia.ssp.sdk.listener.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public interface AdManager {

    /**
     * AdInfFactory calls the six-argument form below, not this one with wxAppId.
     */
    boolean init(Context context, String appId, boolean isDebug, String imei, int env, boolean update, String wxAppId);

    boolean init(Context context, String appId, boolean isDebug, String imei, int env, boolean update);

    boolean init(Context context, String appId, boolean isDebug, String imei, int env);

    boolean init(Context context, String appId, boolean isDebug);

    boolean init(Context context, String appId);

    void setIsGetImei(boolean isgetImei);

    void reportErrorCach();

    void setProviderName(String providerName);

    void setAppid(String appid);

    /**
     * Called by AdInfFactory before it drops its reference when an upgrade is installed.
     */
    void onDestroy();

    boolean isAdInit();

    /**
     * AdInfFactory sets this before init. Its listener passes the package path and version to the
     * module manager, then rebuilds the factory's cached objects.
     */
    void setAdUpgradeListener(AdUpgradeListener listener);

    void setAdShareClickListener(AdShareClickListener listener);

    AdShareClickListener getAdShareClickListener();

    void showInsertAdView(Activity activity, String spaceid);

    void showInsertAdView(Activity activity, String spaceid, AdListener listener);

    void showBanner(Activity activity, String spaceid, int type);

    void showBanner(Activity activity, String spaceid, int type, AdListener listener);

    /**
     * Same as the four-argument banner call, with an extra aotuSpace flag.
     */
    void showBanner(Activity activity, String spaceid, int type, AdListener listener, boolean isAotuSpace);

    void showSplashAd(Activity activity, SplashAd splashAd);

    void showSplashAd(Activity activity, SplashAd splashAd, AdListener listener);

    void showFuseSplashAd(Activity activity, SplashAd splashAd, AdListener listener);

    void showSplashAd(Activity activity, Class mainActivityName, final String spaceid);

    void showSplashAd(Activity activity, Class mainActivityName, final String spaceid, final AdListener listener);

    void showSplashAd(Activity activity, Class mainActivityName, final String spaceid, final AdListener listener, int type);

    void reqNativeAd(NativeAd nativeAd, NativeAdListener listener);

    void reqNotifyNativeAd(NotifycationNativeAd notifycationNativeAd, NotifycationAdListener notifycationAdListener);

    /**
     * Takes the slot id as an int, while AdInfFactory.createRewardVideoAd takes a String slot id.
     */
    void reqRewardVideoAd(RewardVideoAd videoAd, int slotId, RewardVideoAdListener rewardVideoAdListener);

    int getSearchReqAdType(String currentSearchAd, String currentSearchHint);

    void reqSearchAd(SearchAd searchAd, SearchAdListener searchListener);

    CommonAd generateWebAd(String url);

    ArrayList<CommonAd> generateCommonAd(String slotId);

    CommonChageAd getChargeAd();

    String recommendPackage(IRecommendListener recommendListener, List<Map<String, Object>> lists, String url);

    CommonRepository getRecommendPackage(String url);

    void crashTest();

    CommonAd getDownloadingCommonAdItem(String pkgName);
}
