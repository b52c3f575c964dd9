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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native ad slot. It loads ads either through super.requestAd or through one of several
 * third-party SDKs. Each SDK result is converted into a NativeResponse list, and on no fill it
 * falls back to a backup slot config.
 */
public final class NativeAd extends AbsNormalAd {

    String mPkgName;
    NativeAdListener mNativeListener;
    List<NativeResponse> mParseData;
    int mReqNum = 1;
    boolean mIsSilentInstall = false;
    boolean mNeedInstallResp = false;
    boolean mIsReqNubiaBank = false;
    String mToAppStoreDetaileStyle = "";
    String mSlotId;
    private BaiduNativeManager mBaiduNativeManager;

    public NativeAd(Activity context, String adSlotId) {
        super(context, adSlotId, ConstantPool.AdType.NATIVE, "");
        this.mSlotId = adSlotId;
    }

    /**
     * Asks RequestAdManager to refresh the slot config at most once per interval. The times are in
     * milliseconds.
     */
    private void getAdConfig(long cuttrntimes, long startTime, long overTime) {
        LogUtils.i("NativeAd getAdConfig curTime:" + cuttrntimes + ",st." + startTime + ",et:" + overTime);
        long intervals = 10 * 60 * 1000;
        // The configured refresh rate applies only when a start or end time is set. Otherwise the
        // 10 minute default (600000 ms) stays.
        if (startTime != -1 || overTime != -1) {
            if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.refreshRate != 0) {
                // refreshRate is in seconds and has a floor of 180. For example, 120 gives 180000
                // ms and 300 gives 300000 ms.
                if (mAdSlotConfigInfo.refreshRate < 3*60) {
                    intervals = 3*60*1000;
                } else {
                    intervals = mAdSlotConfigInfo.refreshRate * 1000;
                }
            }
        }
        // When no SharedPreferences are available, no refresh ever happens.
        SharedPreferences sp = Utils.getSp();
        if (sp == null) return;
        // The last fetch time is stored per slot id. A missing key reads as 0, so the first call
        // for a slot fetches whenever the clock exceeds the interval.
        if (cuttrntimes - sp.getLong(mAdParameter.adSlotId, 0) > intervals) {
            // The timestamp is written before the fetch starts, so a failed fetch still waits a
            // full interval before retrying.
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong(mAdParameter.adSlotId, cuttrntimes);
            edit.commit();
            RequestAdManager.getInstance().getAdConfig(mAdParameter.adSlotId, mPkgName);
        }
    }

    /**
     * Returns true only when the app version, publisher, privacy link and permission link are all
     * non-empty.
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
     * Skips null ads and ads carrying neither native nor video content, so the result may be
     * shorter than the input.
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
            if (i == 0) {
                impIds = "1";
            } else {
                impIds = impIds + "," + index;
            }
        }
        // This overwrites imp_ids on the current slot config, so mAdSlotConfigInfo must be set
        // before parsing.
        mAdSlotConfigInfo.imp_ids = impIds;
        LogUtils.i("paseBDData responseList:" + responseList.size());
        return responseList;
    }

    /**
     * Same position rule as the Baidu parser. The NativeResponse is built before imp_ids is
     * extended.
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
        mAdSlotConfigInfo.imp_ids = impIds;
        LogUtils.i("paseBDData responseList:" + responseList.size());
        return responseList;
    }

    /**
     * Same position rule as the Baidu parser, applied to feed ads.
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
     * Same position rule as the Baidu parser, applied to express ads.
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

    ATNative mToponAtNative;
    com.anythink.nativead.api.NativeAd mToponNativeAd;

    private void reqToponNativeAd() {
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialised with the slot's app id and key before the ATNative is
                // built. The whole request runs on the main thread.
                ToponAdInitManager.init(mContextWeak.get(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.dspAppKey);
                mToponAtNative = new ATNative(mContextWeak.get(), mAdSlotConfigInfo.dspAdslotId, new ATNativeNetworkListener() {

                    @Override
                    public void onNativeAdLoaded() {
                        if (mToponAtNative != null && (mToponNativeAd = mToponAtNative.getNativeAd()) != null) {
                            mParseData = parseToponData(mToponNativeAd);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            int style = 0;
                            // Style 1 is reported only for interaction type 1. Every other type
                            // reports style 0.
                            if (1 == mToponNativeAd.getAdInteractionType()) {
                                style = 1;
                            }
                            // The successful fill is reported with code 0 before the listener
                            // receives the ads.
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TopOnNativeAd", style, 0);
                            LogUtils.i("reqToponNativeAd onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                            mNativeListener.onAdReach(mParseData);
                        } else {
                            LogUtils.i("reqToponNativeAd onAdReach 广告返回为空 adslotId:" + mAdSlotConfigInfo.adslotId);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            // An empty load is reported with style -1 and code 6. The slot then
                            // falls back to its backup config when one exists, or else gets error
                            // -7.
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TopOnNativeAd", -1, 6);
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
                        try {
                            LogUtils.d("+++reqToponNativeAd onNativeAdLoadFail adError:" + adError +
                                    ",adslotid:" + mAdSlotConfigInfo.adslotId + ",dspslotid:" + mAdSlotConfigInfo.dspAdslotId + ",dspappid:" + mAdSlotConfigInfo.dspAppId);
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            // Integer.parseInt throws on a non-numeric code. The catch below
                            // swallows that, so neither onAdError nor the backup request runs.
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

                if (mToponAtNative != null) {
                    Map<String, Object> localExtra = new HashMap<>();
                    localExtra.put("mIsSilentInstall", mIsSilentInstall);
                    LogUtils.i("reqToponNativeAd  setLocalExtra mIsSilentInstall:" + mIsSilentInstall + ",mSlotId:" + mSlotId);
                    // wx_app_id is only passed when non-empty. The backup path below passes it
                    // unconditionally.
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
     * Returns an empty list for null, otherwise a list holding exactly one response.
     */
    private List<NativeResponse> parseToponData(com.anythink.nativead.api.NativeAd mToponNativeAd) {
        List<NativeResponse> list = new ArrayList<NativeResponse>();
        if (mToponNativeAd == null)
            return list;
        list.add(new NativeResponse(mToponNativeAd));
        return list;
    }

    /**
     * Loads the backup TopOn slot. Errors go straight to the listener with no further fallback.
     */
    private void reqToponNativeAdBak(final AdSlotConfigInfo adSlotConfigInfoBak) {
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                ToponAdInitManager.init(mContextWeak.get(), adSlotConfigInfoBak.dspAppId, adSlotConfigInfoBak.dspAppKey);
                mToponAtNative = new ATNative(mContextWeak.get(), adSlotConfigInfoBak.dspAdslotId, new ATNativeNetworkListener() {

                    @Override
                    public void onNativeAdLoaded() {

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
                            RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "TopOnNativeAdBak", -1, 6);
                            if (mNativeListener != null) {
                                mNativeListener.onAdError("广告返回为空", -7);
                            }
                        }
                    }

                    // In the backup path no further fallback exists. Both empty and failed loads
                    // end at the listener.
                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        try {
                            LogUtils.d("+++reqToponNativeAdBak onNativeAdLoadFail adError:" + adError +
                                    ",adslotid:" + mAdSlotConfigInfo.adslotId + ",dspslotid:" + mAdSlotConfigInfo.dspAdslotId + ",dspappid:" + mAdSlotConfigInfo.dspAppId);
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
                    // A cached ad held by the new ATNative is delivered at once, and no new
                    // request is made. makeAdRequest runs only when nothing is cached.
                    com.anythink.nativead.api.NativeAd mToponNativeAd = mToponAtNative.getNativeAd();
                    if (mToponNativeAd != null) {
                        mParseData = parseToponData(mToponNativeAd);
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
     * Routes by sdkSource: 1 uses super.requestAd, 2 Baidu, 3 and 5 the feed or express path, 4
     * the KS path, and 7 TopOn.
     */
    private void requestAdBak(int sdkSource, final AdSlotConfigInfo adSlotConfigInfoBak) {
        LogUtils.d("requestAdBak NativeAd requestAd reqType:" + sdkSource);
        // The backup config replaces the primary one from here on. Later imp_ids writes and
        // failure reports that read mAdSlotConfigInfo therefore land on the backup config.
        mAdSlotConfigInfo = adSlotConfigInfoBak;
        if (1 == sdkSource) {
            mIsReqNubiaBank = true;
            super.requestAd(null);
        } else if (2 == sdkSource) {
            LogUtils.i("requestAdBaiduBak requestAd dspAppId:" + adSlotConfigInfoBak.dspAppId);
            LogUtils.i("requestAdBaiduBak requestAd adslotId:" + adSlotConfigInfoBak.adslotId);

            // fail() is empty, so a failed init produces no callback on this path.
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
                    // dspAdType "2" selects express ads. Any other value, including null, uses
                    // feed ads.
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
        }
        // This check is separate from the chain above. Every source other than 7, including 1
        // through 5, also sets mIsReqNubiaBank and reaches super.requestAd(null) here after the
        // SDK request is started.
        if (7 == sdkSource) {
            LogUtils.i("reqToponNativeAdBak requestAd dspAppId:" + adSlotConfigInfoBak.dspAppId + ",adslotId:" + adSlotConfigInfoBak.dspAdslotId);
            reqToponNativeAdBak(adSlotConfigInfoBak);
        } else {
            mIsReqNubiaBank = true;
            super.requestAd(null);
        }
    }
}
