/*
 * Merges a batch of TTFeedAd results into the mParseData list of feedListener.this$1.this$0 and
 * reports the outcome. When the merged list is empty, it still calls sendReqTTAd with download
 * flag -1 and final argument 6, then calls onAdError with code -7. Otherwise it collects the ads'
 * app names, copies imp_ids onto val$adSlotConfigInfoBak, calls sendReqTTAd with final argument 0
 * and hands the whole list to onAdReach.
 */
package com.zendalia.ssp.sdk.normal;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.sdk.AdSlotConfigInfo;
import com.zendalia.ssp.base.utils.LogUtils;

import java.util.List;

class TTFeedAdRunnable implements Runnable {
    final NativeAd$16$1 feedListener;
    final List ttAdList;

    TTFeedAdRunnable(NativeAd$16$1 feedListener, List ttAdList) {
        this.feedListener = feedListener;
        this.ttAdList = ttAdList;
    }

    public void run() {
        // The converted ads are appended to any existing list, so results from earlier batches are
        // kept.
        List list = this.feedListener.this$1.this$0.paseTTData(this.ttAdList);
        if (null != this.feedListener.this$1.this$0.mParseData) {
            this.feedListener.this$1.this$0.mParseData.addAll(list);
        } else {
            this.feedListener.this$1.this$0.mParseData = list;
        }
        if (this.feedListener.this$1.this$0.mParseData == null || this.feedListener.this$1.this$0.mParseData.size() <= 0) {
            // A fresh request id is set on the backup config before each report.
            this.feedListener.this$1.val$adSlotConfigInfoBak.requestid = Config.getReqId();
            RequestAdManager.getInstance().sendReqTTAd(this.feedListener.this$1.val$adSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "TTFeedAd_Alternate", -1, 6);
            if (this.feedListener.this$1.this$0.mParseData == null || this.feedListener.this$1.this$0.mParseData.size() <= 0) {
                this.feedListener.this$1.this$0.mNativeListener.onAdError("广告返回为空", -7);
                return;
            }
            LogUtils.i("requestTTFeedAdBak onadreach:");
            this.feedListener.this$1.this$0.mNativeListener.onAdReach(this.feedListener.this$1.this$0.mParseData);
            return;
        }
        LogUtils.i("requestTTFeedAdBak onFeedAdLoad onAdReach mParseData.size():" + this.feedListener.this$1.this$0.mParseData.size());
        this.feedListener.this$1.val$adSlotConfigInfoBak.requestid = Config.getReqId();
        // The download flag comes from the first ad of this batch only: interaction type 4 gives
        // 1, anything else 0.
        int is_download = 0;
        if (4 == ((TTFeedAd) this.ttAdList.get(0)).getInteractionType()) {
            is_download = 1;
        }
        LogUtils.i("requestTTFeedAdBak onFeedAdLoad getInteractionType():" + ((TTFeedAd) this.ttAdList.get(0)).getInteractionType() + ",is_download:" + is_download);
        String appNames = "";
        // Names are joined with commas, skipping null ads and empty names. Example: "A" then "B"
        // gives "A,B".
        for (int i = 0; i < this.ttAdList.size(); i++) {
            TTFeedAd ttAds = (TTFeedAd) this.ttAdList.get(i);
            if (ttAds != null) {
                ComplianceInfo complianceInfo = ttAds.getComplianceInfo();
                if (complianceInfo != null && !TextUtils.isEmpty(complianceInfo.getAppName())) {
                    if (TextUtils.isEmpty(appNames)) {
                        appNames = appNames + complianceInfo.getAppName();
                    } else {
                        appNames = appNames + "," + complianceInfo.getAppName();
                    }
                }
            }
        }
        LogUtils.i("onFeedAdLoad appName():" + appNames);
        AdSlotConfigInfo mAdSlotConfigInfo = this.feedListener.this$1.this$0.mAdSlotConfigInfo;
        // The names are stored on the outer mAdSlotConfigInfo, whose imp_ids are then copied onto
        // the backup config before sendReqTTAd reads it.
        mAdSlotConfigInfo.downAppname = appNames;
        this.feedListener.this$1.val$adSlotConfigInfoBak.imp_ids = mAdSlotConfigInfo.imp_ids;
        RequestAdManager.getInstance().sendReqTTAd(this.feedListener.this$1.val$adSlotConfigInfoBak, ConstantPool.AdType.NATIVE, "TTFeedAd_Alternate", is_download, 0);
        LogUtils.i("requestTTFeedAdBak onFeedAdLoad onAdReach adslotId:" + this.feedListener.this$1.val$adSlotConfigInfoBak.adslotId);
        this.feedListener.this$1.this$0.mNativeListener.onAdReach(this.feedListener.this$1.this$0.mParseData);
    }
}
