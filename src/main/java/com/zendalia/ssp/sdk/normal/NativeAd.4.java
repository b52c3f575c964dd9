package com.zendalia.ssp.sdk.normal;

import android.text.TextUtils;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool.AdType;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.sdk.AdSlotConfigInfo;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.NativeAdListener;
import java.util.List;

/**
 * 原生广告处理类<br>
 *         1. 请求广告成功之后数据解析 <br>
 *         2. 把解析到的信息封装成对象{@link NativeResponse}<br>
 */
public final class NativeAd extends AbsNormalAd {
    /**
     * Receives the parsed ads on success or the error when nothing can be delivered; both the
     * primary and the backup paths report through it.
     */
    NativeAdListener mNativeListener;
    /**
     * Shared by the primary and backup requests: the backup path appends to it, so a delivered
     * list holds primary ads first, then backup ads.
     */
    List<NativeResponse> mParseData;
    /**
     * Expected number of ads; a primary result smaller than this switches to the backup slot when
     * one is configured.
     */
    int mReqNum = 1;
    /**
     * Replaced on every request, so a backup request drops the primary manager.
     */
    private BaiduNativeManager mBaiduNativeManager;

    /**
     * Requests a feed ad from Baidu for the primary slot. Each outcome takes a new request id,
     * reports through sendReqTTAd, then either notifies mNativeListener or hands over to the
     * backup slot via requestAdBak.
     */
    public void requestAdBaidu(final String adPlaceId){
        LogUtils.i("requestAdBaidu requestAd adPlaceId:" + adPlaceId);
        LogUtils.i("requestAdBaidu requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId);
        LogUtils.i("requestAdBaidu requestAd adslotId:" + mAdSlotConfigInfo.adslotId);
        mBaiduNativeManager = new BaiduNativeManager(mContextWeak.get(), adPlaceId);
        mBaiduNativeManager.setAppSid(mAdSlotConfigInfo.dspAppId);

        int mImageWidth = 0;
        int mImageHeight = 0;
        // A non-numeric width or height makes Integer.parseInt throw NumberFormatException before
        // any request is sent.
        if(!TextUtils.isEmpty(mAdSlotConfigInfo.width)){
            mImageWidth = Integer.parseInt(mAdSlotConfigInfo.width);
        }

        if(!TextUtils.isEmpty(mAdSlotConfigInfo.height)){
            mImageHeight = Integer.parseInt(mAdSlotConfigInfo.height);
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
                LogUtils.i("requestAdBaidu onNativeLoad arg0:" + arg0);
                // Parsing, reporting and the listener call for a successful load all run inside
                // this Runnable.
                Utils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (arg0 != null && arg0.size() > 0) {
                            LogUtils.i("requestAdBaidu onNativeLoad adslotId:" + mAdSlotConfigInfo.adslotId + ",arg0:" + arg0.size());
                            mParseData = paseBDData(arg0, mAdSlotConfigInfo.dspAdType);
                            LogUtils.i("requestAdBaidu onNativeLoad parseData:" + mParseData.size());
                            if (mParseData != null && mParseData.size() > 0) {
                                // A fresh id is taken from Config.getReqId() before every report,
                                // on success and on failure alike.
                                mAdSlotConfigInfo.requestid = Config.getReqId();
                                // Decided from the first returned ad only: 1 for a download ad,
                                // otherwise 0. Failure reports pass -1 instead.
                                int interactionType = isDownloadAd(arg0.get(0)) ? 1 : 0;
                                LogUtils.i("requestAdBaidu getInteractionType():" + (interactionType != 0) + ",is_download:" + interactionType);

                                // 收集返回广告的应用包名，逗号分隔
                                String mAppname = "";
                                // Joins the non-empty package names with commas and skips null
                                // ads. For example, packages "a", empty and "b" give "a,b".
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
                                mAdSlotConfigInfo.downAppname = mAppname;

                                // On success the last argument is 0. Empty results report 6, and
                                // onNativeFail passes the SDK error code.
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
                                if (mAdSlotConfigInfo.bakAdSlotConfigInfo != null) {
                                    LogUtils.i("requestAdBaidu onNative num 0 requestAdBak");
                                    requestAdBak(mAdSlotConfigInfo.bakAdSlotConfigInfo.sdkSource, mAdSlotConfigInfo.bakAdSlotConfigInfo);
                                } else {
                                    // -7 is the code used for an empty result on every path that
                                    // has no fallback.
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

            @Override
            public void onNativeFail(int arg0, String arg1, com.baidu.mobads.sdk.api.NativeResponse arg2){
                LogUtils.i("requestAdBaidu onNativeFail reason:" + arg1 + ",errorCode:" + arg0);
                mAdSlotConfigInfo.requestid = Config.getReqId();
                // Unlike onNoAd, the SDK error code itself is reported here, not 6.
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
                // The report uses 6, while the listener still gets the SDK's own code and message.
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
     * Requests the backup slot. No further fallback follows: any outcome either delivers ads or
     * reports an error. Ads already gathered by the primary request are delivered instead of an
     * error when the backup yields none.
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
                        // Note that adSlotConfigInfoBak is used for the reports and request id on
                        // this load path.
                        if (arg0 != null && arg0.size() > 0) {
                            LogUtils.i("requestAdBaiduBak onNativeLoad adslotId:" + adSlotConfigInfoBak.adslotId + ",arg0:" + arg0.size());
                            // Results are appended to the primary results rather than replacing
                            // them, so nothing from the primary request is lost.
                            List parseData = paseBDData(arg0, adSlotConfigInfoBak.dspAdType);
                            if(mParseData!=null){
                                mParseData.addAll(parseData);
                            }else{
                                mParseData = parseData;
                            }
                            // After the append this fails only when both the primary and backup
                            // results are empty.
                            if (mParseData != null && mParseData.size() > 0) {
                                LogUtils.i("requestAdBaiduBak onNativeLoad parseData:" + mParseData.size());
                                adSlotConfigInfoBak.requestid = Config.getReqId();
                                boolean isDown = isDownloadAd(arg0.get(0));
                                // The backup report carries the primary slot's imp_ids.
                                adSlotConfigInfoBak.imp_ids = mAdSlotConfigInfo.imp_ids;
                                int interactionType = isDown ? 1 : 0;
                                LogUtils.i("requestAdBaiduBak getInteractionType():" + (interactionType != 0) + ",is_download:" + interactionType);
                                // The "_Alternate" tag separates backup reports from the primary
                                // "BDNativeAd" ones.
                                RequestAdManager.getInstance().sendReqTTAd(adSlotConfigInfoBak, AdType.NATIVE, "BDNativeAd_Alternate", interactionType, 0);
                                LogUtils.i("requestAdBaiduBak onAdReach adslotId:" + adSlotConfigInfoBak.adslotId);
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
                            // An empty backup still delivers the primary ads if there are any. The
                            // return keeps onAdError from also firing.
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
                // Failure callbacks of the backup request record the id and report on
                // mAdSlotConfigInfo, the primary slot's config.
                mAdSlotConfigInfo.requestid = Config.getReqId();
                RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, AdType.NATIVE, "BDNativeAd_Alternate", -1, arg0);
                // Primary ads take precedence over the backup error, so the listener gets exactly
                // one of onAdReach or onAdError.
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
        // Only stores the id on mAdParameter. The Baidu requests take their app id from the slot's
        // dspAppId instead.
        mAdParameter.appId = appId;
    }

}
