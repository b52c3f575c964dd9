package com.zendalia.ssp.sdk.normal;

import android.content.Context;
import android.util.Log;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.common.TTAdManagerHolder;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.sdk.AdSlotConfigInfo;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.NativeAdListener;
import java.util.List;

/**
 * Loads native ads for one slot. If a source returns fewer than mReqNum ads, or none, or fails,
 * and a backup config exists, it moves on to that backup through requestAdBak. Otherwise it
 * reports to mNativeListener.
 */
public final class NativeAd extends AbsNormalAd {

    NativeAdListener mNativeListener;

    /**
     * Holds the last parsed ads. While mIsReqNubiaBank is set, onNativeAdReach adds backup ads to
     * this list instead of replacing it, so earlier results survive a short fill.
     */
    List<NativeResponse> mParseData;

    /**
     * Number of ads requested from each source. Any result smaller than this counts as a short
     * fill.
     */
    int mReqNum = 1;

    /**
     * When set, the current result comes from the backup. Backup ads are then merged into
     * mParseData, and an error delivers whatever was already collected. Only onAdError clears it.
     */
    boolean mIsReqNubiaBank = false;

    /**
     * Only initializes the SDK with the given config. Both callbacks are empty, so nothing is
     * loaded after init.
     */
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
        // Logs at error level on every call, whether or not the manager already exists.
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
                    // Width and height are parsed one after the other, so a bad height keeps the
                    // parsed width. For example, width "320" and height "abc" give 320 x 0, and a
                    // bad width gives 350 x 0.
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
                    // This needs a live context. After free() it throws, the catch below swallows
                    // the exception, and the listener gets no callback.
                    TTAdNative ttAdNative = ttAdManager.createAdNative(mContextWeak.get().getApplicationContext());
                    LogUtils.i("+++requestTTNativeExpress Native requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId + ",adPlaceId:" + mAdSlotConfigInfo.dspAdslotId + ",adslotId:" + mAdSlotConfigInfo.adslotId);
                    ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.i("onFeedAdLoad onError() code:" + i + ",msg:" + s);
                            // A fresh request id is taken before every report, so each report goes
                            // out under its own id.
                            mAdSlotConfigInfo.requestid = Config.getReqId();
                            // A load error is reported with is_download -1 and the SDK's own error
                            // code.
                            RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, i);
                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                // There is no backup here, so the override of onAdError ends in
                                // super.onAdError and the listener error.
                                onAdError(s, i);
                            } else {
                                LogUtils.i("requestTTNativeExpressBak onNativeFail requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                            // Parsing, reporting and listener calls run in the posted Runnable,
                            // not directly inside the SDK callback.
                            Utils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mParseData = paseTTNativeExpressAdData(list);
                                    if (null != mParseData && mParseData.size() > 0) {

                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        // The download flag comes only from the first ad in the
                                        // list.
                                        int is_download = 0;
                                        if (4 == list.get(0).getInteractionType()) {// 交互类型为4时视为下载类广告
                                            is_download = 1;
                                        }
                                        LogUtils.i("onFeedAdLoad getInteractionType():" + list.get(0).getInteractionType() + ",is_download:" + is_download);
                                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", is_download, 0);

                                        // Short fill with a backup: for example, mReqNum 3 and 2
                                        // parsed ads means the backup is requested, and the 2 ads
                                        // stay in mParseData instead of going to the listener.
                                        if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                            LogUtils.i("requestTTNativeExpressBak onNative num low requestAdBak");
                                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource,
                                                    mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                        } else {
                                            LogUtils.i("onFeedAdLoad onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                                            // Primary results go to onTTAdExpressReach, while the
                                            // backup loader uses onAdReach.
                                            mNativeListener.onTTAdExpressReach(mParseData);
                                        }

                                    } else {
                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        // An empty result is reported with code 6, but the
                                        // listener gets -7.
                                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, 6);

                                        if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                            // This calls the listener directly and skips this
                                            // class's onAdError routing.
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
                // An SDK init failure falls back to the backup in the same way as an empty load.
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
     * Backup loader. It requests and reports with adSlotConfigLocal, but decides on further
     * fallback from mAdSlotConfigInfo.bakAdSlotConfigInfo. Its default width is 200, not 350.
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
                // No try/catch surrounds this callback, so an exception here, such as after
                // free(), goes up to the SDK's caller.
                TTAdNative ttAdNative = ttAdManager.createAdNative(mContextWeak.get().getApplicationContext());
                LogUtils.i("+++requestTTNativeExpressBak  Native requestAd dspAppId:" + adSlotConfigLocal.dspAppId + ",adPlaceId:" + adSlotConfigLocal.dspAdslotId + ",adslotId:" + adSlotConfigLocal.adslotId);
                ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.i("onFeedAdLoad onError() code:" + i + ",msg:" + s);
                        adSlotConfigLocal.requestid = Config.getReqId();
                        RequestAdManager.getInstance().sendReqTTAd(adSlotConfigLocal, ConstantPool.AdType.NATIVE, "TTFeedAd", -1, i);
                        if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                            onAdError(s, i);
                        } else {
                            // onAdError runs in both branches, so its own routing applies before
                            // the extra requestAdBak call.
                            onAdError(s, i);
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
                                        // Delivered through onAdReach, unlike the primary path.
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

    @Override
    protected AbsAdView createAdView(Context ctx) {
        // This ad type builds no view. Ads are handed to the listener as data.
        return null;
    }

    /**
     * 释放广告相关内容
     */
    public void free() {

        // Only the context reference is dropped. Any later TT load that reaches createAdNative
        // will fail on it.
        mContextWeak = null;

    }

    /**
     * Error routing. During a backup request, the flag is cleared and ads already collected win
     * over the error. Otherwise a backup whose sdkSource is 1 ends in an error, another backup is
     * requested, and no backup ends in an error.
     */
    @Override
    public void onAdError(String msg, int i) {
        LogUtils.d("NativeAd onAdError errorMsg:" + msg);
        LogUtils.d("NativeAd onAdError mIsReqNubiaBank:" + mIsReqNubiaBank);
        // super.onAdError is skipped on this branch and called only on the final error paths
        // below.
        if (mIsReqNubiaBank) {
            mIsReqNubiaBank = false;
            if (mParseData != null && mParseData.size() > 0) {
                mNativeListener.onAdReach(mParseData);
            } else {
                mNativeListener.onAdError(msg, i);
            }
        } else {
            if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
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
     * With mIsReqNubiaBank set, results are added to the earlier ones. For example, mReqNum 3, a
     * primary result of 2 and a backup result of 2 deliver 4 ads. The flag is not cleared here.
     */
    @Override
    public void onNativeAdReach(final List<Ad> adInfoList) {
        Utils.post(new Runnable() {

            @Override
            public void run() {
                List<NativeResponse> parseAdList = parseData(adInfoList);
                LogUtils.d("NativeAd onNativeAdReach mIsReqNubiaBank:" + mIsReqNubiaBank);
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
                        // The backup already ran, so a short result is delivered as it is rather
                        // than starting another fallback.
                        if (mIsReqNubiaBank) {
                            mNativeListener.onAdReach(mParseData);
                        } else if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {

                            LogUtils.d("NativeAd onNativeAdReach mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource:" + mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource);
                            //判断备用接口类型，如果是1则直接返回，否则开始请求备用接口
                            if (1 == mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource) {
                                mNativeListener.onAdReach(mParseData);
                            } else {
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
                        mNativeListener.onAdError("广告返回为空", -7);
                    } else if (mAdSlotConfigInfo != null && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {

                        // A backup with sdkSource 1 is never requested from here, so an empty
                        // result ends in an error.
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
     * Each call replaces the listener and starts a new thread for getReqAdType and requestAd(int).
     * Overlapping calls share mParseData and the listener.
     */
    public void requestAd(NativeAdListener adListener) {
        this.mNativeListener = adListener;

        // Cleared so that the merge in onNativeAdReach never adds to ads left over from an earlier
        // request.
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

}
