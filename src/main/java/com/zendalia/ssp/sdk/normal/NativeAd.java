package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.core.common.BdAdManagerHolder;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.common.ToponAdInitManager;
import com.zendalia.ssp.base.core.common.WxManagerHolder;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.sdk.AdSlotConfigInfo;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.NativeAdListener;
import com.kwad.sdk.api.KsNativeAd;
import android.content.Context;
import android.util.Log;
import androidx.annotation.Nullable;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zendalia.ssp.base.core.common.TTAdManagerHolder;
import com.zendalia.ssp.base.utils.KSAdSDKInitUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zendalia.ssp.base.core.common.ConstantPool.AdType;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.baidu.mobads.sdk.api.StyleParams;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.sdk.inf.AdCommonDownLoadListener;
import com.zendalia.ssp.sdk.inf.AdCommonInteractionListener;
import android.graphics.Bitmap;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTImage;
import com.zendalia.ssp.base.SDKInfo;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.kwad.sdk.api.KsImage;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import androidx.annotation.NonNull;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsApkDownloadListener;
import androidx.recyclerview.widget.RecyclerView;
import com.zendalia.ssp.base.core.view.gif.GifView;
import com.zendalia.ssp.base.core.view.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of a request lives in instance fields that every new request overwrites, so a second
 * requestAd started before the first has called back shares mParseData, mAdSlotConfigInfo and the
 * loader fields with it.
 */
public final class NativeAd extends AbsNormalAd {

    /**
     * Package name sent with the slot configuration fetch in getAdConfig; it is set through
     * setPackageName.
     */
    String mPkgName;
    /**
     * Receives every result of a request. Many callbacks call it without a null check, so
     * requestAd must be given a non-null listener.
     */
    NativeAdListener mNativeListener;

    /**
     * Results of the current request. requestAd resets it to null and primary loaders replace it.
     * The backup loaders requestAdKSBak and requestAdBaiduBak append to it, as does
     * onNativeAdReach while mIsReqNubiaBank is set, so a backup can fill up a short first batch.
     */
    List<NativeResponse> mParseData;
    /**
     * Number of ads wanted per request, passed as the ad count to the SDK loaders. When a primary
     * source returns fewer than this and a backup slot exists, the backup is requested. Set it
     * with setReqNum before requestAd.
     */
    int mReqNum = 1;
    /**
     * Copied onto the server Ad before each click, and sent to TopOn as a local extra when a TopOn
     * request starts.
     */
    boolean mIsSilentInstall = false;
    /**
     * Copied onto the server Ad together with mIsSilentInstall before the clicks handled by
     * downloadClick and handleClick.
     */
    boolean mNeedInstallResp = false;

    /**
     * Set by requestAdBak when the backup goes through the inherited server path (source 1 or an
     * unknown source). It is cleared by requestAd(int) for source 1 and by onAdError. While it is
     * set, onNativeAdReach appends server results to mParseData and onAdError delivers any partial
     * results instead of failing.
     */
    boolean mIsReqNubiaBank = false;
    /**
     * Copied onto the server Ad at click time in downloadClick and handleClick.
     */
    String mToAppStoreDetaileStyle = "";
    /**
     * Slot id given to the constructor; this class uses it only in log messages.
     */
    String mSlotId;
    /**
     * Replaced on every Baidu request, whether primary or backup.
     */
    private BaiduNativeManager mBaiduNativeManager;

    /**
     * Builds an ad of type NATIVE for the given slot, passing an empty last argument to
     * AbsNormalAd.
     */
    public NativeAd(Activity context, String adSlotId) {
        super(context, adSlotId, ConstantPool.AdType.NATIVE, "");
        this.mSlotId = adSlotId;
    }

    /**
     * Fetches the slot configuration through RequestAdManager at most once per interval, keeping
     * the last fetch time in shared preferences under the slot id. The interval is 10 minutes
     * unless a start or end time is given (either one not -1) and refreshRate is non-zero. In that
     * case it is refreshRate seconds with a floor of 3 minutes: refreshRate 120 gives 180000 ms
     * and refreshRate 600 gives 600000 ms.
     */
    private void getAdConfig(long cuttrntimes, long startTime, long overTime) {
        LogUtils.i("NativeAd getAdConfig curTime:" + cuttrntimes + ",st." + startTime + ",et:" + overTime);
        // Default interval in milliseconds: 10 * 60 * 1000 = 600000.
        long intervals = 10 * 60 * 1000;
        if (startTime != -1 || overTime != -1) {
            if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.refreshRate != 0) {
                // Rates under 180 seconds are raised to 180 seconds, so on this branch refreshes
                // are never closer than 3 minutes.
                if (mAdSlotConfigInfo.refreshRate < 3*60) {
                    intervals = 3*60*1000;
                } else {
                    intervals = mAdSlotConfigInfo.refreshRate * 1000;
                }
            }
        }
        SharedPreferences sp = Utils.getSp();
        // Without preferences there is no way to throttle, so no fetch is made at all.
        if (sp == null) return;
        // A slot that was never fetched reads 0, so the first call fetches for any current time
        // greater than the interval. The test is strict, so a call exactly one interval later
        // still skips.
        if (cuttrntimes - sp.getLong(mAdParameter.adSlotId, 0) > intervals) {
            // The new time is written and committed before the fetch starts, so a failed fetch
            // still blocks another attempt until the interval has passed.
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong(mAdParameter.adSlotId, cuttrntimes);
            edit.commit();
            RequestAdManager.getInstance().getAdConfig(mAdParameter.adSlotId, mPkgName);
        }
    }

    /**
     * A Baidu ad counts as a download ad only when app version, publisher, privacy link and
     * permission link are all non-empty; one empty field makes it false. The result becomes the
     * download flag reported for Baidu loads.
     */
    private boolean isDownloadAd(com.baidu.mobads.sdk.api.NativeResponse mResponse) {
        if (TextUtils.isEmpty(mResponse.getAppVersion()) || TextUtils.isEmpty(mResponse.getPublisher())
                || TextUtils.isEmpty(mResponse.getAppPrivacyLink()) || TextUtils.isEmpty(mResponse.getAppPermissionLink())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wraps server ads in NativeResponse, dropping null entries and ads that have neither native
     * nor video content. An empty input gives an empty list.
     */
    private List<NativeResponse> parseData(List<Ad> ads) {
        List<NativeResponse> list = new ArrayList<NativeResponse>(ads.size());
        for (Ad ad : ads) {
            if (ad == null || (ad.nativ == null && ad.video == null))
                continue;
            list.add(new NativeResponse(ad));
        }
        return list;
    }

    /**
     * Wraps each non-null Baidu ad with its 1-based position as impression id, plus the configured
     * dspAdType, which later picks the ad's type in getType and getImgMode. It also overwrites
     * imp_ids on the current configuration. For [a, b, c] the responses get ids 1, 2, 3 and
     * imp_ids becomes "1,2,3"; for [a, null, c] they get ids 1 and 3 and imp_ids "1,3".
     */
    private List<NativeResponse> paseBDData(List<com.baidu.mobads.sdk.api.NativeResponse> baiduList, String progId) {
        List<NativeResponse> responseList = new ArrayList<NativeResponse>();
        LogUtils.i("paseBDData list:" + baiduList.size());
        // 1-based positions of the returned ads, comma separated
        String impIds = "";
        for (int i = 0; i < baiduList.size(); i++) {
            com.baidu.mobads.sdk.api.NativeResponse baiduAd = baiduList.get(i);
            if (baiduAd == null)
                continue;
            LogUtils.i("paseBDData adInfo:" + baiduAd.getTitle());
            int index = i + 1;
            responseList.add(new NativeResponse(baiduAd, index, progId));
            // The first position starts the list without a leading comma; later positions are
            // appended after one.
            if (i == 0) {
                impIds = "1";
            } else {
                impIds = impIds + "," + index;
            }
        }
        // Written on whatever mAdSlotConfigInfo is at this moment. During a backup request that is
        // already the backup configuration, because requestAdBak replaced it. An empty input
        // leaves imp_ids as an empty string.
        mAdSlotConfigInfo.imp_ids = impIds;
        LogUtils.i("paseBDData responseList:" + responseList.size());
        return responseList;
    }

    /**
     * Same wrapping and imp_ids bookkeeping as paseBDData, for Kuaishou ads. No dsp type is
     * passed, so these responses keep mDspAdType "0".
     */
    private List<NativeResponse> paseKSData(List<KsNativeAd> ksList) {
        List<NativeResponse> responseList = new ArrayList<NativeResponse>();
        LogUtils.i("paseBDData list:" + ksList.size());
        String impIds = "";
        for (int i = 0; i < ksList.size(); i++) {
            KsNativeAd ksAd = ksList.get(i);
            if (ksAd == null)
                continue;
            LogUtils.i("paseBDData adInfo:" + ksAd.getAdDescription());
            int index = i + 1;
            NativeResponse response = new NativeResponse(ksAd, index);
            if (i == 0) {
                impIds = "1";
            } else {
                impIds = impIds + "," + index;
            }
            responseList.add(response);
        }
        // Overwrites imp_ids even when a backup batch is being appended, so it then lists
        // positions within this batch only; requestAdKSBak copies this value for its report.
        mAdSlotConfigInfo.imp_ids = impIds;
        LogUtils.i("paseBDData responseList:" + responseList.size());
        return responseList;
    }

    /**
     * Same wrapping and imp_ids bookkeeping for ByteDance feed ads. Capacity is set to the input
     * size, so a list without nulls allocates once.
     */
    final List<NativeResponse> paseTTData(List<TTFeedAd> feedAds) {
        List<NativeResponse> responseList = new ArrayList<NativeResponse>(feedAds.size());
        LogUtils.i("paseTTData list:" + feedAds.size());
        String impIds = "";
        for (int i = 0; i < feedAds.size(); i++) {
            TTFeedAd feedAd = feedAds.get(i);
            if (feedAd == null)
                continue;
            int index = i + 1;
            responseList.add(new NativeResponse(feedAd, index));
            if (i == 0) {
                impIds = "1";
            } else {
                impIds = impIds + "," + index;
            }
        }
        mAdSlotConfigInfo.imp_ids = impIds;
        return responseList;
    }

    /**
     * Same wrapping for ByteDance express ads. These responses carry no text objects, so their
     * title, subtitle and source getters return empty strings.
     */
    final List<NativeResponse> paseTTNativeExpressAdData(List<TTNativeExpressAd> expressAds) {
        List<NativeResponse> responseList = new ArrayList<NativeResponse>(expressAds.size());
        String impIds = "";
        for (int i = 0; i < expressAds.size(); i++) {
            TTNativeExpressAd expressAd = expressAds.get(i);
            if (expressAd == null)
                continue;
            int index = i + 1;
            responseList.add(new NativeResponse(expressAd, index));
            if (i == 0) {
                impIds = "1";
            } else {
                impIds = impIds + "," + index;
            }
        }
        mAdSlotConfigInfo.imp_ids = impIds;
        return responseList;
    }

    /**
     * TopOn loader created by reqToponNativeAd or reqToponNativeAdBak; each request replaces it.
     * getAdSrcBrandType also reads it.
     */
    ATNative mToponAtNative;
    /**
     * Last TopOn ad fetched from mToponAtNative; it is assigned inside the load callback's
     * condition.
     */
    com.anythink.nativead.api.NativeAd mToponNativeAd;

    /**
     * Starts a TopOn request on the main thread. It initialises TopOn with the slot's dsp app id
     * and key, creates an ATNative for the dsp slot with a listener, attaches local extras and
     * calls makeAdRequest. The listener wraps a loaded ad as a one-item list. On an empty result
     * or a failure it reports first, then either falls back to the backup slot or passes an error
     * to the listener.
     */
    private void reqToponNativeAd() {
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Initialisation runs on every request, before the loader is created, with the app
                // id and key of the current configuration.
                ToponAdInitManager.init(mContextWeak.get(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.dspAppKey);
                mToponAtNative = new ATNative(mContextWeak.get(), mAdSlotConfigInfo.dspAdslotId, new ATNativeNetworkListener() {

                    @Override
                    public void onNativeAdLoaded() {
                        // Assigns mToponNativeAd as part of the test. If getNativeAd returns
                        // nothing, the empty branch runs even though the load callback fired.
                        if (mToponAtNative != null && (mToponNativeAd = mToponAtNative.getNativeAd()) != null) {
                            mParseData = parseToponData(mToponNativeAd);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            // style is reported as 1 when TopOn gives interaction type 1, which
                            // isDownloadApp also treats as a download ad; otherwise it is 0.
                            int style = 0;
                            if (1 == mToponNativeAd.getAdInteractionType()) {
                                style = 1;
                            }
                            // Arguments to sendReqTTAd, as this file uses it: the configuration,
                            // the ad type and a source label. Then comes the download flag (0 or
                            // 1) on success or -1 on failure, and finally the result code: 0 for
                            // success, 6 for an empty result, otherwise the SDK's error code.
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TopOnNativeAd", style, 0);
                            LogUtils.i("reqToponNativeAd onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                            mNativeListener.onAdReach(mParseData);
                        } else {
                            LogUtils.i("reqToponNativeAd onAdReach 广告返回为空 adslotId:" + mAdSlotConfigInfo.adslotId);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            // An empty result is reported with flag -1 and code 6, the same pair
                            // every loader in this class uses for "no ad".
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TopOnNativeAd", -1, 6);
                            // Without a backup slot an empty result ends as error -7. With one,
                            // requestAdBak runs and that backup source's callbacks finish the
                            // request.
                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                if (mAdListener != null) {
                                    mNativeListener.onAdError("广告返回为空", -7);
                                }
                            } else {
                                LogUtils.i("reqToponNativeAd onAdReach 广告返回为空 requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        // The catch also covers Integer.parseInt on the TopOn error code. If the
                        // code is not numeric, the exception is only printed and neither the error
                        // callback nor the fallback runs.
                        try {
                            LogUtils.d("+++reqToponNativeAd onNativeAdLoadFail adError:" + adError +
                                    ",adslotid:" + mAdSlotConfigInfo.adslotId + ",dspslotid:" + mAdSlotConfigInfo.dspAdslotId + ",dspappid:" + mAdSlotConfigInfo.dspAppId);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.BANNER, "TopOnNativeAd", -1, Integer.parseInt(adError.getCode()));
                            LogUtils.d("+++reqToponNativeAd onNativeAdLoadFail bakAdSlotConfigInfo:" + mAdSlotConfigInfo.bakAdSlotConfigInfo);

                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                if (mNativeListener != null) {
                                    mNativeListener.onAdError(adError.getDesc(), Integer.parseInt(adError.getCode()));
                                }
                            } else {
                                LogUtils.i("reqToponNativeAd onNoAdError requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }

                        } catch (Exception oneAop) {
                            oneAop.printStackTrace();
                        }
                    }
                });

                // mIsSilentInstall is read here, when the request starts, so setIsSilentInstall
                // must be called before requestAd to reach TopOn. wx_app_id is included only when
                // WxManagerHolder gives a non-empty id.
                if (mToponAtNative != null) {
                    Map<String, Object> localExtra = new HashMap<>();
                    localExtra.put("mIsSilentInstall", mIsSilentInstall);
                    LogUtils.i("reqToponNativeAd  setLocalExtra mIsSilentInstall:" + mIsSilentInstall + ",mSlotId:" + mSlotId);
                    if (!TextUtils.isEmpty(WxManagerHolder.get().getWxAppId())) {
                        localExtra.put("wx_app_id", WxManagerHolder.get().getWxAppId());
                    }

                    mToponAtNative.setLocalExtra(localExtra);
                    mToponAtNative.makeAdRequest();
                }
            }
        });
    }

    /**
     * Returns a list of zero or one responses; TopOn responses always get impression id 1.
     */
    private List<NativeResponse> parseToponData(com.anythink.nativead.api.NativeAd mToponNativeAd) {
        List<NativeResponse> list = new ArrayList<NativeResponse>();
        if (mToponNativeAd == null)
            return list;
        list.add(new NativeResponse(mToponNativeAd));
        return list;
    }

    /**
     * Backup version of reqToponNativeAd, using the backup configuration's dsp ids. It first asks
     * the new loader for an ad that is already available and delivers it without a request;
     * otherwise it requests one. It never falls back further: an empty result gives error -7 and a
     * failure gives TopOn's error code.
     */
    private void reqToponNativeAdBak(final AdSlotConfigInfo adSlotConfigInfoBak) {
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                ToponAdInitManager.init(mContextWeak.get(), adSlotConfigInfoBak.dspAppId, adSlotConfigInfoBak.dspAppKey);
                mToponAtNative = new ATNative(mContextWeak.get(), adSlotConfigInfoBak.dspAdslotId, new ATNativeNetworkListener() {

                    @Override
                    public void onNativeAdLoaded() {

                        // Same as the primary path, but the report and delivery use
                        // adSlotConfigInfoBak, and mNativeListener is null-checked first.
                        if (mToponAtNative != null && (mToponNativeAd = mToponAtNative.getNativeAd()) != null) {
                            mParseData = parseToponData(mToponNativeAd);
                            adSlotConfigInfoBak.requestid = Config.getReqId();
                            int style = 0;
                            if (1 == mToponNativeAd.getAdInteractionType()) {
                                style = 1;
                            }
                            RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "TopOnNativeAdBak", style, 0);
                            LogUtils.i("reqToponNativeAdBak onAdReach adslotId:" + adSlotConfigInfoBak.adslotId);
                            if (mNativeListener != null) {
                                mNativeListener.onAdReach(mParseData);
                            }
                        } else {
                            adSlotConfigInfoBak.requestid = Config.getReqId();
                            // Empty result: report code 6 against the backup configuration, then
                            // end with error -7, since a backup has no further fallback here.
                            RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "TopOnNativeAdBak", -1, 6);
                            if (mNativeListener != null) {
                                mNativeListener.onAdError("广告返回为空", -7);
                            }
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        try {
                            LogUtils.d("+++reqToponNativeAdBak onNativeAdLoadFail adError:" + adError +
                                    ",adslotid:" + mAdSlotConfigInfo.adslotId + ",dspslotid:" + mAdSlotConfigInfo.dspAdslotId + ",dspappid:" + mAdSlotConfigInfo.dspAppId);
                            // Failure reporting uses mAdSlotConfigInfo, which requestAdBak already
                            // set to the backup configuration before posting this request.
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.BANNER, "TopOnNativeAdBak", -1, Integer.parseInt(adError.getCode()));
                            LogUtils.d("+++reqToponNativeAd onNativeAdLoadFail bakAdSlotConfigInfo:" + mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            LogUtils.i("+++reqToponNativeAd onNoAdError:" + adError.getDesc() + ",code:" + adError.getCode());
                            LogUtils.i("+++reqToponNativeAd getFullErrorInfo:" + adError.getFullErrorInfo() + ",code:" + adError.getPlatformCode());
                            LogUtils.i("+++reqToponNativeAd getPlatformCode:" + adError.getPlatformCode() + ",getPlatformMSG:" + adError.getPlatformMSG());
                            if (mNativeListener != null) {
                                LogUtils.i("+++reqToponNativeAdBak SplashAd onNoAdError:" + adError.getDesc() + ",code:" + adError.getCode());
                                mNativeListener.onAdError(adError.getDesc(), Integer.parseInt(adError.getCode()));
                            }
                        } catch (Exception oneAop) {
                            oneAop.printStackTrace();
                        }
                    }
                });

                if (mToponAtNative != null) {
                    // Local variable shadowing the field. A non-null result means the loader
                    // already holds an ad; it is reported and delivered at once, with no network
                    // request.
                    com.anythink.nativead.api.NativeAd mToponNativeAd = mToponAtNative.getNativeAd();
                    if (mToponNativeAd != null) {
                        mParseData = parseToponData(mToponNativeAd);
                        // mAdSlotConfigInfo here is the backup configuration that requestAdBak
                        // assigned before calling this method.
                        mAdSlotConfigInfo.requestid = Config.getReqId();
                        int style = 0;
                        if (1 == mToponNativeAd.getAdInteractionType()) {
                            style = 1;
                        }
                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TopOnNativeAdBak", style, 0);
                        LogUtils.i("reqToponNativeAdBak onAdReach cache adslotId:" + mAdSlotConfigInfo.adslotId);
                        mNativeListener.onAdReach(mParseData);
                    } else {
                        Map<String, Object> localExtra = new HashMap<>();
                        localExtra.put("mIsSilentInstall", mIsSilentInstall);
                        LogUtils.i("reqToponNativeAdBank  setLocalExtra mIsSilentInstall:" + mIsSilentInstall + ",mSlotId:" + mSlotId);
                        localExtra.put("wx_app_id", WxManagerHolder.get().getWxAppId());
                        mToponAtNative.setLocalExtra(localExtra);
                        mToponAtNative.makeAdRequest();
                    }
                }
            }
        });
    }

    /**
     * Runs the backup slot after a primary source failed or came up short. It first makes the
     * backup configuration current, so later reads of mAdSlotConfigInfo.bakAdSlotConfigInfo see
     * the backup's own backup and a chain can continue. Source 1 or an unknown value uses the
     * inherited server path with mIsReqNubiaBank set; 2 is Baidu, 3 and 5 are ByteDance, 4 is
     * Kuaishou and 7 is TopOn.
     */
    private void requestAdBak(int sdkSource, final AdSlotConfigInfo adSlotConfigInfoBak) {
        LogUtils.d("requestAdBak NativeAd requestAd reqType:" + sdkSource);
        // Must happen before any dispatch, because the backup loaders and onAdError read the
        // configuration through this field.
        mAdSlotConfigInfo = adSlotConfigInfoBak;
        if (1 == sdkSource) {
            // Marks the server request as a backup, so onNativeAdReach appends to the primary's
            // results and onAdError can still deliver them.
            mIsReqNubiaBank = true;
            super.requestAd(null);
        } else if (2 == sdkSource) {
            LogUtils.i("requestAdBaiduBak requestAd dspAppId:" + adSlotConfigInfoBak.dspAppId);
            LogUtils.i("requestAdBaiduBak requestAd adslotId:" + adSlotConfigInfoBak.adslotId);

            // Baidu is initialised with the backup's app id first, and the request starts only in
            // success(), on the main thread. fail() is empty, so a failed initialisation produces
            // no listener callback on this path.
            BdAdManagerHolder.getInstance().init(mContextWeak.get(), mAdSlotConfigInfo.dspAppId, new BDAdConfig.BDAdInitListener() {
                @Override
                public void success() {
                    Utils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            requestAdBaiduBak(adSlotConfigInfoBak.dspAdslotId, adSlotConfigInfoBak);
                        }
                    });
                }

                @Override
                public void fail() {

                }
            });
        } else if (3 == sdkSource || 5 == sdkSource) {
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {

                    LogUtils.i("requestAdBak NativeAd requestAd requestTTFeedAd type:" + mAdSlotConfigInfo.dspAdType);
                    // dspAdType "2" selects ByteDance express ads; any other value goes to the
                    // feed path.
                    if ("2".equals(adSlotConfigInfoBak.dspAdType)) {
                        requestTTNativeExpressBak(adSlotConfigInfoBak);
                    } else {
                        //通过feedAd方式去加载信息流
                        requestTTFeedAdBak(adSlotConfigInfoBak);
                    }
                }
            });
        } else if (4 == sdkSource) {
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    requestAdKSBak(adSlotConfigInfoBak);
                }
            });
        } else if (7 == sdkSource) {
            LogUtils.i("reqToponNativeAdBak requestAd dspAppId:" + adSlotConfigInfoBak.dspAppId + ",adslotId:" + adSlotConfigInfoBak.dspAdslotId);
            reqToponNativeAdBak(adSlotConfigInfoBak);
        } else {
            mIsReqNubiaBank = true;
            super.requestAd(null);
        }
    }

    /**
     * Loads Kuaishou native ads for the current configuration. The dsp slot id must parse to a
     * non-zero long; otherwise the method logs and returns, and the listener gets no callback. On
     * success it wraps the ads, reports, and delivers. If fewer than mReqNum came back and a
     * backup exists, it calls requestAdBak instead, keeping mParseData so the backup can top it
     * up.
     */
    private void requestAdKS() {
        LogUtils.i("+++requestNativeAdKS Native requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId + ",adPlaceId:" + mAdSlotConfigInfo.dspAdslotId + ",adslotId:" + mAdSlotConfigInfo.adslotId);
        // Initialises the Kuaishou SDK with the current configuration's app id before each load.
        KSAdSDKInitUtil.initSDK(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent);

        long postid = 0;
        try {
            postid = Long.parseLong(mAdSlotConfigInfo.dspAdslotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure and a literal "0" both leave postid at 0 and end here.
        if (postid == 0) {
            Log.e("nubia_ad", "+++requestNativeAdKS postid is not long");
            return;
        }
        // Asks for mReqNum ads in a single load.
        KsScene scene = new KsScene.Builder(postid).adNum(mReqNum).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            public void onError(int code, String msg) {
                LogUtils.i("+++requestNativeAdKS onNativeFail reason:" + msg + ",code:" + code);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd", -1, code);

                // An error with no backup goes straight to the listener; with a backup,
                // requestAdBak takes over.
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(msg, code);
                } else {
                    LogUtils.i("requestNativeAdKS onNativeFail requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // A null or empty list is treated as "no ad": report code 6, then fall back or
                // fail with -7.
                if (adList == null || adList.size() <= 0) {
                    LogUtils.i("+++requestNativeAdKS广告返回为空2");
                    mAdSlotConfigInfo.requestid = Config.getReqId();
                    // Same report pair (-1, 6) used for empty results throughout the class.
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd", -1, 6);

                    if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                        mNativeListener.onAdError("+++requestNativeAdKS广告返回为空", -7);
                    } else {
                        LogUtils.i("requestNativeAdKS onNativeFail requestAdBak");
                        requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                    }
                    return;
                }
                LogUtils.i("+++requestNativeAdKS onNativeLoad arg0:" + adList.size());

                mParseData = paseKSData(adList);
                LogUtils.i("+++requestNativeAdKS onNativeLoad parseData:" + mParseData.size());

                // Only the first ad decides the reported download flag. Interaction type 1 counts
                // as a download ad, matching isDownloadApp for Kuaishou.
                KsNativeAd adData = adList.get(0);
                if (mParseData != null && mParseData.size() > 0) {
                    mAdSlotConfigInfo.requestid = Config.getReqId();
                    int is_download = 0;
                    if (1 == adData.getInteractionType()) {
                        is_download = 1;
                    }
                    LogUtils.i("+++requestNativeAdKSonFeedAdLoad getInteractionType():" + adData.getInteractionType() + ",is_download:" + is_download);
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd", is_download, 0);

                    // Example: mReqNum is 3 and two ads are parsed with a backup present. The two
                    // stay in mParseData and the backup is asked for the missing one instead of
                    // delivering now.
                    if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                        LogUtils.i("+++requestNativeAdKSonFeedAdLoad onNative size low requestAdBak");
                        requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                    } else {
                        LogUtils.i("+++requestNativeAdKSonFeedAdLoad onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                        mNativeListener.onAdReach(mParseData);
                    }
                } else {
                    LogUtils.i("+++requestNativeAdKS广告返回为空");
                    mAdSlotConfigInfo.requestid = Config.getReqId();
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd", -1, 6);
                    if (mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                        LogUtils.i("+++requestNativeAdKSonFeedAdLoad onNative size 0  requestAdBak");
                        requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                    } else {
                        mNativeListener.onAdError("+++requestNativeAdKS广告返回为空", -7);
                    }
                }
            }
        });
    }

    /**
     * Backup Kuaishou load that asks only for the ads still missing and appends them to
     * mParseData. Every outcome ends here. Errors and empty results deliver the earlier ads if
     * there are any, otherwise they report an error; there is no further fallback.
     */
    private void requestAdKSBak(AdSlotConfigInfo mAdSlotConfigInfoBak) {
        LogUtils.i("+++requestAdKSBak Native requestAd dspAppId:" + mAdSlotConfigInfoBak.dspAppId + ",adPlaceId:" + mAdSlotConfigInfoBak.dspAdslotId + ",adslotId:" + mAdSlotConfigInfoBak.adslotId);
        KSAdSDKInitUtil.initSDK(Utils.getContext(), mAdSlotConfigInfoBak.dspAppId, mAdSlotConfigInfoBak.transparent);

        long postid = 0;
        try {
            postid = Long.parseLong(mAdSlotConfigInfoBak.dspAdslotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (postid == 0) {
            Log.e("nubia_ad", "+++requestAdKSBak postid is not long");
            return;
        }
        // only request the number of ads still missing
        int reqNum = mReqNum;
        if (mParseData != null) {
            reqNum = reqNum - mParseData.size();
        }
        // Example: mReqNum 3 with two ads already held gives reqNum 1. With three or more held,
        // the method returns without a request or a callback.
        if (reqNum <= 0) {
            return;
        }
        KsScene scene = new KsScene.Builder(postid).adNum(reqNum).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            public void onError(int code, String msg) {
                LogUtils.i("+++requestAdKSBak onNativeFail reason:" + msg + ",code:" + code);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                // Uses mAdSlotConfigInfo, which requestAdBak already pointed at the backup
                // configuration.
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd_Alternate", -1, code);

                if (mParseData != null && mParseData.size() > 0) {
                    LogUtils.i("+++requestAdKSBak onadreach:");
                    mNativeListener.onAdReach(mParseData);
                } else {
                    mNativeListener.onAdError(msg, code);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                if (adList == null || adList.size() <= 0) {
                    LogUtils.i("+++requestAdKSBak 广告返回为空2");
                    mAdSlotConfigInfoBak.requestid = Config.getReqId();
                    // An empty backup batch is reported as code 6 against the backup
                    // configuration, but the primary's ads are still delivered if any exist.
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "KSNativeAd_Alternate", -1, 6);
                    if(mParseData != null && mParseData.size() > 0){
                        LogUtils.i("+++requestAdKSBak onadreach:");
                        mNativeListener.onAdReach(mParseData);
                    }else {
                        mNativeListener.onAdError("+++requestAdKSBak 广告返回为空", -7);
                    }
                    return;
                }
                LogUtils.i("+++requestAdKSBak onNativeLoad arg0:" + adList.size());

                // paseKSData numbers this batch from 1 and rewrites imp_ids. The success branch
                // then copies that value to the backup configuration before reporting.
                List<NativeResponse> parseData = paseKSData(adList);
                if (mParseData != null) {
                    mParseData.addAll(parseData);
                } else {
                    mParseData = parseData;
                }
                LogUtils.i("+++requestAdKSBak onNativeLoad parseData:" + mParseData.size());

                KsNativeAd adData = adList.get(0);
                if (mParseData != null && mParseData.size() > 0) {
                    mAdSlotConfigInfoBak.requestid = Config.getReqId();
                    int is_download = 0;
                    if (1 == adData.getInteractionType()) {
                        is_download = 1;
                    }
                    // Copies the positions paseKSData just wrote, so they are reported with this
                    // batch.
                    mAdSlotConfigInfoBak.imp_ids = mAdSlotConfigInfo.imp_ids;
                    LogUtils.i("+++requestAdKSBak getInteractionType():" + adData.getInteractionType() + ",is_download:" + is_download);
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "KSNativeAd_Alternate", is_download, 0);

                    LogUtils.i("+++requestAdKSBak onAdReach adslotId:" + mAdSlotConfigInfoBak.adslotId);
                    mNativeListener.onAdReach(mParseData);

                } else {
                    LogUtils.i("+++requestAdKSBak 广告返回为空");

                    mAdSlotConfigInfoBak.requestid = Config.getReqId();
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "KSNativeAd_Alternate", -1, 6);
                    if(mParseData != null && mParseData.size() > 0){
                        LogUtils.i("+++requestAdKSBak onadreach:");
                        mNativeListener.onAdReach(mParseData);
                    }else {
                        mNativeListener.onAdError("+++requestAdKSBak 广告返回为空", -7);
                    }
                }
            }
        });
    }

    /**
     * Loads ByteDance feed ads. It initialises the SDK with the current app id and, on success,
     * builds an AdSlot and calls loadFeedAd. An initialisation failure falls back to the backup or
     * reports the SDK error. Any exception inside success(), including one from a non-numeric
     * width or height, is only printed and ends the request with no callback.
     */
    private void requestTTFeedAd() {
        Log.e("NativeAd", "requestTTFeedAd ttAdManager is null, init");
        TTAdManagerHolder.init(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent, new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(msg, code);
                } else {
                    LogUtils.i("requestTTNativeExpressBak onNative num 0 requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }

            @Override
            public void success() {
                try {
                    TTAdManager ttAdManager = TTAdManagerHolder.get();
                    if (ttAdManager == null) {
                        Log.e("NativeAd", "requestTTFeedAd ttAdManager is null.");
                        return;
                    }

                    // Integer.parseInt throws on a null or non-numeric value; the exception lands
                    // in the catch below.
                    int asswidth = Integer.parseInt(mAdSlotConfigInfo.width);
                    int assheight = Integer.parseInt(mAdSlotConfigInfo.height);
                    // Size rules: when both sides are zero or less, the size is 640x320. When one
                    // side is zero or less, it copies the other, so width 0 and height 300 become
                    // 300x300.
                    if (asswidth <= 0 && assheight <= 0) {
                        asswidth = 640;
                        assheight = 320;
                    } else {
                        if (asswidth <= 0) {
                            asswidth = assheight;
                        }
                        if (assheight <= 0) {
                            assheight = asswidth;
                        }
                    }
                    // Requests mReqNum ads with deep links allowed and the accepted image size
                    // computed above.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(mAdSlotConfigInfo.dspAdslotId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(asswidth, assheight)
                            .setAdCount(mReqNum)
                            .build();
                    LogUtils.i("requestTTFeedAd mReqNum:" + mReqNum);
                    TTAdNative ttadNative = ttAdManager.createAdNative(mContextWeak.get().getApplicationContext());
                    LogUtils.i("+++requestTTFeedAd Native requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId + ",adPlaceId:" + mAdSlotConfigInfo.dspAdslotId + ",adslotId:" + mAdSlotConfigInfo.adslotId);
                    ttadNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            LogUtils.i("onFeedAdLoad onError() dspAdslotId:" + mAdSlotConfigInfo.dspAdslotId + ",adslotId:" + mAdSlotConfigInfo.adslotId + ", code:" + code + ",msg:" + message);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, code);

                            // Without a backup this calls this class's onAdError. With no backup
                            // and mIsReqNubiaBank clear, that method reports through the
                            // superclass and then the listener.
                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                onAdError(message, code);
                            } else {
                                LogUtils.i("requestTTFeedAd onNativeFail requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }
                        }

                        @Override
                        public void onFeedAdLoad(final List<TTFeedAd> ad) {
                            // Parsing and reporting are deferred through Utils.post, so mParseData
                            // and the listener are touched from that runnable rather than directly
                            // inside the SDK callback.
                            Utils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mParseData = paseTTData(ad);
                                    if (mParseData != null && mParseData.size() > 0) {
                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        int is_download = 0;
                                        // Interaction type 4 marks a download ad, as in
                                        // isDownloadApp for feed ads; only the first ad decides.
                                        if (4 == ad.get(0).getInteractionType()) {
                                            is_download = 1;
                                        }
                                        LogUtils.i("onFeedAdLoad getInteractionType():" + ad.get(0).getInteractionType() + ",is_download:" + is_download);
                                        // Collects the non-empty app names from each ad's
                                        // compliance info, comma separated, into downAppname
                                        // before the report. Ads without compliance info or a name
                                        // add nothing, so names "A", none, "B" give "A,B".
                                        String appName = "";
                                        for (int k = 0; k < ad.size(); k++) {
                                            TTFeedAd ttAd = ad.get(k);
                                            if (ttAd != null) {
                                                ComplianceInfo complianceInfo = ttAd.getComplianceInfo();
                                                if (complianceInfo != null) {
                                                    String name = complianceInfo.getAppName();
                                                    if (!TextUtils.isEmpty(name)) {
                                                        if (!TextUtils.isEmpty(appName)) {
                                                            appName += "," + name;
                                                        } else {
                                                            appName += name;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        LogUtils.i("onFeedAdLoad appName():" + appName);
                                        mAdSlotConfigInfo.downAppname = appName;
                                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", is_download, 0);

                                        // A short batch with a backup present keeps what was
                                        // parsed and lets requestAdBak top it up. Otherwise the
                                        // batch is delivered, even if it is short.
                                        if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                            LogUtils.i("onFeedAdLoad onNative num low requestAdBak");
                                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                        } else {
                                            LogUtils.i("onFeedAdLoad onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                                            mNativeListener.onAdReach(mParseData);
                                        }
                                    } else {
                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        // An empty or all-null list reports code 6, then falls
                                        // back or fails with -7.
                                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, 6);

                                        if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                            mNativeListener.onAdError("广告返回为空", -7);
                                        } else {
                                            LogUtils.i("requestTTFeedAd onNative num 0 requestAdBak");
                                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                        }
                                    }
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestTTFeedAdBak(AdSlotConfigInfo adSlotConfigInfo) {
        TTAdManagerHolder.init(Utils.getContext(), adSlotConfigInfo.dspAppId,
                adSlotConfigInfo.transparent, new TTAdSdk.Callback() {

                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });
    }

    /**
     * 请求参数配置穿山甲信息流
     */
    private void requestTTNativeExpress() {
        // Loads ByteDance express ads with the current configuration. The structure matches
        // requestTTFeedAd, but the size comes from a float width and height, and success is
        // delivered through onTTAdExpressReach instead of onAdReach.
        Log.e("NativeAd", "requestTTNativeExpress ttAdManager is null, init");
        TTAdManagerHolder.init(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent, new TTAdSdk.Callback() {
            @Override
            public void success() {
                try {
                    TTAdManager ttAdManager = TTAdManagerHolder.get();
                    if (ttAdManager == null) {
                        Log.e("NativeAd", "requestTTNativeExpress ttAdManager is null");
                        return;
                    }
                    // The defaults (350 wide, 0 high) remain only where parsing fails. If width
                    // parses but height fails, width keeps the parsed value and height stays 0.
                    float expressViewWidth = 350;
                    float expressViewHeight = 0;
                    try {
                        expressViewWidth = Float.parseFloat(mAdSlotConfigInfo.width);
                        expressViewHeight = Float.parseFloat(mAdSlotConfigInfo.height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.i("requestTTNativeExpress expressViewWidth:" + expressViewWidth + ",expressViewHeight:" + expressViewHeight);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(mAdSlotConfigInfo.dspAdslotId)
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                            .setAdCount(mReqNum)
                            .build();
                    TTAdNative ttAdNative = ttAdManager.createAdNative(mContextWeak.get().getApplicationContext());
                    LogUtils.i("+++requestTTNativeExpress Native requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId + ",adPlaceId:" + mAdSlotConfigInfo.dspAdslotId + ",adslotId:" + mAdSlotConfigInfo.adslotId);
                    ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.i("onFeedAdLoad onError() code:" + i + ",msg:" + s);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, i);
                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                onAdError(s, i);
                            } else {
                                LogUtils.i("requestTTNativeExpressBak onNativeFail requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                            Utils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mParseData = paseTTNativeExpressAdData(list);
                                    // An empty or all-null list gives an empty mParseData and
                                    // takes the report-6 branch.
                                    if (null != mParseData && mParseData.size() > 0) {

                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        int is_download = 0;
                                        if (4 == list.get(0).getInteractionType()) {// 交互类型为4时视为下载类广告
                                            is_download = 1;
                                        }
                                        LogUtils.i("onFeedAdLoad getInteractionType():" + list.get(0).getInteractionType() + ",is_download:" + is_download);
                                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", is_download, 0);

                                        // Same top-up rule as the feed path: fewer than mReqNum
                                        // with a backup present hands over to requestAdBak.
                                        if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                            LogUtils.i("requestTTNativeExpressBak onNative num low requestAdBak");
                                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                                    mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                        } else {
                                            LogUtils.i("onFeedAdLoad onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                                            mNativeListener.onTTAdExpressReach(mParseData);
                                        }

                                    } else {
                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, 6);

                                        if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                            mNativeListener.onAdError("广告返回为空", -7);
                                        } else {
                                            LogUtils.i("requestTTNativeExpressBak onNative num 0 requestAdBak");
                                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                                    mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                        }
                                    }

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(int code, String msg) {
                // An initialisation failure falls back, or reports the SDK's code and message.
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(msg, code);
                } else {
                    LogUtils.i("requestTTNativeExpressBak onNative num 0 requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                            mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }
        });
    }

    /**
     * Backup express load using the backup's app id, dsp slot and size. Unlike the other backup
     * loaders, it replaces mParseData instead of appending. Its fallback decisions read
     * mAdSlotConfigInfo.bakAdSlotConfigInfo, which after requestAdBak is the backup's own backup,
     * so a further link in the chain can run.
     */
    private void requestTTNativeExpressBak(final AdSlotConfigInfo adSlotConfigLocal) {
        Log.e("NativeAd", "requestTTNativeExpressBak ttAdManager is null, init");
        TTAdManagerHolder.init(Utils.getContext(), adSlotConfigLocal.dspAppId, adSlotConfigLocal.transparent, new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdManager ttAdManager = TTAdManagerHolder.get();
                if (ttAdManager == null) {
                    Log.e("NativeAd", "requestTTNativeExpressBak ttAdManager is null");
                    return;
                }
                AdSlot adSlot = null;
                // The defaults here are 200 wide and 0 high, kept only where parsing fails.
                float expressViewWidth = 200;
                float expressViewHeight = 0;
                try {
                    expressViewWidth = Float.parseFloat(adSlotConfigLocal.width);
                    expressViewHeight = Float.parseFloat(adSlotConfigLocal.height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.i("requestTTNativeExpressBak expressViewWidth:" + expressViewWidth + ",expressViewHeight:" + expressViewHeight);
                adSlot = new AdSlot.Builder()
                        .setCodeId(adSlotConfigLocal.dspAdslotId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .setAdCount(mReqNum)
                        .build();
                TTAdNative ttAdNative = ttAdManager.createAdNative(mContextWeak.get().getApplicationContext());
                LogUtils.i("+++requestTTNativeExpressBak  Native requestAd dspAppId:" + adSlotConfigLocal.dspAppId + ",adPlaceId:" + adSlotConfigLocal.dspAdslotId + ",adslotId:" + adSlotConfigLocal.adslotId);
                ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.i("onFeedAdLoad onError() code:" + i + ",msg:" + s);
                        adSlotConfigLocal.requestid = Config.getReqId();
                        RequestAdManager.getInstance().sendReqTTAd(adSlotConfigLocal, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, i);
                        // Reads the next backup through mAdSlotConfigInfo, which now holds the
                        // current backup configuration.
                        if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                            onAdError(s, i);
                        } else {
                            LogUtils.i("requestTTNativeExpressBak onNativeFail requestAdBak");
                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                    mAdSlotConfigInfo.bakAdSlotConfigInfo);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                        Utils.post(new Runnable() {
                            @Override
                            public void run() {
                                mParseData = paseTTNativeExpressAdData(list);
                                if (null != mParseData && mParseData.size() > 0) {
                                    adSlotConfigLocal.requestid = Config.getReqId();
                                    int is_download = 0;
                                    if (4 == list.get(0).getInteractionType()) {// 交互类型为4时视为下载类广告
                                        is_download = 1;
                                    }
                                    LogUtils.i("onFeedAdLoad getInteractionType():" + list.get(0).getInteractionType() + ",is_download:" + is_download);
                                    RequestAdManager.getInstance().sendReqTTAd(adSlotConfigLocal, ConstantPool.AdType.NATIVE, "TTFeedAd", is_download, 0);

                                    if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                        LogUtils.i("requestTTNativeExpressBak onNative num low requestAdBak");
                                        requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                                mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                    } else {
                                        LogUtils.i("onFeedAdLoad onAdReach adslotId:" + adSlotConfigLocal.adslotId);
                                        // Success on this path is delivered through onAdReach.
                                        mNativeListener.onAdReach(mParseData);
                                    }

                                } else {
                                    adSlotConfigLocal.requestid = Config.getReqId();
                                    RequestAdManager.getInstance().sendReqTTAd(adSlotConfigLocal, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, 6);

                                    if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                        mNativeListener.onAdError("广告返回为空", -7);
                                    } else {
                                        LogUtils.i("requestTTNativeExpressBak onNative num 0 requestAdBak");
                                        requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                                mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(msg, code);
                } else {
                    LogUtils.i("requestTTNativeExpressBak onNative num 0 requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                            mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }
        });
    }

    /**
     * No view is created; results reach the caller as NativeResponse data.
     */
    @Override
    protected AbsAdView createAdView(Context ctx) {
        return null;
    }

    /**
     * 释放广告相关内容
     */
    public void free() {

        // Clears the context reference. Request paths call mContextWeak.get() without a null
        // check, so free must not be called while a request is pending or before another
        // requestAd. The install notices check for null and skip.
        mContextWeak = null;

    }

    /**
     * Failure handler for the server path, and for the places in this class that call it directly.
     * If the failed request was a server backup, the flag is cleared and earlier results are
     * delivered when present. Otherwise a backup slot whose source is not 1 is requested. A backup
     * of source 1, or no backup at all, ends with the superclass's onAdError followed by the
     * listener's error.
     */
    @Override
    public void onAdError(String msg, int i) {
        LogUtils.d("NativeAd onAdError errorMsg:" + msg);
        LogUtils.d("NativeAd onAdError mIsReqNubiaBank:" + mIsReqNubiaBank);
        // A backup has failed, so whatever the primary produced is delivered instead of an error.
        // For example, two ads held against mReqNum 3 still reach onAdReach.
        if (mIsReqNubiaBank) {
            mIsReqNubiaBank = false;
            if (mParseData != null && mParseData.size() > 0) {
                mNativeListener.onAdReach(mParseData);
            } else {
                mNativeListener.onAdError(msg, i);
            }
        } else {
            if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                // A server-path backup is not started from here; the error is reported as final.
                if (1 == mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource) {
                    super.onAdError(msg, i);
                    mNativeListener.onAdError(msg, i);
                } else {
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            } else {
                super.onAdError(msg, i);
                mNativeListener.onAdError(msg, i);
            }
        }
    }

    /**
     * Receives server results through Utils.post, wraps them, and chooses between delivering,
     * topping up from a backup, and failing. mIsReqNubiaBank says whether these results are a
     * backup top-up to append or a fresh primary batch that replaces what came before.
     */
    @Override
    public void onNativeAdReach(final List<Ad> adInfoList) {
        Utils.post(new Runnable() {

            @Override
            public void run() {
                List<NativeResponse> parseAdList = parseData(adInfoList);
                LogUtils.d("NativeAd onNativeAdReach mIsReqNubiaBank:" + mIsReqNubiaBank);
                // Appending keeps the ads a primary source gathered before the backup ran. A fresh
                // primary request starts from the list that requestAd cleared.
                if (mIsReqNubiaBank) {
                    if (mParseData != null) {
                        mParseData.addAll(parseAdList);
                    } else {
                        mParseData = parseAdList;
                    }
                } else {
                    mParseData = parseAdList;
                }

                if (mParseData != null && mParseData.size() > 0) {
                    LogUtils.d("NativeAd onNativeAdReach mParseData.size():" + mParseData.size());
                    LogUtils.d("NativeAd onNativeAdReach mReqNum:" + mReqNum);
                    LogUtils.d("NativeAd onNativeAdReach mIsReqNubiaBank:" + mIsReqNubiaBank);
                    // 判断当前请求是否是备用接口，如果不是备用接口，判断是否达到广告个数，不是的话，则请求备用接口数据，否则，直接返回当前接口数据
                    if (mReqNum > mParseData.size()) {
                        // A server backup that is still short delivers what it has, because
                        // nothing further is tried.
                        if (mIsReqNubiaBank) {
                            mNativeListener.onAdReach(mParseData);
                        } else if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {

                            LogUtils.d("NativeAd onNativeAdReach mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource:" + mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource);
                            //判断备用接口类型，如果是1则直接返回，否则开始请求备用接口
                            if (1 == mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource) {
                                mNativeListener.onAdReach(mParseData);
                            } else {
                                // Example: mReqNum is 3, the server primary returns 1 ad, and the
                                // backup source is 4. requestAdBak runs, and requestAdKSBak then
                                // asks for the 2 missing ads.
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                        mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }

                        } else {
                            mNativeListener.onAdReach(mParseData);
                        }

                    } else {
                        mNativeListener.onAdReach(mParseData);
                    }

                } else {
                    //没有广告时，有可用的备用接口则请求备用接口，否则直接返回空数据
                    if (mIsReqNubiaBank) {
                        // Reached only when nothing was collected at all, since appended primary
                        // results would have made the list non-empty.
                        mNativeListener.onAdError("广告返回为空", -7);
                    } else if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {

                        if (1 == mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource) {
                            mNativeListener.onAdError("广告返回为空", -7);
                        } else {
                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                    mAdSlotConfigInfo.bakAdSlotConfigInfo);
                        }

                    } else {
                        mNativeListener.onAdError("广告返回为空", -7);
                    }

                }

            }
        });
    }

    /**
     * Public entry point. It stores the listener and clears results from any earlier request.
     * Then, on a new thread, it asks getReqAdType for the source and dispatches; each source
     * branch moves to the main thread itself where it needs to.
     */
    public void requestAd(NativeAdListener adListener) {
        this.mNativeListener = adListener;

        mParseData = null;
        LogUtils.d("NativeAd requestAd adSlotId:" + mAdParameter.adSlotId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("NativeAd requestAd run thread adSlotId:" + mAdParameter.adSlotId);
                int reqAdType = getReqAdType();
                requestAd(reqAdType);
            }
        }).start();
    }

    /**
     * Loads Baidu feed ads for the given placement with the current configuration's app id. It is
     * called on the main thread after Baidu initialisation succeeds. Results are handled on the
     * main thread: parsed, reported with the first ad's download flag and the package names, then
     * delivered or topped up from a backup. The two onNativeFail and two onNoAd overloads each
     * report and then fall back or fail: onNativeFail reports the SDK code and onNoAd reports 6.
     */
    public void requestAdBaidu(final String adPlaceId){
        LogUtils.i("requestAdBaidu requestAd adPlaceId:" + adPlaceId);
        LogUtils.i("requestAdBaidu requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId);
        LogUtils.i("requestAdBaidu requestAd adslotId:" + mAdSlotConfigInfo.adslotId);
        mBaiduNativeManager = new BaiduNativeManager(mContextWeak.get(), adPlaceId);
        mBaiduNativeManager.setAppSid(mAdSlotConfigInfo.dspAppId);

        int mImageWidth = 0;
        int mImageHeight = 0;
        // Integer.parseInt throws NumberFormatException on a non-empty, non-numeric width or
        // height, and this method does not catch it.
        if(!TextUtils.isEmpty(mAdSlotConfigInfo.width)){
            mImageWidth = Integer.parseInt(mAdSlotConfigInfo.width);
        }

        if(!TextUtils.isEmpty(mAdSlotConfigInfo.height)){
            mImageHeight = Integer.parseInt(mAdSlotConfigInfo.height);
        }
        // downloadAppConfirmPolicy(1) and a fixed set of key-value extras go with every Baidu
        // request, primary or backup.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "0")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(final List<com.baidu.mobads.sdk.api.NativeResponse> arg0) {
                LogUtils.i("requestAdBaidu onNativeLoad arg0:" + arg0);
                Utils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list reports code 6 and then falls back or fails with
                        // -7.
                        if (arg0 != null && arg0.size() > 0) {
                            LogUtils.i("requestAdBaidu onNativeLoad adslotId:" + mAdSlotConfigInfo.adslotId + ",arg0:" + arg0.size());
                            // Replaces any earlier results. The configured dsp type passed along
                            // here later picks the type in getType and getImgMode.
                            mParseData = paseBDData(arg0, mAdSlotConfigInfo.dspAdType);
                            LogUtils.i("requestAdBaidu onNativeLoad parseData:" + mParseData.size());
                            if (mParseData != null && mParseData.size() > 0) {
                                mAdSlotConfigInfo.requestid = Config.getReqId();
                                // Only the first ad decides the reported download flag, using the
                                // four-field rule of isDownloadAd.
                                int interactionType = isDownloadAd(arg0.get(0)) ? 1 : 0;
                                LogUtils.i("requestAdBaidu getInteractionType():" + (interactionType != 0) + ",is_download:" + interactionType);

                                // 收集返回广告的应用包名，逗号分隔
                                String mAppname = "";
                                for (int i = 0; i < arg0.size(); i++) {
                                    com.baidu.mobads.sdk.api.NativeResponse mNative = arg0.get(i);
                                    if (null != mNative) {
                                        String appname = mNative.getAppPackage();
                                        if (!TextUtils.isEmpty(appname)) {
                                            if (!TextUtils.isEmpty(mAppname)) {
                                                mAppname = mAppname + "," + appname;
                                            } else {
                                                mAppname = mAppname + appname;
                                            }
                                        }
                                    }
                                }
                                LogUtils.i("onFeedAdLoad appName():" + mAppname);
                                // The comma-joined package names of the batch go into downAppname
                                // for the report below.
                                mAdSlotConfigInfo.downAppname = mAppname;

                                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", interactionType, 0);

                                LogUtils.i("requestAdBaidu onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                                // 返回数量少于请求数量且有备用广告位时，改请求备用广告位
                                if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                    LogUtils.i("requestAdBaidu onNative num low requestAdBak");
                                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                } else {
                                    mNativeListener.onAdReach(mParseData);
                                }
                            } else {
                                LogUtils.i("requestAdBaidu广告返回为空");
                                mAdSlotConfigInfo.requestid = Config.getReqId();
                                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", -1, 6);
                                // Reaching this branch means every entry in a non-empty list was
                                // null.
                                if (mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                    LogUtils.i("requestAdBaidu onNative num 0 requestAdBak");
                                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                } else {
                                    mNativeListener.onAdError("requestAdBaidu广告返回为空", -7);
                                }
                            }
                        } else {
                            LogUtils.i("requestAdBaidu广告返回为空2");
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", -1, 6);
                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                mNativeListener.onAdError("requestAdBaidu广告返回为空", -7);
                            } else {
                                LogUtils.i("requestAdBaidu onNativeFail requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo
                                        .bakAdSlotConfigInfo);
                            }
                        }
                    }
                });

            }

            @Override
            public void onLpClosed() {
                LogUtils.i("requestAdBaidu onLpClosed");
            }

            // Failure: report the SDK code, then fall back when a backup exists, or pass the code
            // and message to the listener.
            @Override
            public void onNativeFail(int arg0, String arg1, com.baidu.mobads.sdk.api.NativeResponse arg2){
                LogUtils.i("requestAdBaidu onNativeFail reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", -1, arg0);
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(arg1, arg0);
                } else {
                    LogUtils.i("requestAdBaidu onNativeFail requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }

            @Override
            public void onNoAd(int arg0, String arg1, com.baidu.mobads.sdk.api.NativeResponse arg2) {
                LogUtils.i("requestAdBaidu onNoAd reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", -1, 6);
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(arg1, arg0);
                } else {
                    LogUtils.i("requestAdBaidu onNativeFail requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onNativeFail(int arg0, String arg1) {
                LogUtils.i("requestAdBaidu onNativeFail reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", -1, arg0);
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(arg1, arg0);
                } else {
                    LogUtils.i("requestAdBaidu onNativeFail requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }

            @Override
            public void onNoAd(int arg0, String arg1) {
                LogUtils.i("requestAdBaidu onNoAd reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd", -1, 6);
                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(arg1, arg0);
                } else {
                    LogUtils.i("requestAdBaidu onNativeFail requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }
        });
    }

    /**
     * Backup Baidu load for the given placement and backup configuration. Results are appended to
     * mParseData. Every failing outcome delivers earlier results when present and otherwise
     * reports an error; it never falls back further.
     */
    public void requestAdBaiduBak(final String adPlaceId,final AdSlotConfigInfo adSlotConfigInfoBak) {
        LogUtils.i("requestAdBaiduBak requestAd adPlaceId:" + adPlaceId);
        LogUtils.i("requestAdBaiduBak requestAd dspAppId:" + adSlotConfigInfoBak.dspAppId);
        LogUtils.i("requestAdBaiduBak requestAd adslotId:" + adSlotConfigInfoBak.adslotId);
        mBaiduNativeManager = new BaiduNativeManager(mContextWeak.get(), adPlaceId);
        mBaiduNativeManager.setAppSid(adSlotConfigInfoBak.dspAppId);
        int mImageWidth = 0;
        int mImageHeight = 0;
        if(!TextUtils.isEmpty(adSlotConfigInfoBak.width)){
            mImageWidth = Integer.parseInt(adSlotConfigInfoBak.width);
        }

        if(!TextUtils.isEmpty(adSlotConfigInfoBak.height)){
            mImageHeight = Integer.parseInt(adSlotConfigInfoBak.height);
        }
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "0")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(final List<com.baidu.mobads.sdk.api.NativeResponse> arg0) {
                LogUtils.i("requestAdBaiduBak onNativeLoad arg0:" + arg0);
                Utils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty backup batch still delivers the ads gathered before it, if
                        // there are any.
                        if (arg0 != null && arg0.size() > 0) {
                            LogUtils.i("requestAdBaiduBak onNativeLoad adslotId:" + adSlotConfigInfoBak.adslotId + ",arg0:" + arg0.size());
                            // Appended so the primary's ads come first. For example, two primary
                            // ads plus one backup ad give three responses, and the backup ad has
                            // impression id 1.
                            List parseData = paseBDData(arg0, adSlotConfigInfoBak.dspAdType);
                            if(mParseData!=null){
                                mParseData.addAll(parseData);
                            }else{
                                mParseData = parseData;
                            }
                            if (mParseData != null && mParseData.size() > 0) {
                                LogUtils.i("requestAdBaiduBak onNativeLoad parseData:" + mParseData.size());
                                adSlotConfigInfoBak.requestid = Config.getReqId();
                                boolean isDown = isDownloadAd(arg0.get(0));
                                // Copies the positions paseBDData just wrote, so the report for
                                // this batch carries them.
                                adSlotConfigInfoBak.imp_ids = mAdSlotConfigInfo.imp_ids;
                                int interactionType = isDown ? 1 : 0;
                                LogUtils.i("requestAdBaiduBak getInteractionType():" + (interactionType != 0) + ",is_download:" + interactionType);
                                RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, AdType.NATIVE, "BDNativeAd_Alternate", interactionType, 0);
                                LogUtils.i("requestAdBaiduBak onAdReach adslotId:" + adSlotConfigInfoBak.adslotId);
                                // Delivers even when the combined list is still below mReqNum.
                                mNativeListener.onAdReach(mParseData);
                            } else {
                                LogUtils.i("requestAdBaiduBak 广告返回为空");
                                adSlotConfigInfoBak.requestid = Config.getReqId();
                                RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, AdType.NATIVE, "BDNativeAd_Alternate", -1, 6);
                                mNativeListener.onAdError("requestAdBaiduBak 广告返回为空", -7);
                            }
                        } else {
                            LogUtils.i("requestAdBaiduBak 广告返回为空2");
                            adSlotConfigInfoBak.requestid = Config.getReqId();
                            RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, AdType.NATIVE, "BDNativeAd_Alternate", -1, 6);
                            if(mParseData!=null&&mParseData.size()>0){
                                LogUtils.i("requestAdBaiduBak onadreach:");
                                mNativeListener.onAdReach(mParseData);
                                return;
                            }
                            mNativeListener.onAdError("requestAdBaiduBak 广告返回为空", -7);
                        }
                    }
                });

            }

            @Override
            public void onLpClosed() {
                LogUtils.i("requestAdBaiduBak onLpClosed");
            }

            @Override
            public void onNativeFail(int arg0, String arg1, com.baidu.mobads.sdk.api.NativeResponse arg2){
                LogUtils.i("requestAdBaiduBak onNativeFail reason:" + arg1 + ",errorCode:" + arg0);
                // Failure reporting here uses mAdSlotConfigInfo, which requestAdBak pointed at the
                // backup configuration.
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd_Alternate", -1, arg0);
                if(mParseData!=null&&mParseData.size()>0){
                    LogUtils.i("requestAdBaiduBak onadreach:");
                    mNativeListener.onAdReach(mParseData);
                    return;
                }
                mNativeListener.onAdError(arg1, arg0);
            }

            @Override
            public void onNoAd(int arg0, String arg1, com.baidu.mobads.sdk.api.NativeResponse arg2) {
                LogUtils.i("requestAdBaiduBak onNoAd reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd_Alternate", -1, 6);
                if(mParseData!=null&&mParseData.size()>0){
                    LogUtils.i("requestAdBaiduBak onadreach:");
                    mNativeListener.onAdReach(mParseData);
                    return;
                }
                mNativeListener.onAdError(arg1, arg0);
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onNativeFail(int arg0, String arg1) {
                LogUtils.i("requestAdBaiduBak onNativeFail reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd_Alternate", -1, arg0);
                if(mParseData!=null&&mParseData.size()>0){
                    LogUtils.i("requestAdBaiduBak onadreach:");
                    mNativeListener.onAdReach(mParseData);
                    return;
                }
                mNativeListener.onAdError(arg1, arg0);
            }

            @Override
            public void onNoAd(int arg0, String arg1) {
                LogUtils.i("requestAdBaiduBak onNoAd reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd_Alternate", -1, 6);
                if(mParseData!=null&&mParseData.size()>0){
                    LogUtils.i("requestAdBaiduBak onadreach:");
                    mNativeListener.onAdReach(mParseData);
                    return;
                }
                mNativeListener.onAdError(arg1, arg0);
            }
        });
    }


    /**
     * 设置appid<br>
     */
    @Override
    public void setAppid(String appId) {
        mAdParameter.appId = appId;
    }

    // 1: SSP, 2: 百度, 3/5: 头条, 4: 快手, 7: Topon
    private void requestAd(int adSourceType) {

        // Dispatches the primary request by source number, using the mapping listed above.
        LogUtils.d("NativeAd requestAd reqType:" + adSourceType + ",mIsTakuAdnAd:" + mIsTakuAdnAd);

        // With mIsTakuAdnAd set, the inherited server path is used whatever the source number.
        if (mIsTakuAdnAd) {
            super.requestAd(null);
        } else if (1 == adSourceType) {
            // Clears any backup flag left by a previous request, so onNativeAdReach replaces
            // results instead of appending.
            mIsReqNubiaBank = false;
            super.requestAd(null);
        } else if (2 == adSourceType) {

            LogUtils.i("requestAdBaidu requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId);
            LogUtils.i("requestAdBaidu requestAd adslotId:" + mAdSlotConfigInfo.adslotId);

            BdAdManagerHolder.getInstance();
            // The Baidu request waits for initialisation to succeed and then runs on the main
            // thread. fail() is empty, so a failed initialisation leaves the listener without a
            // callback.
            BdAdManagerHolder.init(mContextWeak.get(), mAdSlotConfigInfo.dspAppId, new BDAdConfig.BDAdInitListener() {
                @Override
                public void success() {
                    Utils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            requestAdBaidu(mAdSlotConfigInfo.dspAdslotId);
                        }
                    });
                }

                @Override
                public void fail() {

                }
            });
        } else if (3 == adSourceType || 5 == adSourceType) {
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {

                    LogUtils.i("NativeAd requestAd requestTTFeedAd type:" + mAdSlotConfigInfo.dspAdType);
                    // dspAdType "2" selects express ads and anything else selects feed ads;
                    // sources 3 and 5 share this branch.
                    if ("2".equals(mAdSlotConfigInfo.dspAdType)) {
                        requestTTNativeExpress();
                    } else {
                        requestTTFeedAd();
                    }
                }
            });
        } else if (4 == adSourceType) {
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    requestAdKS();
                }
            });
        } else if (7 == adSourceType) {
            LogUtils.i("reqToponNativeAd requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId + ",adslotId:" + mAdSlotConfigInfo.dspAdslotId);
            reqToponNativeAd();
        } else {
            // Unknown source numbers go to the server path, as source 1 does.
            mIsReqNubiaBank = false;
            super.requestAd(null);
        }
    }

    public void setIsSilentInstall(boolean isSilentInstall) {
        // Logs the previous value, then stores the new one. TopOn reads it when a request starts,
        // and the click handlers read it at click time.
        LogUtils.i("reqToponNativeAd  setIsSilentInstall mIsSilentInstall:" + mIsSilentInstall + ",mIsTakuAdnAd:" + mIsTakuAdnAd + ",:" + mSlotId);
        this.mIsSilentInstall = isSilentInstall;
    }

    public void setNeedInstallResp(boolean isNeedInstallResp) {
        // Copied onto the server Ad at click time by downloadClick and handleClick.
        this.mNeedInstallResp = isNeedInstallResp;
    }

    public void setPackageName(String pkg) {
        // Used only by the configuration fetch in getAdConfig.
        this.mPkgName = pkg;
    }

    public void setReqNum(int reqNum) {
        // Read when a request is built and when deciding on a top-up. A value of 1 never triggers
        // a backup for a non-empty batch, since mReqNum > size cannot hold.
        this.mReqNum = reqNum;
    }

    @Override
    protected String getDefaultImg() {
        return null;
    }

    public NativeAd(Context context, String slotId) {
        // Same as the Activity constructor, but takes a plain Context.
        super(context, slotId, ConstantPool.AdType.NATIVE, "");
        this.mSlotId = slotId;
    }

    @Override
    protected void onAdClose(int reason) {

    }


    public void setToAppStoreDetailStyle(String style) {
        // Copied onto the server Ad at click time by downloadClick and handleClick.
        this.mToAppStoreDetaileStyle = style;
    }

    @Override
    protected void reqAdSuccess() {
    }



    /**
     * Wraps one ad from any source behind a single API. Each constructor sets exactly one of
     * adInfo (server), mBDFeedAd, mKsNativeAd, mTTFeedAd, mNativeExpressAd or mToponNativeAd. The
     * getters check these in varying orders and fall back to an empty string, null, 0 or -1. As an
     * inner class, it reads the outer request's configuration, context, install flags and
     * controller at call time.
     */
    public class NativeResponse {

        /**
         * getAdSrcBrandType returns these values, written there as literals.
         */
        public static final int AD_SRC_BRAND_TYPE_SSP = 1;
        public static final int AD_SRC_BRAND_TYPE_TT = 2;
        public static final int AD_SRC_BRAND_TYPE_BD = 3;
        public static final int AD_SRC_BRAND_TYPE_KS = 4;
        public static final int AD_SRC_BRAND_TYPE_TOPON = 5;
        /**
         * Server ad; null for every SDK-sourced response. The view-binding, click and tracker
         * methods either do nothing without it or require it to be set.
         */
        private Ad adInfo;
        private AdText adTitle;          //广告标题
        private AdText adSub_title;      //广告副标题
        private AdText adSource;         //广告来源
        private AdImage adImage;         //图片广告物料
        /**
         * When a proxy is set, recordImpression only checks the views it bound instead of filling
         * them, then clears the proxy. A second recordImpression therefore fills the views itself.
         */
        private BindDataProxy<View[], String[]> imagsBindDataProxy;
        private BindDataProxy<View, String> titleBindDataProxy;
        /**
         * 1-based position of the ad in its batch, sent with the event reports and install
         * notices. TopOn responses use 1.
         */
        private int mImpId = 1;

        /**
         * The text objects come from nativ for image ads or from video for video ads. Only the
         * native branch creates adImage, so server video responses have none. A native subtitle
         * that is empty or the string "null" becomes empty.
         */
        NativeResponse(Ad ad) {
            adInfo = ad;
            if (ad.nativ != null) {
                adTitle = new AdText(ad.nativ.title);
                if (TextUtils.isEmpty(ad.nativ.sub_title) || "null".equals(ad.nativ.sub_title)) {
                    adSub_title = new AdText("");
                } else {
                    adSub_title = new AdText(ad.nativ.sub_title);
                }
                adImage = new AdImage(ad.nativ.imgurl);
            } else if (ad.video != null) {
                adTitle = new AdText(ad.video.title);
                adSub_title = new AdText(ad.video.sub_title);
            }
            // Clears img on the shared Ad object itself, not on a copy.
            adInfo.img = null;
            String label = "";
            // ad_identify values 2 and 3 choose the two source labels. Any other value gives an
            // empty label, which AdText.setValue hides.
            if (ad.ad_identify == 2)
                label = "广告";
            else if (ad.ad_identify == 3)
                label = "推广";
            adSource = new AdText(label);
        }

        /**
         * One text field plus the id of the TextView it is drawn into; id 0 means the field is not
         * bound.
         */
        class AdText {
            private int textViewId;      //对应的textView控件id
            private String text; //标题内容

            AdText(String text) {
                this.text = text;
            }

            /**
             * 绘制物料
             */
            /* package */ void setValue(View v, boolean isRequired) {
                LogUtils.i("setValue textViewId:"+textViewId);
                LogUtils.i("setValue v:" + v);
                // A TextView that is found shows the text, or turns INVISIBLE when the text is
                // empty so its layout space is kept. A missing view throws only when isRequired is
                // true, and every caller in this class passes false.
                TextView tv = (TextView) v.findViewById(textViewId);
                if (tv != null) {
                    if (!TextUtils.isEmpty(this.text)) {
                        tv.setText(text);
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (isRequired) {
                        throw new RuntimeException("数据和视图不匹配");
                    }
                }
            }
        }

        public static final int TYPE_COUNT = 17;
        /**
         * getType returns numbers from this set, up to 18. Server ads pass their nativ.type
         * through, and -1 means nothing matched.
         */
        public static final int IMAGS = 1;
        public static final int BIG_IMAG = 3;
        public static final int SMALL_IMAG = 2;

        public static final int BAIDU_BIG_PIC = 4;

        public static final int BAIDU_NATIVE_SANTU = 5;
        public static final int BAIDU_NATIVE_SMART_OPT = 6;
        public static final int BAIDU_NATIVE_SMART_OPT_VIDEO = 7;

        /**
         * getImgMode returns IMAGE_MODE values for every source, giving a single layout hint
         * whatever the ad's origin.
         */
        public static final int IMAGE_MODE_IMAGS = IMAGS;
        public static final int IMAGE_MODE_SMALL_IMAG = SMALL_IMAG;// 小图
        public static final int IMAGE_MODE_BIG_IMAG = BIG_IMAG;// 大图
        public static final int IMAGE_MODE_VERTICAL_IMG = 4;//竖图
        public static final int IMAGE_MODE_EXPRESS_IMG = 5;//模板图
        public static final int IMAGE_MODE_VIDEO = 6;//视频
        public static final int IMAGE_MODE_LIVE = 7;//动图

        /**
         * 头条广告数据类型，小图
         */
        public static final int TTAD_SMALL_IMAG = 8;

        /**
         * 头条广告型，大图
         */
        public static final int TTAD_LARGE_IMAG = 9;
        /**
         * 头条广告数据类型，组图
         */
        public static final int TTAD_GROUP_IMAG = 10;
        /**
         * 头条广告数据类型，视频
         */
        public static final int TTAD_VIDEO = 11;
        /**
         * 头条广告数据类型, 竖图
         */
        public static final int TTAD_VERTICAL_IMG = 12;
        /**
         * 头条模板广告类型
         */
        public static final int TTAD_EXPRESS_NATIVE = 13;


        /**
         * 快手广告数据类型，视频
         */
        public static final int KSAD_VIDEO = 14;
        /**
         * 快手广告数据类型，大图
         */
        public static final int KSAD_SINGLE_IMG = 15;
        /**
         * 快手广告数据类型，组图
         */
        public static final int KSAD_GROUP_IMG = 16;

        /**
         * Returned by getType for server ads with creative_type 6.
         */
        public static final int SSPAD_VIDEO = 17;

        /**
         * Returned by getType for every TopOn response.
         */
        public static final int TOPONAD_NORMAL = 18;


        /**
         * Applied to the Baidu view built by getExpressAdView, so setBdStyleParams must be called
         * first.
         */
        private StyleParams mBdStyleParams;
        /**
         * True once an impression has been reported for this response. It stops repeat reports and
         * gates closeClick, downloadClick and handleClick.
         */
        private boolean isShow = false;

        /**
         * The view last passed to a recordImpression method; scrollIdle compares list children
         * against it.
         */
        private View mView = null;


        /**
         * Collects the leaf views under parentView, depth first. View groups themselves are not
         * added, so a layout [TextView, LinearLayout[ImageView]] gives [TextView, ImageView], and
         * an empty group adds nothing.
         */
        private void fillChildView(View parentView, List<View> totalView) {
            if (parentView instanceof ViewGroup) {
                ViewGroup pgView = (ViewGroup) parentView;
                for (int i = 0; i < pgView.getChildCount(); i++) {
                    View childV = pgView.getChildAt(i);
                    fillChildView(childV, totalView);
                }
            } else {
                totalView.add(parentView);
            }
        }

        /**
         * Reports the server impression once the view is visible enough. The runnable keeps its
         * own counter and reposts itself 500 ms later, so a covered view is checked at about 0,
         * 500 and 1000 ms. After the third failed check, the response records imperrors as
         * mErrImpUrl and raises error -5.
         */
        private void submitCheckViewTask(View v, Ad adInfo) {
            Utils.runInMainThread(new Runnable() {
                int checktime = 0;

                @Override
                public void run() {
                    if (!isShow) {
                        // isShow is checked again on every run, so a report made in the meantime
                        // by another path stops the loop.
                        if (!isViewCovered(v, 0.5f)) {
                            mAdController.reportTracker(adInfo,
                                    0);
                            isShow = true;
                        } else if (checktime <= 1) {
                            checktime++;
                            Utils.postDelayed(this, 500L);
                        } else {
                            String msg = "广告没有展现成功,aduid:"
                                    + getAdUUid();
                            mErrImpUrl = adInfo.imperrors;
                            // This resolves to NativeAd.onAdError, so a failed impression takes
                            // the same branches as a failed load: partial delivery, a backup
                            // request, or the listener's error.
                            onAdError(msg,
                                    -5);
                        }
                    }
                }
            });
        }


        /**
         * Baidu dsp type from the configuration. The values "1", "2" and "3" choose Baidu types in
         * getType and getImgMode; other sources keep "0".
         */
        private String mDspAdType = "0";
        private TTFeedAd mTTFeedAd;
        private TTNativeExpressAd mNativeExpressAd;
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;

        private KsNativeAd mKsNativeAd;
        /**
         * Guards the install notice so it is sent once per response, whichever download listener
         * fires.
         */
        private boolean mIsInstalled = false;
        /**
         * Guards the TopOn download-finished report and callback against repeats.
         */
        private boolean mIsDownloadFinish = false;

        /**
         * Adapts ByteDance download events to the common listener, reporting event 3 on finish and
         * event 4 on install with mImpId. The same listener is set on the feed ad and the express
         * ad, whichever exists.
         */
        private void bindTTDownloadListener(final AdCommonDownLoadListener listener) {
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadActivel:" + totalBytes + ",currBytes:" + currBytes + ",fileName:" + fileName + ",appName:" + appName);
                    String progress = "0%";
                    // Integer percentage by long division: 2,500,000 of 10,000,000 bytes gives
                    // "25%". A zero total keeps "0%" and avoids dividing by zero.
                    if (totalBytes > 0) {
                        progress = (currBytes * 100 / totalBytes) + "%";
                    }
                    if (listener != null) {
                        listener.onProgressUpdate(progress, totalBytes, currBytes);
                    }
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadPaused:" + totalBytes + ",currBytes:" + currBytes + ",fileName:" + fileName + ",appName:" + appName);
                    String progress = "0%";
                    if (totalBytes > 0) {
                        progress = (currBytes * 100 / totalBytes) + "%";
                    }
                    if (listener != null) {
                        listener.onPaused(progress, totalBytes, currBytes);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadPaused:" + totalBytes + ",currBytes:" + currBytes + ",fileName:" + fileName + ",appName:" + appName);
                    if (listener != null) {
                        listener.onDownloadFailed("", -1);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadFinished,fileName:" + fileName + ",appName:" + appName);
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 3, mImpId);
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }

                @Override
                public void onIdle() {
                    LogUtils.i("bindTTDownloadListener onIdle");
                    if (listener != null) {
                        listener.onIdle();
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onInstalled,fileName:" + fileName + ",appName:" + appName);
                    // Event 4 is reported on every install callback, but the install notice below
                    // runs only once, on the short thread pool.
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 4, mImpId);
                    if (!mIsInstalled) {
                        mIsInstalled = true;
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The context reference may have been cleared by free, so it is
                                // checked before the notice is sent.
                                if (mContextWeak != null) {
                                    Context context = mContextWeak.get();
                                    Utils.sendAdTTInstall(context, mTTFeedAd, NativeAd.this.mAdSlotConfigInfo.requestid, mImpId, mAdSlotConfigInfo.adslotId);
                                }
                            }
                        });
                    }
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            };
            if (mTTFeedAd != null) {
                mTTFeedAd.setDownloadListener(downloadListener);
            }
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setDownloadListener(downloadListener);
            }
        }

        /**
         * Adapts TopOn download events to the common listener. The listener is called without null
         * checks, so it must be non-null, and mToponNativeAd must be set.
         */
        private void bindTakuDownloadListener(final AdCommonDownLoadListener listener) {
            mToponNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                @Override
                public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    listener.onDownloadStarted();
                }

                @Override
                public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    String progress = "0%";
                    if (totalBytes > 0) {
                        // Progress is capped at "100%" once the current bytes reach the total;
                        // otherwise it is an integer percent, so 750 of 1000 gives "75%".
                        if (currBytes >= totalBytes) {
                            progress = "100%";
                        } else {
                            progress = (currBytes * 100 / totalBytes) + "%";
                        }
                    }
                    listener.onProgressUpdate(progress, totalBytes, currBytes);
                }

                @Override
                public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.i("bindTakuDownloadListener onDownloadPause,fileName:" + fileName + ",appName:" + appName);
                    String progress = "0%";
                    if (totalBytes > 0) {
                        progress = (currBytes * 100 / totalBytes) + "%";
                    }
                    listener.onPaused(progress, totalBytes, currBytes);
                }

                @Override
                public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    // A download failure is only logged; the common listener gets no failure call
                    // from this adapter.
                    LogUtils.i("bindTakuDownloadListener onDownloadFail,fileName:" + fileName + ",appName:" + appName);
                }

                @Override
                public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadFinished,fileName:" + fileName + ",appName:" + appName);
                    // Only the first finish reports event 3 and calls the listener.
                    if (mIsDownloadFinish) {
                        return;
                    }
                    mIsDownloadFinish = true;
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 3, mImpId);
                    listener.onDownloadFinished();
                }

                @Override
                public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                    LogUtils.i("bindTakuDownloadListener onInstalled,fileName:" + fileName + ",appName:" + appName);
                    // Unlike the ByteDance adapter, event 4 is reported only on the first install
                    // callback, together with the listener call and the install notice.
                    if (!mIsInstalled) {
                        mIsInstalled = true;
                        listener.onInstalled();
                        RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 4, mImpId);
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (mContextWeak != null) {
                                    Context context = mContextWeak.get();
                                    Utils.sendAdTakuInstall(context, mToponNativeAd, NativeAd.this.mAdSlotConfigInfo.requestid, mImpId, mAdSlotConfigInfo.adslotId);
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Like submitCheckViewTask, with the same three checks 500 ms apart. When the view is
         * visible it also fires the outer mAdListener.onDisplayAd and listen.onAdShow. A view
         * still covered after the third check simply stops, with no error.
         */
        private void submitCheckViewTaskNew(View v, Ad adInfo, AdCommonInteractionListener listen) {
            Utils.runInMainThread(new Runnable() {
                int checktime = 0;

                @Override
                public void run() {
                    if (!isShow) {
                        LogUtils.i("+++submitCheckViewTaskNew");
                        if (!isViewCovered(v, 0.5f)) {
                            mAdController.reportTracker(adInfo,
                                    0);
                            isShow = true;
                            LogUtils.i("+++submitCheckViewTaskNew onAdShow");
                            if (mAdListener != null) {
                                mAdListener.onDisplayAd();
                            }
                            // listen may be null; the two-argument overload passes null.
                            if (listen != null) {
                                listen.onAdShow();
                            }
                        } else if (checktime <= 1) {
                            checktime++;
                            Utils.postDelayed(this, 500L);
                        }
                    }
                }
            });
        }

        /**
         * Wraps a Kuaishou download listener. It forwards every callback, reports event 3 on each
         * finish and event 4 on each install, and sends the install notice only once per response.
         */
        public void bindKsDownloadListener(final KsAppDownloadListener ksAppDownloadListener) {
            if (mKsNativeAd != null) {
                mKsNativeAd.setDownloadListener(new KsAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.i("+++bindKsDownloadListener onIdle");
                        if (ksAppDownloadListener != null) {
                            ksAppDownloadListener.onIdle();
                        }
                    }

                    @Override
                    public void onDownloadFinished() {
                        LogUtils.i("+++bindKsDownloadListener onDownloadFinished");
                        RequestAdManager.getInstance().reportTTAdImp(
                                NativeAd.this.mAdSlotConfigInfo, 3, mImpId);

                        if (ksAppDownloadListener != null) {
                            ksAppDownloadListener.onDownloadFinished();
                        }
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                        LogUtils.i("+++bindKsDownloadListener onProgressUpdate");
                        if (ksAppDownloadListener != null) {
                            ksAppDownloadListener.onProgressUpdate(progress);
                        }
                    }

                    @Override
                    public void onInstalled() {
                        LogUtils.i("+++bindKsDownloadListener onInstalled");
                        RequestAdManager.getInstance().reportTTAdImp(
                                NativeAd.this.mAdSlotConfigInfo, 4, mImpId);

                        if (!mIsInstalled) {
                            mIsInstalled = true;
                            ThreadManager.getShortPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContextWeak != null) {
                                        Context context = (Context) mContextWeak.get();
                                        Utils.sendAdKSInstall(context, mKsNativeAd,
                                                NativeAd.this.mAdSlotConfigInfo.requestid, mImpId,
                                                NativeAd.this.mAdSlotConfigInfo.adslotId);
                                    }
                                }
                            });
                        }

                        if (ksAppDownloadListener != null) {
                            ksAppDownloadListener.onInstalled();
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        LogUtils.i("+++bindKsDownloadListener onDownloadFailed");
                        if (ksAppDownloadListener != null) {
                            ksAppDownloadListener.onDownloadFailed();
                        }
                    }

                    @Override
                    public void onDownloadStarted() {
                        LogUtils.i("+++bindKsDownloadListener onDownloadStarted");
                        if (ksAppDownloadListener != null) {
                            ksAppDownloadListener.onDownloadStarted();
                        }
                    }
                });
            }
        }

        public void bindingImgUrl(int... imageViews) {
            // Stores image view ids for recordImpression. adImage exists only for server native
            // responses and TopOn responses with material, so this needs one of those.
            adImage.imageViewIds = imageViews;
        }

        public void bindingSource(int textViews) {
            // Stores the source TextView id; recordImpression draws the source only when this id
            // is non-zero.
            adSource.textViewId = textViews;
        }

        public void bindingSub_title(int textViews) {
            // The subtitle is drawn only when this id is non-zero and the text is non-empty.
            adSub_title.textViewId = textViews;
        }

        public void bindingTitle(int textViews) {
            // Title view id used by recordImpression when no title proxy is set.
            adTitle.textViewId = textViews;
        }

        /**
         * Checks the subview
         */
        void checkSubView(View rl, int textViewId) {
            // Throws when textViewId is not found under rl. recordImpression uses it to confirm
            // that views bound by a proxy really sit in the container.
            View v = rl.findViewById(textViewId);
            if (v == null) {
                throw new RuntimeException("数据和视图不匹配");
            }
        }

        /**
         * Sends a close click for a server ad, with the caller's event track id and extra. It does
         * nothing until the impression has been reported, or while the view is covered.
         */
        public void closeClick(View v, int event_track_id,String event_ext) {
            LogUtils.i( "&&&&downloadClick:");
            if (!isShow) {
                return;
            }
            if (isViewCovered(v, 0.5f)) {
                return;
            }
            LogUtils.i( "&&&&clickAdDownload:");

            mAdController.clickAdClos(adInfo,event_track_id,event_ext);
            // When SDKInfo.isMonkeyTest is set, the view removes itself after the click.
            if (SDKInfo.isMonkeyTest) {
                Utils.removeSelf(v); // 点击之后就移除自身
            }
        }

        /**
         * Handles a download-button click on a server ad. It is ignored before the impression or
         * while v is covered; otherwise it stores the touch coordinates and install settings on
         * the Ad and starts the download through the controller. A null v skips the coverage
         * check.
         */
        public void downloadClick(View v, int down_x, int down_y, int up_x, int up_y) {
            LogUtils.i( "&&&&downloadClick:");
            if (!isShow) {
                return;
            }
            if (v != null) {
                if (isViewCovered(v, 0.5f)) {
                    return;
                }
            }
            LogUtils.i( "&&&&clickAdDownload:");
            adInfo.down_x = down_x;
            adInfo.down_y = down_y;
            adInfo.up_x = up_x;
            adInfo.up_y = up_y;
            if (adInfo != null) {
                // Install settings are copied at click time, so changes made after the ad loaded
                // still apply.
                adInfo.mIsSilentInstall = mIsSilentInstall;
                adInfo.mNeedInstallResp = mNeedInstallResp;
                adInfo.mToAppStoreDetaileStyle = mToAppStoreDetaileStyle;
            }
            mAdController.clickAdDownload(adInfo);
            if (SDKInfo.isMonkeyTest) {
                Utils.removeSelf(v); // 点击之后就移除自身
            }
        }

        public Bitmap getAdLogo() {
            if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                mToponNativeAd.getAdMaterial().getAdLogo();
            }
            return null;
        }

        /**
         * Returns the Baidu logo url first, then the ByteDance feed icon when it is valid; every
         * other case returns an empty string.
         */
        public String getAdLogoUrl() {
            if (mBDFeedAd != null) {
                return mBDFeedAd.getAdLogoUrl();
            }
            if(mTTFeedAd != null) {
                TTImage icon = mTTFeedAd.getIcon();
                if(icon != null && icon.isValid()) {
                    return mTTFeedAd.getIcon().getImageUrl();
                }
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                mToponNativeAd.getAdMaterial().getAdChoiceIconUrl();
            }
            return "";
        }

        public View getAdMediaView() {
            if(mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                return mToponNativeAd.getAdMaterial().getAdMediaView();
            }
            return null;
        }

        /**
         * A server ad always answers from its native part, which gives "" for video ads. Kuaishou
         * and ByteDance return their source only when it is non-empty and otherwise "", without
         * trying other sources.
         */
        public String getAdNativeSource() {
            if (adInfo != null) {
                return adInfo.nativ != null ? adInfo.nativ.source : "";
            }
            if (mKsNativeAd != null) {
                if (!TextUtils.isEmpty(mKsNativeAd.getAdSource())) {
                    return mKsNativeAd.getAdSource();
                }
            } else if (mTTFeedAd != null) {
                if (!TextUtils.isEmpty(mTTFeedAd.getSource())) {
                    return mTTFeedAd.getSource();
                }
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                return mToponNativeAd.getAdMaterial().getAdFrom();
            }
            return "";
        }

        /**
         * Same order as getAdNativeSource, but a server ad answers with ad_source.
         */
        public String getAdSource() {
            if (adInfo != null) {
                return adInfo.ad_source;
            }
            if (mKsNativeAd != null) {
                if (!TextUtils.isEmpty(mKsNativeAd.getAdSource())) {
                    return mKsNativeAd.getAdSource();
                }
            } else if (mTTFeedAd != null) {
                if (!TextUtils.isEmpty(mTTFeedAd.getSource())) {
                    return mTTFeedAd.getSource();
                }
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                return mToponNativeAd.getAdMaterial().getAdFrom();
            }
            return "";
        }

        /**
         * Checks ByteDance feed, Baidu, Kuaishou and then the outer mToponAtNative. Anything else
         * returns 1, including server ads, and express ads when no TopOn loader exists.
         */
        public int getAdSrcBrandType() {
            if (mTTFeedAd != null) {
                return 2;
            }
            if (mBDFeedAd != null) {
                return 3;
            }
            if (mKsNativeAd != null) {
                return 4;
            }
            if (mToponAtNative != null) {
                return 5;
            }
            return 1;
        }

        /**
         * Server ads only; this throws NullPointerException for SDK responses.
         */
        String getAdUUid() {
            return adInfo.adUUID;
        }

        /**
         * Each call builds a fresh view for Kuaishou (sound disabled, data-flow auto start off)
         * and for Baidu (rendered at once), so calling again creates another view.
         */
        public View getAdView() {
            if (mTTFeedAd != null) {
               return mTTFeedAd.getAdView();
            }
            if (mKsNativeAd != null) {
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(false)
                        .build();
                return mKsNativeAd.getVideoView((Context) mContextWeak.get(), config);
            }
            if (mBDFeedAd != null) {
                XNativeView nativeItem = new XNativeView((Context) mContextWeak.get());
                nativeItem.setNativeItem(mBDFeedAd);
                nativeItem.render();
                return nativeItem;
            }
            if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                return mToponNativeAd.getAdMaterial().getAdMediaView();
            }
            return null;
        }

        /**
         * A ByteDance feed ad without compliance info returns "" rather than trying another
         * source.
         */
        public String getAppName() {
            if (mTTFeedAd != null) {
                ComplianceInfo info = mTTFeedAd.getComplianceInfo();
                if (info != null) {
                    return info.getAppName();
                }
            } else if (mKsNativeAd != null) {
                return mKsNativeAd.getAppName();
            } else if (mBDFeedAd != null) {
                return mBDFeedAd.getBrandName();
            } else if (adInfo != null) {
                return adInfo.app_name;
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null && mToponNativeAd.getAdMaterial().getAdAppInfo() != null) {
                return mToponNativeAd.getAdMaterial().getAdAppInfo().getAppName();
            }
            return "";
        }

        /**
         * Returns 0 when no source has a size, including server ads without apk data.
         */
        public long getAppSize() {
            if (mTTFeedAd != null) {
                LogUtils.i("getAppSize mTTFeedAd.getAppSize():" + mTTFeedAd.getAppSize());
                return mTTFeedAd.getAppSize();
            }
            if (mBDFeedAd != null) {
                LogUtils.i("getAppSize mBDFeedAd.getAppSize():" + mBDFeedAd.getAppSize());
                return mBDFeedAd.getAppSize();
            }
            if (mKsNativeAd != null) {
                LogUtils.i("getAppSize mKsNativeAd.getAppPackageSize():" + mKsNativeAd.getAppPackageSize());
                return mKsNativeAd.getAppPackageSize();
            }
            if (adInfo != null) {
                if (adInfo.apk != null) {
                    LogUtils.i("getAppSize adInfo.apk.size:" + adInfo.apk.size);
                    return adInfo.apk.size;
                }
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null && mToponNativeAd.getAdMaterial().getAdAppInfo() != null) {
                return mToponNativeAd.getAdMaterial().getAdAppInfo().getAppSize();
            }
            return 0;
        }

        /**
         * Returns an empty string when the source has no version, including server ads without apk
         * data.
         */
        public String getAppVersion() {
            if (mTTFeedAd != null) {
                ComplianceInfo info = mTTFeedAd.getComplianceInfo();
                if (info != null) {
                    return info.getAppVersion();
                }
            } else if (mBDFeedAd != null) {
                return mBDFeedAd.getAppVersion();
            } else if (mKsNativeAd != null) {
                return mKsNativeAd.getAppVersion();
            } else if (adInfo != null) {
                if (adInfo.apk != null) {
                    return adInfo.apk.version_name;
                }
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null && mToponNativeAd.getAdMaterial().getAdAppInfo() != null) {
                return mToponNativeAd.getAdMaterial().getAdAppInfo().getAppVersion();
            }
            return "";
        }

        public com.baidu.mobads.sdk.api.NativeResponse getBDResponse() {
            if (mBDFeedAd != null) {
                return mBDFeedAd;
            }

            return null;
        }

        public String getBaiduLogoUrl() {
            if (mBDFeedAd != null) {
                return mBDFeedAd.getBaiduLogoUrl();
            }
            return "";
        }

        public String getBrandName() {
            if (mBDFeedAd != null) {
                return mBDFeedAd.getBrandName();
            }
            return "";
        }

        /**
         * Returns null, not "", for anything other than a TopOn ad.
         */
        public String getCallToActionText() {
            if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                return mToponNativeAd.getAdMaterial().getCallToActionText();
            }
            return null;
        }

        public String getDesc() {

            if (mBDFeedAd != null) {
                return mBDFeedAd.getDesc();
            }
            return "";
        }

        /**
         * Kuaishou uses the product name and Baidu the publisher as the developer name; a server
         * ad needs apk data.
         */
        public String getDeveloperName() {
            if (mTTFeedAd != null) {
                ComplianceInfo info = mTTFeedAd.getComplianceInfo();
                if (info != null) {
                    return info.getDeveloperName();
                }
            } else if (mBDFeedAd != null) {
                return mBDFeedAd.getPublisher();
            } else if (mKsNativeAd != null) {
                return mKsNativeAd.getProductName();
            } else if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null && mToponNativeAd.getAdMaterial().getAdAppInfo() != null) {
                return mToponNativeAd.getAdMaterial().getAdAppInfo().getPublisher();
            } else if (adInfo != null) {
                if (adInfo.apk != null) {
                    return adInfo.apk.developer;
                }
            }
            return "";
        }

        public TTAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog) {
            if (mTTFeedAd != null) {
                return mTTFeedAd.getDislikeDialog(dialog);
            }

            return null;
        }

        public String getDomain() {
            if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null) {
                return mToponNativeAd.getAdMaterial().getDomain();
            }
            return null;
        }

        /**
         * The order is server bundle, TopOn package, then Kuaishou or Baidu package. A ByteDance
         * feed ad always gets "".
         */
        public String getDownloadAppBundle() {
            if (adInfo != null) {
                return adInfo.bundle;
            }
            if (mToponNativeAd != null && mToponNativeAd.getAdMaterial() != null && mToponNativeAd.getAdMaterial().getAdAppInfo() != null) {
                return mToponNativeAd.getAdMaterial().getAdAppInfo().getAppPackageName();
            }
            if (mTTFeedAd == null) {
                if (mKsNativeAd != null) {
                    return mKsNativeAd.getAppPackageName();
                } else if (mBDFeedAd != null) {
                    return mBDFeedAd.getAppPackage();
                }
            }
            return "";

        }

        public String getDownloadAppName() {
            // Server ads only; this throws NullPointerException for SDK responses.
            return adInfo.app_name;
        }

        public DownloadStatusController getDownloadStatusController() {
            if (mTTFeedAd != null) {
                return mTTFeedAd.getDownloadStatusController();
            }

            return null;
        }

        /**
         * Server ads only; SDK responses report 0.0.
         */
        public double getEcpm() {
            if (adInfo != null) {
                return adInfo.ecpm;
            }
            return 0.0;
        }

        /**
         * ByteDance express ads return the SDK's view. Baidu ads get a new FeedNativeView on each
         * call, fed with the response cast to XAdNativeResponse and resized by mBdStyleParams when
         * it is set. Other sources get null.
         */
        public View getExpressAdView() {
            if (mNativeExpressAd != null) {
                return mNativeExpressAd.getExpressAdView();
            }
            if(mBDFeedAd != null) {
                FeedNativeView baiduFeedNativeView = new FeedNativeView((Context) mContextWeak.get());
                if(baiduFeedNativeView.getParent() != null) {
                    ((ViewGroup)baiduFeedNativeView.getParent()).removeView(baiduFeedNativeView);
                }
                baiduFeedNativeView.setAdData((XAdNativeResponse)mBDFeedAd);
                if(mBdStyleParams != null) {
                    baiduFeedNativeView.changeViewLayoutParams(mBdStyleParams);
                }
                return baiduFeedNativeView;
            }
            return null;
        }

        /**
         * Null-safe: express ads, and TopOn ads without material, have no title object and give
         * "".
         */
        public String getTitle() {
            return adTitle != null ? adTitle.text : "";
        }

        public String getSubTitle() {
            return adSub_title != null ? adSub_title.text
                    : "";
        }

        public String getSource() {
            return adSource != null ? adSource.text : "";
        }

        /**
         * Server ads only; SDK responses give 0.
         */
        public int getW() {
            if (adInfo != null) {
                LogUtils.i("+++getW  adSlotId:" + mAdParameter.adSlotId + ",slotid:" + mSlotId);
                return adInfo.w;
            }
            return 0;
        }

        public int getH() {
            return adInfo != null ? adInfo.h : 0;
        }

        /**
         * 返回广告素材Icon url
         */
        public String getIconUrl() {
            // The order is Baidu, TopOn, ByteDance feed (valid icon only), then server apk icon.
            // Kuaishou and everything else get "".
            if (mBDFeedAd != null) {
                return mBDFeedAd.getIconUrl();
            } else if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                return mToponNativeAd.getAdMaterial().getIconImageUrl();
            }  else if (mTTFeedAd != null) {
                if (mTTFeedAd.getIcon() != null && mTTFeedAd.getIcon().isValid()) {
                    return mTTFeedAd.getIcon().getImageUrl();
                }
            } else if (adInfo != null) {
                if (adInfo.apk != null) {
                    return adInfo.apk.icon;
                }
            }
            return "";
        }

        /**
         * dsp get icon view
         */
        public View getIconView() {
            if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                return mToponNativeAd.getAdMaterial().getAdIconView();
            }
            return null;
        }

        /**
         * 返回广告素材图片url
         */
        public String getImageUrl() {
            // Returns the first image url from the first source that has any, in the order server,
            // ByteDance, Kuaishou, Baidu, TopOn. An empty server list falls through to the others.
            if (null != adInfo && null != adInfo.nativ) {
                String[] imgUrls = adInfo.nativ.imgurl;
                if (null != imgUrls && imgUrls.length > 0) {
                    return imgUrls[0];
                }
            }
            if (mTTFeedAd != null) {
                List<TTImage> imageList = mTTFeedAd.getImageList();
                if (null != imageList && imageList.size() > 0) {
                    return imageList.get(0).getImageUrl();
                }
            }
            if (mKsNativeAd != null) {
                List<KsImage> imageList = mKsNativeAd.getImageList();
                if (null != imageList && imageList.size() > 0) {
                    return imageList.get(0).getImageUrl();
                }
            }
            if (mBDFeedAd != null) {
                return mBDFeedAd.getImageUrl();
            }
            if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                return mToponNativeAd.getAdMaterial().getMainImageUrl();
            }

            return "";
        }

        /**
         * 广告类型
         */
        public int getType() {
            // Server video (creative_type 6) gives 17 and other server ads their nativ.type. Baidu
            // dsp type "1" gives 5, "2" gives 4, and "3" gives 7 for video material or 6
            // otherwise. ByteDance image modes 2, 3, 4, 5 and 16 give 8 to 12, and express gives
            // 13. Kuaishou material types 1, 2, 3 give 14, 15, 16, and TopOn gives 18. Any
            // unmatched value leaves -1.
            int type = -1;
            if (adInfo != null) {
                if (adInfo.creative_type == 6) { // 视频
                    type = 17;
                } else {
                    type = adInfo.nativ.type;
                }
            } else if (null != mBDFeedAd) {
                String type1 = mDspAdType;
                LogUtils.i("getType type:" + type1);
                if ("1".equals(type1)) {
                    type = 5;
                } else if ("2".equals(type1)) {
                    type = 4;
                } else if ("3".equals(type1)) {
                    if (com.baidu.mobads.sdk.api.NativeResponse.MaterialType.VIDEO.getValue().equals(
                            mBDFeedAd.getAdMaterialType())) {
                        type = 7;
                    } else {
                        type = 6;
                    }
                }
            } else if (mTTFeedAd != null) {
                LogUtils.i("getType mTTFeedAd.getImageMode():" + mTTFeedAd.getImageMode());
                if (mTTFeedAd.getImageMode() == 2) {
                    type = 8;
                } else if (mTTFeedAd.getImageMode() == 3) {
                    type = 9;
                } else if (mTTFeedAd.getImageMode() == 4) {
                    type = 10;
                } else if (mTTFeedAd.getImageMode() == 5) {
                    type = 11;
                } else if (mTTFeedAd.getImageMode() == 16) {
                    type = 12;
                }
            } else if (null != mNativeExpressAd) {
                type = 13;
                LogUtils.i("mNativeExpressAd getType type:" + mAdSlotConfigInfo.dspAdType);
            } else if (mKsNativeAd != null) {
                LogUtils.i("getType mKsNativeAd.getMaterialType():" + mKsNativeAd.getMaterialType());
                if (mKsNativeAd.getMaterialType() == 1) {
                    type = 14;
                } else if (mKsNativeAd.getMaterialType() == 2) {
                    type = 15;
                } else if (mKsNativeAd.getMaterialType() == 3) {
                    type = 16;
                }
            }else if (mToponNativeAd!=null){
                type = 18;
            }
            return type;
        }

        /**
         * 获取广告图片类型
         */
        public int getImgMode() {
            // Same sources as getType, but on the IMAGE_MODE scale. For example, ByteDance mode 4
            // gives 1, mode 5 gives 6 and mode 166 gives 7. Kuaishou types 1, 2, 3 give 6, 3, 1.
            // Baidu "1" and "2" give 1 and 3, and "3" gives 6 for video material or 5 otherwise.
            int type = -1;
            if (adInfo != null) {
                if (adInfo.creative_type == 6) { // 视频
                    type = 6;
                } else {
                    type = adInfo.nativ.type;
                }
            } else if (null != mBDFeedAd) {
                String type1 = mDspAdType;
                LogUtils.i("getImgMode type:" + type1);
                if ("1".equals(type1)) {
                    type = 1;
                } else if ("2".equals(type1)) {
                    type = 3;
                } else if ("3".equals(type1)) {
                    if (com.baidu.mobads.sdk.api.NativeResponse.MaterialType.VIDEO.getValue().equals(
                            mBDFeedAd.getAdMaterialType())) {
                        type = 6;
                    } else {
                        type = 5;
                    }
                }
            } else if (mTTFeedAd != null) {
                LogUtils.i("getType mTTFeedAd.getImageMode():" + mTTFeedAd.getImageMode());
                if (mTTFeedAd.getImageMode() == 2) {
                    type = 2;
                } else if (mTTFeedAd.getImageMode() == 3) {
                    type = 3;
                } else if (mTTFeedAd.getImageMode() == 4) {
                    type = 1;
                } else if (mTTFeedAd.getImageMode() == 5) {
                    type = 6;
                } else if (mTTFeedAd.getImageMode() == 16) {
                    type = 4;
                } else if (mTTFeedAd.getImageMode() == 166){
                    type = 7;
                }
            } else if (null != mNativeExpressAd) {
                type = 5;
                LogUtils.i("mNativeExpressAd getType type:" + mAdSlotConfigInfo.dspAdType);
            } else if (mKsNativeAd != null) {
                LogUtils.i("getType mKsNativeAd.getMaterialType():" + mKsNativeAd.getMaterialType());
                if (mKsNativeAd.getMaterialType() == 1) {
                    type = 6;
                } else if (mKsNativeAd.getMaterialType() == 2) {
                    type = 3;
                } else if (mKsNativeAd.getMaterialType() == 3) {
                    type = 1;
                }
            } else if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                // TopOn ads are classified in this order: a media view gives 6, more than one
                // image gives 1, a main image taller than wide gives 4, a height of at least 300
                // gives 3, and anything else gives 2. So 1280x720 gives 3, 600x200 gives 2 and
                // 720x1280 gives 4.
                if (mToponNativeAd.getAdMaterial().getAdMediaView() != null){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_VIDEO:");
                    type = 6;
                } else if (mToponNativeAd.getAdMaterial().getImageUrlList() != null && mToponNativeAd.getAdMaterial().getImageUrlList().size() > 1){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_IMAGS:");
                    type = 1;
                } else if (mToponNativeAd.getAdMaterial().getMainImageHeight() > mToponNativeAd.getAdMaterial().getMainImageWidth()){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_VERTICAL_IMG:");
                    type = 4;
                } else if (mToponNativeAd.getAdMaterial().getMainImageHeight() >= 300){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_BIG_IMAG:");
                    type = 3;
                } else {
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_SMALL_IMAG:");
                    type = 2;
                }
            }

            return type;
        }

        public int getMainImageWidth() {
            // -1 when the response is not a TopOn ad with material.
            int mainImageWidth = -1;
            if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()){
                mainImageWidth = mToponNativeAd.getAdMaterial().getMainImageWidth();
            }
            return mainImageWidth;
        }

        public int getMainImageHeight() {
            int mainImageHeight = -1;
            if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()){
                mainImageHeight = mToponNativeAd.getAdMaterial().getMainImageHeight();
            }
            return mainImageHeight;
        }


        /**
         * 获取视频广告的视频图片
         */
        public String getSspVideoImgUrl() {
            // The SSP video getters return "" when the response is not a server ad or has no video
            // part.
            String videoImg = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    videoImg = adInfo.video.videoImg;
                }
            }
            return videoImg;
        }

        /**
         * 获取视频广告的视频source
         */
        public String getSspVideoSrc() {
            String source = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    source = adInfo.video.source;
                }
            }
            return source;
        }

        /**
         * 获取视频广告的标题
         */
        public String getSspVideoTitle() {
            String title = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    title = adInfo.video.title;
                }
            }
            return title;
        }

        /**
         * 获取视频广告的副标题
         */
        public String getSspVideoSubTitle() {
            String subTitle = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    subTitle = adInfo.video.sub_title;
                }
            }
            return subTitle;
        }

        /**
         * 获取视频广告的视频素材
         */
        public String getSspVideoUrl() {
            String imgurl = "";
            if (null != adInfo) {
                imgurl = adInfo.imgurl;
            }
            return imgurl;
        }

        /**
         * 获取视频广告的视频素材md5
         */
        public String getSspVideoUrlMd5() {
            String imgmd5 = "";
            if (null != adInfo) {
                imgmd5 = adInfo.imgmd5;
            }
            return imgmd5;
        }

        /**
         * dsp get interaction type, -1 if none
         */
        public int getInteractionType() {
            // Only ByteDance feed and express ads have this value; every other source gives -1.
            if (null != mTTFeedAd) {
                return mTTFeedAd.getInteractionType();
            } else if (null != mNativeExpressAd) {
                return mNativeExpressAd.getInteractionType();
            }
            return -1;
        }

        /**
         * 返回原始广告对象，仅适用于dsp
         */
        public KsNativeAd getKsNattivedAd() {
            return mKsNativeAd;
        }

        public TTFeedAd getTTFeedAd() {
            return mTTFeedAd;
        }

        public TTNativeExpressAd getTTNativeExpressAd() {
            return mNativeExpressAd;
        }

        public TTImage getTTIcon() {
            if (null != mTTFeedAd) {
                return mTTFeedAd.getIcon();
            }
            return null;
        }

        public List<TTImage> getImageList() {
            if (null != mTTFeedAd) {
                return mTTFeedAd.getImageList();
            }
            return null;
        }

        /**
         * 获得素材图片url集合
         */
        public List<String> getMultiPicUrls() {
            // Server urls are copied into a new list. ByteDance and Kuaishou lists keep only valid
            // images, while Baidu and TopOn lists are returned as the SDK gives them. When no
            // source matches, the result is null.
            List<String> multiPicUrls = null;
            if (null != adInfo && null != adInfo.nativ) {
                String[] imgUrls = adInfo.nativ.imgurl;
                if (null != imgUrls && imgUrls.length > 0) {
                    multiPicUrls = new ArrayList<String>();
                    for (int i = 0; i < imgUrls.length; i++) {
                        multiPicUrls.add(imgUrls[i]);
                    }
                    return multiPicUrls;
                }
            }
            if (null != mBDFeedAd) {
                multiPicUrls = mBDFeedAd.getMultiPicUrls();
            } else if (mTTFeedAd != null) {
                multiPicUrls = new ArrayList<String>();
                List<TTImage> imageList = mTTFeedAd.getImageList();
                if (imageList != null) {
                    for (int i = 0; i < imageList.size(); i++) {
                        TTImage image = imageList.get(i);
                        if (image != null && image.isValid()) {
                            multiPicUrls.add(image.getImageUrl());
                        }
                    }
                }
            } else if (mKsNativeAd != null) {
                multiPicUrls = new ArrayList<String>();
                List<KsImage> imageList = mKsNativeAd.getImageList();
                if (imageList != null) {
                    for (int i = 0; i < imageList.size(); i++) {
                        KsImage image = imageList.get(i);
                        if (image != null && image.isValid()) {
                            multiPicUrls.add(image.getImageUrl());
                        }
                    }
                }
            } else if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()){
                multiPicUrls = mToponNativeAd.getAdMaterial().getImageUrlList();
            }
            return multiPicUrls;
        }

        /**
         * dsp 返回权限列表
         */
        public Map<String, String> getPermissionsMap() {
            // Only ByteDance feed ads carry permissions; the result is null otherwise.
            Map<String, String> permissionsMap = null;
            if (null != mTTFeedAd) {
                ComplianceInfo complianceInfo = mTTFeedAd.getComplianceInfo();
                if (complianceInfo != null) {
                    permissionsMap = complianceInfo.getPermissionsMap();
                }
            }
            return permissionsMap;
        }

        /**
         * dsp 返回隐私政策url
         */
        public String getPrivacyUrl() {
            // Comes from ByteDance feed compliance info or TopOn app info; "" otherwise.
            String privacyUrl = "";
            if (null != mTTFeedAd) {
                ComplianceInfo complianceInfo = mTTFeedAd.getComplianceInfo();
                if (complianceInfo != null) {
                    privacyUrl = complianceInfo.getPrivacyUrl();
                }
            } else  if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null && mToponNativeAd.getAdMaterial().getAdAppInfo()!=null){
                privacyUrl = mToponNativeAd.getAdMaterial().getAdAppInfo().getAppPrivacyUrl();
            }
            return privacyUrl;
        }

        /**
         * 防误点功能：广告view被遮挡过半时不响应点击
         *
         * @param container 广告素材view
         * @param down_x    手指按下点的x坐标
         * @param down_y    手指按下点的y坐标
         * @param up_x      手指抬起点的x坐标
         * @param up_y      手指抬起点的y坐标
         */
        public void handleClick(View container, int down_x, int down_y,
                                int up_x, int up_y) {
            // The coordinates are stored even when the click is then ignored. The click reaches
            // the controller only after the impression has been reported and while the container
            // is not covered. SDK responses are ignored.
            LogUtils.i("&&&&handleClick mIsSilentInstall:" + mIsSilentInstall + ",down_x:" + down_x + ",down_y:" + down_y
                    + ",up_x:" + up_x + ",up_y:" + up_y);
            if(adInfo!=null){
                adInfo.down_x=down_x;
                adInfo.down_y=down_y;
                adInfo.up_x=up_x;
                adInfo.up_y=up_y;
            }
            // Both conditions must hold: the impression was reported and the container is not
            // covered.
            if (isShow && !isViewCovered(container, 0.5f)) {
                if(adInfo!=null){
                    if(adInfo!=null){
                        adInfo.mIsSilentInstall=mIsSilentInstall;
                        adInfo.mNeedInstallResp=mNeedInstallResp;
                        adInfo.mToAppStoreDetaileStyle=mToAppStoreDetaileStyle;
                    }
                    mAdController.clickAd(adInfo);
                    if(SDKInfo.isMonkeyTest) {
                        Utils.removeSelf(container);
                    }
                }
            }
        }

        /**
         * SDK responses return the requestid last written on the outer configuration when a result
         * was reported.
         */
        public String getRequestId() {
            String requestid = "";
            if (null != adInfo) {
                requestid = adInfo.request_id;
            } else if (null != mAdSlotConfigInfo) {
                requestid = mAdSlotConfigInfo.requestid;
            }
            return requestid;
        }

        public String getSoftSrc() {
            String soft_src = "";
            if (null != adInfo) {
                soft_src = adInfo.soft_src;
            }
            return soft_src;
        }

        /**
         * Returns null rather than an empty list when there are no filter words.
         */
        public List<FilterWord> getFilterWords() {
            if (mTTFeedAd != null) {
                DislikeInfo dislikeInfo = mTTFeedAd.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    return dislikeInfo.getFilterWords();
                }
            } else if (mNativeExpressAd != null) {
                DislikeInfo dislikeInfo = mNativeExpressAd.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    return dislikeInfo.getFilterWords();
                }
            }
            return null;
        }

        public com.anythink.nativead.api.NativeAd getTopOnAd() {
            return mToponNativeAd;
        }

        public String getWarning(){
            if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()) {
                return mToponNativeAd.getAdMaterial().getWarning();
            }
            return null;
        }

        /**
         * Server ads count as downloads when interaction_type is 2. Baidu uses the same four-field
         * rule as isDownloadAd; Kuaishou needs type 1, ByteDance feed type 4 and TopOn type 1.
         * Express ads give false.
         */
        public boolean isDownloadApp() {
            boolean ret = false;
            if (adInfo != null) {
                ret = adInfo.interaction_type == 2;
            } else if (mBDFeedAd != null) {
                ret = !TextUtils.isEmpty(mBDFeedAd.getAppVersion()) && !TextUtils.isEmpty(mBDFeedAd.getPublisher())
                        && !TextUtils.isEmpty(mBDFeedAd.getAppPrivacyLink())
                        && !TextUtils.isEmpty(mBDFeedAd.getAppPermissionLink());
            } else if (mKsNativeAd != null) {
                ret = (mKsNativeAd.getInteractionType() == 1);
            } else if (mTTFeedAd != null) {
                ret = (mTTFeedAd.getInteractionType() == 4);
            } else if (mToponNativeAd != null) {
                LogUtils.i("isDownloadApp mToponNativeAd.getAdInteractionType():"
                        + mToponNativeAd.getAdInteractionType());
                ret = mToponNativeAd.getAdInteractionType() == 1;
            }
            return ret;
        }

        public boolean isNativeExpress() {
            if (mToponNativeAd != null) {
                return mToponNativeAd.isNativeExpress();
            }
            return false;
        }

        /**
         * True only for server ads, the only responses that downloadClick can serve.
         */
        public boolean isSetDownLoadClick() {
            return adInfo != null;
        }

        public void loadImage(View v, String icon) {
            try {
                Bitmap bitmap = (Bitmap) v.getTag(Config.TAG_BITMAP_KEY);
            } catch (Exception e) {
            }
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    LogUtils.i("loadImage onViewAttachedToWindow:");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            // Only http and https urls are loaded; null, empty and other schemes return silently.
            if (TextUtils.isEmpty(icon)
                    || (!icon.startsWith("http://") && !icon.startsWith("https://"))) {
                return;
            }
            LogUtils.i("loadImage loadImage");
            mAdController.loadImage(v, icon);
        }

        /**
         * Draws a server ad's title, images, subtitle and source into v, then starts the
         * visibility-checked impression. A bound proxy means the caller already filled that part,
         * so its views are only checked and the proxy is cleared; the next call fills them
         * normally.
         */
        public void recordImpression(View v) {
            if (adInfo == null) {
                return;
            }
            if (titleBindDataProxy == null) {
                // The title is not required, so a missing title view is skipped rather than thrown
                // on.
                adTitle.setValue(v, false);
            } else {
                titleBindDataProxy = null;
            }
            if (imagsBindDataProxy == null) {
                if (adImage != null) {
                    adImage.setValue(v);
                }
            } else {
                // Views bound by the image proxy are only checked for presence; a missing one
                // throws.
                for (int viewId : adImage.imageViewIds) {
                    checkSubView(v, viewId);
                }
                imagsBindDataProxy = null;
            }
            // The subtitle view is touched only when the text exists and an id was bound.
            if (!TextUtils.isEmpty(adSub_title.text) && adSub_title.textViewId != 0) {
                adSub_title.setValue(v, false);
            }
            if (adSource.textViewId != 0) {
                adSource.setValue(v, false);
            }

            LogUtils.i("v.getId():" + v.getId());
            // Starts a check only while no impression has been reported.
            if (!isShow) {
                submitCheckViewTask(v, adInfo);
            }
            // Remembered so scrollIdle can find this ad among list children.
            this.mView = v;
        }

        /**
         * Impression tracking without drawing: it starts the visibility check with no listener and
         * remembers the view.
         */
        public void recordImpressionNew(View v) {
            if (adInfo == null) {
                return;
            }
            LogUtils.i("v.getId():" + v.getId());
            if (!isShow) {
                submitCheckViewTaskNew(v, adInfo);
            }
            this.mView = v;
        }


        /**
         * Draws like recordImpression, but reports the impression at once with no visibility
         * check.
         */
        public void recordImpressionNotCheck(View v) {
            if (adInfo == null) {
                return;
            }
            if (titleBindDataProxy == null) {
                adTitle.setValue(v, false);
            } else {
                titleBindDataProxy = null;
            }
            if (imagsBindDataProxy == null) {
                adImage.setValue(v);
            } else {
                for (int viewId : adImage.imageViewIds) {
                    checkSubView(v, viewId);
                }
                imagsBindDataProxy = null;
            }
            if (!TextUtils.isEmpty(adSub_title.text) && adSub_title.textViewId != 0) {
                adSub_title.setValue(v, false);
            }
            if (adSource.textViewId != 0) {
                adSource.setValue(v, false);
            }

            LogUtils.i("v.getId():" + v.getId());
            if (!isShow) {
                mAdController.reportTracker(adInfo, 0);
                isShow = true;
            }
            this.mView = v;
        }

        /**
         * Recycles the bitmap stored under Config.TAG_BITMAP_KEY. The bitmap cannot be drawn
         * afterwards, so call this only once v no longer shows it.
         */
        public void recycleImage(View v) {
            Bitmap bitmap = null;
            try {
                bitmap = (Bitmap) v.getTag(Config.TAG_BITMAP_KEY);
                if (bitmap != null) {
                    LogUtils.i("loadImage onViewDetachedFromWindow bitmap.recycle():");
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Registers Kuaishou interaction on root. It reports event 1 on click and event 0 on show
         * with mImpId, then forwards to the caller's listener.
         */
        public void regKsViewForInteraction(@NonNull ViewGroup root, @NonNull List<View> clickViews, KsNativeAd.AdInteractionListener adInteractionListener) {
            if (mKsNativeAd != null) {
                mKsNativeAd.registerViewForInteraction(root, clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        LogUtils.i("+++onKSAdClicked");
                        if (ksNativeAd != null) {
                            RequestAdManager.getInstance().reportTTAdImp(
                                    NativeAd.this.mAdSlotConfigInfo, 1, mImpId);
                        }
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdClicked(view, ksNativeAd);
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        LogUtils.i("+++onKSAdShow");
                        if (ksNativeAd != null) {
                            RequestAdManager.getInstance().reportTTAdImp(
                                    NativeAd.this.mAdSlotConfigInfo, 0, mImpId);
                        }
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdShow(ksNativeAd);
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        LogUtils.i("+++onKSAdShow onDownloadTipsDialogDismiss");
                        if (adInteractionListener != null) {
                            adInteractionListener.onDownloadTipsDialogDismiss();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        LogUtils.i("+++onKSAdShow onDownloadTipsDialogShow");
                        if (adInteractionListener != null) {
                            adInteractionListener.onDownloadTipsDialogShow();
                        }
                    }

                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }
                });
            }
        }

        /**
         * Wires views for interaction. When the outer mIsTakuAdnAd is set, it adds a layout-driven
         * visibility check, a touch listener that records down and up coordinates, and click
         * handlers on creative and click views. If the response wraps an SDK ad, it also registers
         * with that SDK through the matching adapter.
         */
        public void registerCommonForInteraction(@NonNull ViewGroup root, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, AdCommonInteractionListener listener) {
            if (NativeAd.this.mIsTakuAdnAd) {
                // Each layout pass starts another check, but the checks report nothing once isShow
                // is true, so the impression is counted once.
                root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        submitCheckViewTaskNew(root, adInfo, listener);
                    }
                });
                root.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (mAdInfo != null) {
                            final int action = motionEvent.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    adInfo.down_x = (int) motionEvent.getX();
                                    adInfo.down_y = (int) motionEvent.getY();
                                    LogUtils.i("adInfo.down_x:" + adInfo.down_x + ",down_y:" + adInfo.down_y);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    adInfo.up_x = (int) motionEvent.getX();
                                    adInfo.up_y = (int) motionEvent.getY();
                                    LogUtils.i("mUp_x:" + adInfo.up_x + ",mUp_y:" + adInfo.up_y);
                                    break;
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the click listeners set
                        // below still fire after the coordinates are stored.
                        return false;
                    }
                });

                LogUtils.i("+++creativeView creativeViewList:" + creativeViews);
                if (creativeViews != null && creativeViews.size() > 0) {
                    for (int i = 0; i < creativeViews.size(); i++) {
                        View creativeView = creativeViews.get(i);
                        LogUtils.i("+++creativeView creativeView:" + creativeView);
                        // Creative views start a download through the controller, with the current
                        // silent-install setting, instead of a plain click.
                        creativeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adInfo.mIsSilentInstall = mIsSilentInstall;
                                LogUtils.i("+++creativeViewList onClick mIsSilentInstall:" + adInfo.mIsSilentInstall + ",mSlotId:" + mSlotId);
                                mAdController.clickAdDownload(adInfo);
                                if (listener != null) {
                                    listener.onAdCreativeClick(creativeView);
                                }
                            }
                        });
                    }

                }
                // When no click views are given, every leaf view under root becomes clickable
                // through fillChildView.
                if (clickViews == null || clickViews.size() == 0) {
                    clickViews = new ArrayList<>();
                    fillChildView(root, clickViews);
                }
                if (clickViews.size() > 0) {
                    for (int i = 0; i < clickViews.size(); i++) {

                        View clickview = clickViews.get(i);
                        LogUtils.i("+++creativeView clickview:" + clickview);
                        clickview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.i("+++clickview onClick mIsSilentInstall:" + mIsSilentInstall);
                                // Each click copies the current silent-install flag onto the Ad
                                // before the controller handles it.
                                NativeResponse.this.adInfo.mIsSilentInstall = mIsSilentInstall;
                                mAdController.clickAd(adInfo);
                                if (listener != null) {
                                    listener.onAdClicked(clickview);
                                }
                            }
                        });
                    }

                }
            }

            if (mKsNativeAd != null) {
                if (creativeViews != null && creativeViews.size() > 0) {
                    for (int i = 0; i < creativeViews.size(); i++) {
                        // Kuaishou creative views are made non-clickable before root and
                        // clickViews are registered with the SDK.
                        creativeViews.get(i).setClickable(false);
                    }
                }
                regKsViewForInteraction(root, clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        if (listener != null) {
                            listener.onAdClicked(view);
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }
                });
            } else if (mTTFeedAd != null) {
                // ByteDance feed ads register through registerViewForInteraction, which reports
                // each event before this adapter forwards it.
                registerViewForInteraction(root, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked(view);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdCreativeClick(view);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
            } else if (mBDFeedAd != null) {
                // The Baidu adapter registers root only. Its click callback carries no view, so
                // the caller's onAdClicked receives null.
                registerViewForInteraction(root, new com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (listener != null) {
                            listener.onAdClicked(null);
                        }
                    }

                    @Override
                    public void onADExposed() {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onADExposureFailed(int i) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });

            } else if (mToponNativeAd != null) {
                // TopOn events pass through setNativeEventListener, which reports them before
                // calling this adapter.
                setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        LogUtils.i("+++mToponNativeAd onAdImpressed:");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        LogUtils.i("+++mToponNativeAd onAdClicked:");
                        if (listener != null) {
                            listener.onAdClicked(view);
                        }
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        LogUtils.i("+++mToponNativeAd onAdVideoStart:");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        LogUtils.i("+++mToponNativeAd onAdVideoEnd:");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int i) {
                        LogUtils.i("+++mToponNativeAd onAdVideoProgress:");
                    }
                });
            }
        }

        /**
         * Registers a ByteDance feed ad, reporting event 1 for clicks and creative clicks and
         * event 0 for show, then forwards with a null ad argument. It does nothing for other
         * sources.
         */
        public void registerViewForInteraction(@NonNull ViewGroup root, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, TTNativeAd.AdInteractionListener adInteractionListener) {
            if (mTTFeedAd != null) {
                mTTFeedAd.registerViewForInteraction(root, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        LogUtils.i("+++onAdClicked");
                        RequestAdManager.getInstance().reportTTAdImp(
                                NativeAd.this.mAdSlotConfigInfo, 1, mImpId);
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdClicked(view, null);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        LogUtils.i("+++onAdCreativeClick");
                        RequestAdManager.getInstance().reportTTAdImp(
                                NativeAd.this.mAdSlotConfigInfo, 1, mImpId);
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdCreativeClick(view, null);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        LogUtils.i("+++onAdShow");
                        RequestAdManager.getInstance().reportTTAdImp(
                                NativeAd.this.mAdSlotConfigInfo, 0, mImpId);
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdShow(null);
                        }
                    }
                });
            }
        }

        public void renderAdContainer(NativeAdView mMainView, View mediaView, NativeAdPrepareInfo prepareInfo) {
            if (mToponNativeAd != null) {
                // For express TopOn ads, the container height is set from prepareInfo before
                // rendering, so mMainView must already have layout params.
                if (prepareInfo.isNativeExpress()) {
                    mMainView.getLayoutParams().height = prepareInfo.getNativeExpressViewHeight();
                }
                // The order is render, then prepare with prepareInfo, then onResume.
                mToponNativeAd.renderAdContainer(mMainView, mediaView);
                mToponNativeAd.prepare(mMainView, prepareInfo);
                mToponNativeAd.onResume();
            }
        }

        public void renderExpress() {
            // Render results arrive through the listener set by setExpressInteractionListener, so
            // set that listener before calling this.
            if (mNativeExpressAd != null) {
                mNativeExpressAd.render();
            }
        }

        /**
         * listview滚动idle时，调用
         *
         * @param list
         */
        public void scrollIdle(final ListView list) {
            // Checks, on the main thread, whether this ad's remembered view is among the list's
            // children. If it is visible and not covered, the server impression is reported once.
            // A null list returns at once; a non-server ad is only logged.
            LogUtils.i("scrollIdle");
            if (list == null) {
                Log.e("NativeAd", "scrollIdle list is null");
                return;
            }
            if (adInfo == null) {
                Log.e("NativeAd", "scrollIdle ad is not nubia ad");
            }
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    int count = list.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = list.getChildAt(i);
                        LogUtils.i("scrollIdle v.getId():" + v.getId());
                        LogUtils.i("scrollIdle child:" + v);
                        LogUtils.i("scrollIdle adInfoTemp.view:" + mView);
                        // Matched by identity against mView, so nothing happens until a
                        // recordImpression method has stored the view.
                        if (v == mView) {
                            if (isShow) {
                                return;
                            }
                            Rect rect = new Rect();
                            boolean localVisibleRect = v.getLocalVisibleRect(rect);
                            if (localVisibleRect && !isViewCovered(v, 0.5f)) {
                                mAdController.reportTracker(adInfo, 0);
                                isShow = true;
                                return;
                            }
                        }
                    }
                }
            });

        }

        /**
         * Server ads only: records the loss reason and the given price as winPrice, then sends
         * tracker event 9.
         */
        public void sendLossNotices(String reason, double mFloorPrice) {
            adInfo.lossCode = reason;
            adInfo.winPrice = mFloorPrice;
            mAdController.reportTracker(adInfo, 9);
        }

        // winPrice: 获胜者出价
        // secondPrice: 第2出价
        public void sendWinNotices(double winPrice, double secondPrice) {
            // Sends tracker event 8 after storing both prices; server ads only.
            adInfo.costPrice = winPrice;
            adInfo.secondPrice = secondPrice;
            mAdController.reportTracker(adInfo, 8);
        }

        /**
         * ByteDance feed ads only; other sources ignore the activity.
         */
        public void setActivityForDownloadApp(@NonNull Activity activity) {
            if (mTTFeedAd != null) {
                mTTFeedAd.setActivityForDownloadApp(activity);
            }

        }

        /**
         * Wraps a Baidu download-window listener, forwarding each callback after logging it;
         * onADFunctionClick is not forwarded.
         */
        public void setAdPrivacyListener(final com.baidu.mobads.sdk.api.NativeResponse.AdDownloadWindowListener adDownloadWindowListener) {
            if (mBDFeedAd != null) {
                final XAdNativeResponse bdfeedAd = (XAdNativeResponse) mBDFeedAd;
                mBDFeedAd.setAdPrivacyListener(new com.baidu.mobads.sdk.api.NativeResponse.AdDownloadWindowListener() {
                    @Override
                    public void adDownloadWindowShow() {
                        LogUtils.i("+++bdfeedAd onADPrivacyClick");
                        if (adDownloadWindowListener != null) {
                            adDownloadWindowListener.adDownloadWindowShow();
                        }
                    }

                    @Override
                    public void adDownloadWindowClose() {
                        LogUtils.i("+++bdfeedAd onADPrivacyClick");
                        if (adDownloadWindowListener != null) {
                            adDownloadWindowListener.adDownloadWindowClose();
                        }
                    }

                    @Override
                    public void onADPermissionShow() {
                        LogUtils.i("+++bdfeedAd onADPrivacyClick");
                        if (adDownloadWindowListener != null) {
                            adDownloadWindowListener.onADPermissionShow();
                        }
                    }

                    @Override
                    public void onADPermissionClose() {
                        LogUtils.i("+++bdfeedAd onADPrivacyClick");
                        if (adDownloadWindowListener != null) {
                            adDownloadWindowListener.onADPermissionClose();
                        }
                    }

                    public void onADFunctionClick() {

                    }

                    @Override
                    public void onADPrivacyClick() {
                        LogUtils.i("+++bdfeedAd onADPrivacyClick");
                        if (adDownloadWindowListener != null) {
                            adDownloadWindowListener.onADPrivacyClick();
                        }
                    }
                });
            }
        }

        public void setBdStyleParams(StyleParams bdStyleParams) {
            // Must be set before getExpressAdView, which reads it when building the Baidu view.
            this.mBdStyleParams = bdStyleParams;
        }

        /**
         * Binds exactly one download adapter, chosen in this order: Kuaishou, ByteDance feed or
         * express, server ad (the listener is stored on the Ad), then TopOn.
         */
        public void setCommonAdDownloadListener(final AdCommonDownLoadListener adCommonDownLoadListener) {
            if (mKsNativeAd != null) {
                bindKsDownloadListener(mKsNativeAd, adCommonDownLoadListener);
                return;
            }
            if (mTTFeedAd != null || mNativeExpressAd != null) {
                bindTTDownloadListener(adCommonDownLoadListener);
            } else if (adInfo != null) {
                adInfo.adCommonDownLoadListener = adCommonDownLoadListener;
            } else if (mToponNativeAd != null) {
                bindTakuDownloadListener(adCommonDownLoadListener);
            }
        }

        /**
         * 设置不喜欢原因回调
         *
         * @param dislikeCallback
         */
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeCallback) {
            // Express ads only; other sources ignore the call.
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setDislikeCallback(activity, dislikeCallback);
            }
        }

        /**
         * 设置不喜欢原因对话框，可选，若其他广告需要使用，可设置获取
         *
         * @param dialog
         */
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setDislikeDialog(dialog);
            }
        }

        /**
         * 设置广告交互回调
         *
         * @param expressAdInteractionListener
         */
        public void setExpressInteractionListener(final TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener) {
            // Wraps the express interaction listener: event 1 on click and event 0 on show, both
            // with mImpId. Render success and failure are forwarded without a report.
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.i("+++Express onAdClicked");
                        RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 1, mImpId);
                        if (expressAdInteractionListener != null) {
                            expressAdInteractionListener.onAdClicked(view, i);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.i("+++Express onAdShow");
                        RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 0, mImpId);
                        if (expressAdInteractionListener != null) {
                            expressAdInteractionListener.onAdShow(view, i);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtils.i("+++Express onRenderFail:" + s);
                        if (expressAdInteractionListener != null) {
                            expressAdInteractionListener.onRenderFail(view, s, i);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (expressAdInteractionListener != null) {
                            expressAdInteractionListener.onRenderSuccess(view, v, v1);
                        }
                    }
                });
            }
        }

        /**
         * Calls the proxy immediately with the image urls and takes the ids of the returned views
         * as the image view ids; a null or empty result throws. The proxy stays set, so the next
         * recordImpression only checks these views and then clears it.
         */
        public void setImagsBindDataProxy(BindDataProxy<View[], String[]> imagsBindDataProxy) {
            this.imagsBindDataProxy = imagsBindDataProxy;
            View[] view = imagsBindDataProxy.BindData(adImage.imageUrls);
            if (view != null && view.length > 0) {
                int[] imageIds = new int[view.length];
                for (int i = 0; i < view.length; i++) {
                    imageIds[i] = view[i].getId();
                }
                adImage.imageViewIds = imageIds;
            } else {
                throw new RuntimeException("绑定视图不存在");
            }
        }

        /**
         * Forwards start, error, ready and complete; resume and pause are not forwarded.
         */
        public void setKsVideoPlayListener(final KsNativeAd.VideoPlayListener videoPlayListener) {
            if (mKsNativeAd != null) {
                mKsNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.i("+++setKsVideoPlayListener onVideoPlayStart");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPlayStart();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        LogUtils.i("+++setKsVideoPlayListener onVideoPlayError i:" + i + ",i1:" + i1);
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPlayError(i, i1);
                        }
                    }

                    public void onVideoPlayResume() {
                    }

                    @Override
                    public void onVideoPlayReady() {
                        LogUtils.i("+++setKsVideoPlayListener onVideoPlayReady");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPlayReady();
                        }
                    }

                    public void onVideoPlayPause() {
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        LogUtils.i("+++setKsVideoPlayListener onVideoPlayComplete");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPlayComplete();
                        }
                    }
                });

            }
        }

        /**
         * Wraps TopOn events: impressions report event 0 and clicks event 1, with impression id 1.
         * They are reported against the outer configuration's backup when it has one, otherwise
         * against the outer configuration itself. Video events are only forwarded.
         */
        public void setNativeEventListener(final ATNativeEventListener nativeEventListener) {

            if (mToponNativeAd != null) {
                LogUtils.i("setNativeEventListener:");
                mToponNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                            RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo.bakAdSlotConfigInfo, 0, 1);
                        } else {
                            RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 0, 1);
                        }
                        if (nativeEventListener != null) {
                            nativeEventListener.onAdImpressed(atNativeAdView, atAdInfo);
                        }
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                        if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                            RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo.bakAdSlotConfigInfo, 1, 1);
                        } else {
                            RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 1, 1);
                        }

                        if (nativeEventListener != null) {
                            nativeEventListener.onAdClicked(atNativeAdView, atAdInfo);
                        }

                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                        if (nativeEventListener != null) {
                            nativeEventListener.onAdVideoStart(atNativeAdView);
                        }
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                        if (nativeEventListener != null) {
                            nativeEventListener.onAdVideoEnd(atNativeAdView);
                        }
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                        if (nativeEventListener != null) {
                            nativeEventListener.onAdVideoProgress(atNativeAdView, i);
                        }
                    }
                });
            }

        }

        /**
         * Wraps a ByteDance download listener with the raw TT callbacks. Like
         * bindTTDownloadListener, it reports event 3 on finish and event 4 on every install, sends
         * the install notice once, and is set on the feed and express ad where present.
         */
        public void setTTDownListener(final TTAppDownloadListener downloadListener) {
            TTAppDownloadListener targetAdDownloadListener = new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    LogUtils.i("+++onIdle:");
                    if (downloadListener != null) {
                        downloadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    LogUtils.i("+++onDownloadActive l:" + l + ",l1:" + l1 + ",s:" + s + ",s1:" + s1);
                    if (downloadListener != null) {
                        downloadListener.onDownloadActive(l, l1, s, s1);
                    }
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    LogUtils.i("+++onDownloadPaused l:" + l + ",l1:" + l1 + ",s:" + s + ",s1:" + s1);
                    if (downloadListener != null) {
                        downloadListener.onDownloadPaused(l, l1, s, s1);
                    }
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    LogUtils.i("+++onDownloadFailed l:" + l + ",l1:" + l1 + ",s:" + s + ",s1:" + s1);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(l, l1, s, s1);
                    }
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    LogUtils.i("+++onDownloadFinished l:" + l + ",s:" + s + ",s1:" + s1);
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 3, mImpId);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(l, s, s1);
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {
                    LogUtils.i("+++onInstalled  s:" + s + ",s1:" + s1);
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 4, mImpId);
                    if (!mIsInstalled) {
                        mIsInstalled = true;
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (mContextWeak != null) {
                                    Context context = (Context) mContextWeak.get();
                                    Utils.sendAdTTInstall(context, mTTFeedAd, NativeAd.this.mAdSlotConfigInfo.requestid, mImpId, mAdSlotConfigInfo.adslotId);
                                }
                            }
                        });
                    }
                    if (downloadListener != null) {
                        downloadListener.onInstalled(s, s1);
                    }
                }
            };
            if (mTTFeedAd != null) {
                mTTFeedAd.setDownloadListener(targetAdDownloadListener);
            }
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setDownloadListener(targetAdDownloadListener);
            }
        }

        public void setTitlBindDataProxy(BindDataProxy<View, String> titlBindDataProxy) {
            // Calls the proxy immediately with the title text and keeps the returned view's id; a
            // null view throws NullPointerException. recordImpression then skips drawing the title
            // once and clears the proxy.
            this.titleBindDataProxy = titlBindDataProxy;
            adTitle.textViewId = (titlBindDataProxy.BindData(adTitle.text).getId());
        }

        public void setVideoAdListener(TTFeedAd.VideoAdListener videoAdListener) {
            // ByteDance feed ads only.
            if (mTTFeedAd != null) {
                mTTFeedAd.setVideoAdListener(videoAdListener);
            }
        }

        private void submitCheckViewTaskNew(View findView, Ad newAdInfo) {
            // Visibility check with no interaction listener, used by recordImpressionNew.
            submitCheckViewTaskNew(findView, newAdInfo, null);
        }

        /**
         * Kuaishou adapter for the common listener. Progress and pause pass the percentage as a
         * bare number string such as "42", with both byte counts set to 0, and a failure passes ""
         * and -1. Finish reports event 3 and install reports event 4, with the install notice sent
         * once.
         */
        private void bindKsDownloadListener(final KsNativeAd ksNativeAd, final AdCommonDownLoadListener adCommonDownLoadListener) {
            ksNativeAd.setDownloadListener(new KsApkDownloadListener() {
                @Override
                public void onIdle() {
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadStarted() {
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onDownloadStarted();
                    }
                }

                @Override
                public void onProgressUpdate(int i) {
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onProgressUpdate("" + i,0,0);
                    }
                }

                @Override
                public void onDownloadFinished() {
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 3, mImpId);
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onDownloadFinished();
                    }

                }

                @Override
                public void onInstalled() {
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 4, mImpId);
                    if (!mIsInstalled) {
                        mIsInstalled = true;
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (mContextWeak != null) {
                                    Context context = (Context) mContextWeak.get();
                                    Utils.sendAdKSInstall(context, mKsNativeAd, NativeAd.this.mAdSlotConfigInfo.requestid, mImpId, mAdSlotConfigInfo.adslotId);
                                }
                            }
                        });
                    }
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onInstalled();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onDownloadFailed("",-1);
                    }
                }

                public void onPaused(int i) {
                    if (adCommonDownLoadListener != null) {
                        adCommonDownLoadListener.onPaused(""+i,0,0);
                    }
                }
            });
        }

        /**
         * Does nothing.
         */
        public void bdAdShow() {   }

        /**
         * Baidu response: the description becomes the subtitle, the source label is fixed and
         * there is no image object; dsp_ad_type later picks its type.
         */
        NativeResponse(com.baidu.mobads.sdk.api.NativeResponse bdData, int imp_id, String dsp_ad_type) {
            mDspAdType = dsp_ad_type;
            mImpId = imp_id;
            mBDFeedAd = bdData;
            adTitle = new AdText(mBDFeedAd.getTitle());
            adSub_title = new AdText(mBDFeedAd.getDesc());
            adSource = new AdText("广告");
        }

        /**
         * Kuaishou response: the ad description serves as both title and subtitle.
         */
        NativeResponse(KsNativeAd bdData, int imp_id) {
            mDspAdType="0";
            mImpId=imp_id;
            mKsNativeAd=bdData;
            adTitle = new AdText(mKsNativeAd.getAdDescription());
            adSub_title = new AdText(mKsNativeAd.getAdDescription());
            adSource = new AdText("广告");
        }

        /**
         * ByteDance feed response: title and description come from the SDK ad.
         */
        NativeResponse(TTFeedAd bdData, int imp_id) {
            mDspAdType="0";
            mImpId=imp_id;
            mTTFeedAd=bdData;
            adTitle = new AdText(mTTFeedAd.getTitle());
            adSub_title = new AdText(mTTFeedAd.getDescription());
            adSource = new AdText("广告");
        }

        /**
         * Express response: there are no text or image objects, so the text getters return "" and
         * recordImpression does nothing.
         */
        NativeResponse(TTNativeExpressAd bdData, int imp_id) {
            mDspAdType="0";
            mImpId=imp_id;
            mNativeExpressAd=bdData;
        }

        /**
         * TopOn response: the impression id is always 1. Title, description and main image come
         * from the material when it exists; otherwise only the source label is set.
         */
        NativeResponse(com.anythink.nativead.api.NativeAd nativeAd){
            mImpId=1;
            mDspAdType="0";
            mToponNativeAd = nativeAd;

            if (nativeAd !=null && nativeAd.getAdMaterial() !=null) {
                adTitle = new AdText(mToponNativeAd.getAdMaterial().getTitle());
                adSub_title = new AdText(mToponNativeAd.getAdMaterial().getDescriptionText());
                adImage = new AdImage(new String[]{mToponNativeAd.getAdMaterial().getMainImageUrl()});
            }

            adSource = new AdText("广告");
        }

        /**
         * 当前不提供app下载按钮，始终返回null.
         */
        public View getAppDownloadButton(){
            return null;
        }

        /**
         * Registers a Baidu ad with view as both the container and the only click target, and no
         * extra child views. Exposure reports event 0 and clicks report event 1 with mImpId,
         * before forwarding.
         */
        public void registerViewForInteraction(View view, final com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener listener) {
            if(null!= mBDFeedAd){
                final XAdNativeResponse bdfeedAd=(XAdNativeResponse)mBDFeedAd;
                List toclick = new ArrayList();
                List interestedChildViews = new ArrayList();
                toclick.add(view);
                bdfeedAd.registerViewForInteraction(view,toclick, interestedChildViews,new com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        LogUtils.i("+++bdfeedAd onADExposed");
                        RequestAdManager.getInstance().reportTTAdImp(getOuter().mAdSlotConfigInfo, 0,mImpId);
                        if (null != listener) {
                            listener.onADExposed();
                        }

                    }

                    @Override
                    public void onADExposureFailed(int i) {
                        LogUtils.i("+++bdfeedAd onADExposureFailed");
                        if (null != listener) {
                            listener.onADExposureFailed(i);
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtils.i("+++bdfeedAd onADStatusChanged");
                        if (null != listener) {
                            listener.onADStatusChanged();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.i("+++bdfeedAd onAdClicked");
                        RequestAdManager.getInstance().reportTTAdImp(getOuter().mAdSlotConfigInfo, 1 ,mImpId);
                        if (null != listener) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.i("+++bdfeedAd onAdUnionClick");
                        if (null != listener) {
                            listener.onAdUnionClick();
                        }
                    }
                });
            }
        }

        /**
         * Image urls and the ids of the views they are drawn into, paired by index.
         */
        class AdImage {
            private String[] imageUrls;     //图片地址
            /**
             * Empty by default, so setValue draws nothing until ids are bound.
             */
            private int imageViewIds[] = {};   //视图id

            AdImage(String[] urls) {
                this.imageUrls = urls;
            }

            /**
             * 此方法针对传入byte数组的Gif进行加载
             */
            private void setGifView(final GifView gifView, final String url){
                // The url is fetched on ImageLoader's pool. Back on the main thread, a null
                // decoded bitmap means the bytes are shown as a GIF cover; otherwise the bitmap is
                // shown.
                Runnable r  = new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("setGifView url:" + url);
                        final byte[] data = ImageLoader.getByteArray(url,null);
                        final Bitmap bitmap = ImageLoader.adapterData(gifView,data);
                        Utils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if(null == bitmap){
                                        gifView.setGifImageType(GifView.GifImageType.COVER);
                                        gifView.setGifImage(data);
                                    }else{
                                        gifView.setImageBitmap(bitmap);
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                ImageLoader.getmThreadPool().execute(r);
            }

            /**
             * 绘制物料
             */
            public void setValue(View v) {
                // Pairs urls and ids by index up to the shorter list, so 3 urls and 2 ids draw two
                // images and stop. A bound id that is not found under v throws.
                if (null != imageUrls && imageUrls.length > 0 && imageViewIds != null) {
                    for (int i = 0; i < imageUrls.length; i++) {
                        if (i < imageViewIds.length) {
                            View iv = v.findViewById(imageViewIds[i]);
                            if (iv == null) {
                                throw new RuntimeException("数据和视图不匹配");
                            }
                            if(iv instanceof GifView){
                                final GifView gifView = (GifView)iv;
                                // GifView resources are freed when the view leaves the window.
                                gifView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {

                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        try {
                                            GifView gifview = (GifView)v;
                                            if(null != gifview){
                                                gifview.free();
                                            }
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                setGifView(gifView,imageUrls[i]);
                            } else {
                                //在加载图片前，先拿到旧的图片，用来释放内存
                                Bitmap oldBitMap = null;
                                try{
                                    oldBitMap = (Bitmap) iv.getTag(Config.TAG_BITMAP_KEY);
                                }catch(Exception e){
                                }
                                if(null != oldBitMap){
                                    oldBitMap.recycle();
                                }
                                //在图片从窗口中分离时释放图片所占内存
                                iv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {

                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        Bitmap oldBitMap = null;
                                        try {
                                            oldBitMap = (Bitmap) v.getTag(Config.TAG_BITMAP_KEY);
                                        } catch (Exception e) {
                                        }
                                        if (null != oldBitMap) {
                                            oldBitMap.recycle();
                                        }
                                    }
                                });

                                // The image is loaded through the outer controller after any
                                // previous bitmap has been recycled.
                                mAdController.loadImage(iv, imageUrls[i]);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }

        }

        /**
         * RecyclerView variant of scrollIdle, with the same matching against mView and the same
         * one-time report.
         */
        public void scrollIdle(final RecyclerView list) {
            LogUtils.i("scrollIdle");
            if(null == list){
                Log.e("NativeAd", "scrollIdle list is null");
            }
            if(null == adInfo){
                Log.e("NativeAd", "scrollIdle ad is not nubia ad");
            }

            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    int childCount = list.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = list.getChildAt(i);
                        LogUtils.i("scrollIdle v.getId():"+v.getId());
                        LogUtils.i("scrollIdle child:"+v);
                        LogUtils.i("scrollIdle adInfoTemp.view:" + mView);
                        if (v == mView) {
                            if(isShow){
                                return;
                            }
                            Rect r = new Rect();
                            if (v.getLocalVisibleRect(r)) {
                                if(!getOuter().isViewCovered(v,0.5f)){
                                    mAdController.reportTracker(adInfo, 0);
                                    isShow = true;
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Checks only the remembered view, without a list: if it is visible and not covered, the
         * server impression is reported once.
         */
        public void scrollIdle() {
            LogUtils.i("scrollIdle");
            if(null == mView){
                Log.e("NativeAd", "scrollIdle list is null");
            }
            if(null == adInfo){
                Log.e("NativeAd", "scrollIdle ad is not nubia ad");
            }
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("scrollIdle adInfoTemp.view:" + mView);
                        View v = mView;
                        if (v != null) {
                            LogUtils.i("scrollIdle isShow:"+isShow);
                            if(isShow){
                                return;
                            }
                            Rect r = new Rect();
                            boolean isVisible = v.getLocalVisibleRect(r);
                            LogUtils.i("scrollIdle isVisible:"+isVisible);
                            if (isVisible) {
                                if(!getOuter().isViewCovered(v,0.5f)){
                                    mAdController.reportTracker(adInfo, 0);
                                    isShow = true;
                                }
                            }
                        }
                }
            });
        }

        /**
         * Gives nested anonymous classes access to the outer NativeAd.
         */
        final NativeAd getOuter(){
            return NativeAd.this;
        }
    }

    /**
     * Binder supplied by the caller: it receives data (image urls or title text), draws it into
     * views of its own, and returns those views so their ids can be checked later.
     */
    public interface BindDataProxy<T, D> {
        T BindData(D obj);
    }
}
