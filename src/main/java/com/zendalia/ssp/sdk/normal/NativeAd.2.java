package com.zendalia.ssp.sdk.normal;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.Nullable;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.common.TTAdManagerHolder;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.sdk.AdSlotConfigInfo;
import com.zendalia.ssp.base.utils.KSAdSDKInitUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.NativeAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import java.util.List;

/**
 * Loads native ads for one slot from the KS or TT SDK. It reports each outcome through
 * RequestAdManager and falls back to bakAdSlotConfigInfo when results are missing or short. The
 * ads are delivered through mNativeListener.
 */
public final class NativeAd extends AbsNormalAd {
    NativeAdListener mNativeListener;
    /**
     * Holds the parsed ads. It is replaced on a primary load, and a KS backup load appends to it,
     * so it can mix primary and backup results.
     */
    List<NativeResponse> mParseData;
    /**
     * Number of ads asked for per request. Comparing it with mParseData.size() decides whether a
     * backup request is made and how many ads the KS backup asks for.
     */
    int mReqNum = 1;

    private void requestAdKS() {
        LogUtils.i("+++requestNativeAdKS Native requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId + ",adPlaceId:" + mAdSlotConfigInfo.dspAdslotId + ",adslotId:" + mAdSlotConfigInfo.adslotId);
        KSAdSDKInitUtil.initSDK(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent);

        long postid = 0;
        try {
            postid = Long.parseLong(mAdSlotConfigInfo.dspAdslotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // postid stays 0 when dspAdslotId is not a number, and also when it is literally "0".
        // Either way the method returns without calling any listener method.
        if (postid == 0) {
            Log.e("nubia_ad", "+++requestNativeAdKS postid is not long");
            return;
        }
        KsScene scene = new KsScene.Builder(postid).adNum(mReqNum).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            public void onError(int code, String msg) {
                LogUtils.i("+++requestNativeAdKS onNativeFail reason:" + msg + ",code:" + code);
                // Each report to RequestAdManager is preceded by a fresh request id from
                // Config.getReqId.
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd", -1, code);

                if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                    mNativeListener.onAdError(msg, code);
                } else {
                    LogUtils.i("requestNativeAdKS onNativeFail requestAdBak");
                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // An empty or null list is reported with code 6. The listener gets -7 only when no
                // backup slot is configured.
                if (adList == null || adList.size() <= 0) {
                    LogUtils.i("+++requestNativeAdKS广告返回为空2");
                    mAdSlotConfigInfo.requestid = Config.getReqId();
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

                KsNativeAd adData = adList.get(0);
                // This branch needs at least one parsed entry. The else branch handles a non-empty
                // SDK list that produced no parsed entries.
                if (mParseData != null && mParseData.size() > 0) {
                    mAdSlotConfigInfo.requestid = Config.getReqId();
                    int is_download = 0;
                    // Only the first ad's interaction type decides is_download for the report,
                    // even when several ads are returned.
                    if (1 == adData.getInteractionType()) {
                        is_download = 1;
                    }
                    LogUtils.i("+++requestNativeAdKSonFeedAdLoad getInteractionType():" + adData.getInteractionType() + ",is_download:" + is_download);
                    RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd", is_download, 0);

                    // A partial fill with a backup configured goes to the backup, and mParseData
                    // is kept so the backup can add to it. Without a backup the short list is
                    // delivered as is.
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
     * Requests only the ads still missing for the backup slot. It delivers the merged list, or the
     * primary's ads when the backup fails.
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
        // Same rule as the primary: an unparsable id, or one equal to 0, ends the request without
        // a callback.
        if (postid == 0) {
            Log.e("nubia_ad", "+++requestAdKSBak postid is not long");
            return;
        }
        // only request the number of ads still missing
        int reqNum = mReqNum;
        // With mReqNum 3 and one primary ad parsed, reqNum becomes 2.
        if (mParseData != null) {
            reqNum = reqNum - mParseData.size();
        }
        // Nothing is requested when the primary already filled the quota (e.g. 3 requested, 3
        // parsed); the method then returns without calling any listener method.
        if (reqNum <= 0) {
            return;
        }
        KsScene scene = new KsScene.Builder(postid).adNum(reqNum).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            public void onError(int code, String msg) {
                LogUtils.i("+++requestAdKSBak onNativeFail reason:" + msg + ",code:" + code);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.NATIVE, "KSNativeAd_Alternate", -1, code);

                // A failed backup still delivers whatever the primary produced; onAdError is
                // reported only when there is nothing to show.
                if (mParseData != null && mParseData.size() > 0) {
                    LogUtils.i("+++requestAdKSBak onadreach:");
                    mNativeListener.onAdReach(mParseData);
                } else {
                    mNativeListener.onAdError(msg, code);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // When the backup returns nothing, the primary's ads, if any, are still delivered
                // instead of an error.
                if (adList == null || adList.size() <= 0) {
                    LogUtils.i("+++requestAdKSBak 广告返回为空2");
                    mAdSlotConfigInfoBak.requestid = Config.getReqId();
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

                List<NativeResponse> parseData = paseKSData(adList);
                if (mParseData != null) {
                    // The backup results are appended to the primary ones, so onAdReach gets the
                    // combined list, e.g. 1 primary plus 2 backup gives 3 entries.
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
                    // The backup report carries the primary slot's imp_ids, so both reports share
                    // the same impression ids.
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

    private void requestTTFeedAd() {
        Log.e("NativeAd", "requestTTFeedAd ttAdManager is null, init");
        TTAdManagerHolder.init(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent, new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                // An SDK init failure goes to the backup slot when one exists, otherwise to
                // onAdError. This path sends no sendReqTTAd report.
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
                    // The method returns here without calling any listener method.
                    if (ttAdManager == null) {
                        Log.e("NativeAd", "requestTTFeedAd ttAdManager is null.");
                        return;
                    }

                    // A non-numeric width or height throws here and lands in the catch below,
                    // which only prints the stack trace.
                    int asswidth = Integer.parseInt(mAdSlotConfigInfo.width);
                    int assheight = Integer.parseInt(mAdSlotConfigInfo.height);
                    // Missing sizes are filled in. Both 0 or below gives 640x320. A width of 0
                    // with a height of 200 gives 200x200, and the reverse also gives a square.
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

                            if (mAdSlotConfigInfo.bakAdSlotConfigInfo == null) {
                                onAdError(message, code);
                            } else {
                                LogUtils.i("requestTTFeedAd onNativeFail requestAdBak");
                                requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                            }
                        }

                        @Override
                        public void onFeedAdLoad(final List<TTFeedAd> ad) {
                            // Parsing, reporting and the listener calls all run inside the
                            // Runnable given to Utils.post, not directly in the SDK callback.
                            Utils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mParseData = paseTTData(ad);
                                    if (mParseData != null && mParseData.size() > 0) {
                                        mAdSlotConfigInfo.requestid = Config.getReqId();
                                        int is_download = 0;
                                        // Only the first ad's interaction type sets is_download
                                        // for the whole batch. TT uses type 4 here, while the KS
                                        // paths use type 1.
                                        if (4 == ad.get(0).getInteractionType()) {
                                            is_download = 1;
                                        }
                                        LogUtils.i("onFeedAdLoad getInteractionType():" + ad.get(0).getInteractionType() + ",is_download:" + is_download);
                                        String appName = "";
                                        // This builds a comma-joined list of compliance app names
                                        // and skips null ads and empty names, e.g. "A,B". It is
                                        // stored in downAppname before the report so the report
                                        // carries it.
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

                                        // Same partial-fill rule as the KS path: fewer ads than
                                        // mReqNum with a backup configured means the backup is
                                        // asked, otherwise the short list is delivered.
                                        if (mReqNum > mParseData.size() && mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                            LogUtils.i("onFeedAdLoad onNative num low requestAdBak");
                                            requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                        } else {
                                            LogUtils.i("onFeedAdLoad onAdReach adslotId:" + mAdSlotConfigInfo.adslotId);
                                            mNativeListener.onAdReach(mParseData);
                                        }
                                    } else {
                                        mAdSlotConfigInfo.requestid = Config.getReqId();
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
}
