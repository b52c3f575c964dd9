package com.zendalia.ssp.sdk.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.StyleParams;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.core.common.BdAdManagerHolder;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.inf.AdCommonDownLoadListener;
import com.zendalia.ssp.sdk.inf.AdCommonInteractionListener;
import com.kwad.sdk.api.KsNativeAd;
import java.util.List;

public final class NativeAd extends AbsNormalAd {

    int mReqNum = 1;// 默认请求1条
    String mSlotId;
    String mPkgName;
    boolean mIsSilentInstall = false;

    boolean mNeedInstallResp = false;
    boolean mIsReqNubiaBank = false;
    com.anythink.nativead.api.NativeAd mToponNativeAd;
    String mToAppStoreDetaileStyle = "";

    // 1: SSP, 2: 百度, 3/5: 头条, 4: 快手, 7: Topon
    private void requestAd(int adSourceType) {

        LogUtils.d("NativeAd requestAd reqType:" + adSourceType + ",mIsTakuAdnAd:" + mIsTakuAdnAd);

        // A Taku ADN ad always goes through the base request, whatever adSourceType says.
        if (mIsTakuAdnAd) {
            super.requestAd(null);
        } else if (1 == adSourceType) {
            // SSP requests and unknown source types clear the Nubia flag before the base request.
            mIsReqNubiaBank = false;
            super.requestAd(null);
        } else if (2 == adSourceType) {

            LogUtils.i("requestAdBaidu requestAd dspAppId:" + mAdSlotConfigInfo.dspAppId);
            LogUtils.i("requestAdBaidu requestAd adslotId:" + mAdSlotConfigInfo.adslotId);

            BdAdManagerHolder.getInstance();
            // The Baidu request is only issued from success(), and it is moved onto the main
            // thread.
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
                    // dspAdType "2" selects the express template request. Any other value,
                    // including null, takes the feed path.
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
            // Unknown source types fall back to a plain SSP request.
            mIsReqNubiaBank = false;
            super.requestAd(null);
        }
    }

    public void setIsSilentInstall(boolean isSilentInstall) {
        // This log runs before the assignment, so it shows the previous value.
        LogUtils.i("reqToponNativeAd  setIsSilentInstall mIsSilentInstall:" + mIsSilentInstall + ",mIsTakuAdnAd:" + mIsTakuAdnAd + ",:" + mSlotId);
        this.mIsSilentInstall = isSilentInstall;
    }

    public void setNeedInstallResp(boolean isNeedInstallResp) {
        this.mNeedInstallResp = isNeedInstallResp;
    }

    public void setPackageName(String pkg) {
        this.mPkgName = pkg;
    }

    public void setReqNum(int reqNum) {
        this.mReqNum = reqNum;
    }

    @Override
    protected String getDefaultImg() {
        return null;
    }

    public NativeAd(Context context, String slotId) {
        super(context, slotId, ConstantPool.AdType.NATIVE, "");
        this.mSlotId = slotId;
    }

    @Override
    protected void onAdClose(int reason) {

    }


    public void setToAppStoreDetailStyle(String style) {
        this.mToAppStoreDetaileStyle = style;
    }

    @Override
    protected void reqAdSuccess() {
    }



    public class NativeResponse {

        /**
         * These brand codes are a separate numbering from the adSourceType values in requestAd: TT
         * is 2 here but 3 or 5 there, and Baidu is 3 here but 2 there. Do not mix them.
         */
        public static final int AD_SRC_BRAND_TYPE_SSP = 1;
        public static final int AD_SRC_BRAND_TYPE_TT = 2;
        public static final int AD_SRC_BRAND_TYPE_BD = 3;
        public static final int AD_SRC_BRAND_TYPE_KS = 4;
        public static final int AD_SRC_BRAND_TYPE_TOPON = 5;
        private Ad adInfo;
        private AdText adTitle;
        private AdText adSub_title;
        private AdText adSource;
        private AdImage adImage;
        private BindDataProxy<View[], String[]> imagsBindDataProxy;
        private BindDataProxy<View, String> titleBindDataProxy;
        /**
         * Impression id sent with every TT and Taku download and install report from this
         * response.
         */
        private int mImpId = 1;

        NativeResponse(Ad ad) {
            adInfo = ad;
            // nativ wins over video when both are present. Only the nativ path maps an empty or
            // literal "null" sub_title to "" and sets adImage. If both are null, title, sub-title
            // and image stay null.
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
            // This clears img on the caller's Ad object itself, since adInfo is the same reference
            // as ad.
            adInfo.img = null;
            String label = "";
            // ad_identify 2 labels the ad "广告" and 3 labels it "推广". Any other value gives an
            // empty label, which setValue hides.
            if (ad.ad_identify == 2)
                label = "广告";
            else if (ad.ad_identify == 3)
                label = "推广";
            adSource = new AdText(label);
        }

        class AdText {
            private int textViewId;
            private String text;

            AdText(String text) {
                this.text = text;
            }

            /**
             * Empty text makes the view INVISIBLE, so it keeps its layout space. A missing view
             * only throws when exception is true; otherwise it is ignored.
             */
            void setValue(View v, boolean exception) {
                LogUtils.i("setValue textViewId:" + textViewId);
                LogUtils.i("setValue v:" + v);
                TextView iView = v.findViewById(textViewId);
                if (iView != null) {
                    if (!TextUtils.isEmpty(text)) {
                        iView.setText(text);
                        iView.setVisibility(View.VISIBLE);
                    } else {
                        iView.setVisibility(View.INVISIBLE);
                    }
                } else if (exception) {
                    throw new RuntimeException("数据和视图不匹配");
                }
            }
        }

        public static final int TYPE_COUNT = 17;
        public static final int IMAGS = 1;
        public static final int BIG_IMAG = 3;
        public static final int SMALL_IMAG = 2;

        public static final int BAIDU_BIG_PIC = 4;

        public static final int BAIDU_NATIVE_SANTU = 5;
        public static final int BAIDU_NATIVE_SMART_OPT = 6;
        public static final int BAIDU_NATIVE_SMART_OPT_VIDEO = 7;

        public static final int IMAGE_MODE_IMAGS = IMAGS;
        public static final int IMAGE_MODE_SMALL_IMAG = SMALL_IMAG;// 小图
        public static final int IMAGE_MODE_BIG_IMAG = BIG_IMAG;// 大图
        /**
         * IMAGE_MODE_* values 4 to 7 share their numbers with the BAIDU_* constants above, so one
         * field must never hold both kinds.
         */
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

        public static final int SSPAD_VIDEO = 17;

        public static final int TOPONAD_NORMAL = 18;


        private StyleParams mBdStyleParams;
        private boolean isShow = false;

        private View mView = null;


        /**
         * Collects only leaf views, depth-first in child order. ViewGroups themselves are never
         * added.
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

        private void submitCheckViewTask(View v, Ad adInfo) {
            Utils.runInMainThread(new Runnable() {
                int checktime = 0;

                @Override
                public void run() {
                    // Checks run at most three times, 500 ms apart: checktime goes 0, 1, 2, and
                    // the third covered result reports error -5. The isShow flag makes the
                    // impression tracker fire at most once per response, even if several check
                    // tasks are queued.
                    if (!isShow) {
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
                            // The error impression URLs must be stored before onAdError runs.
                            mErrImpUrl = adInfo.imperrors;
                            onAdError(msg,
                                    -5);
                        }
                    }
                }
            });
        }


        private String mDspAdType = "0";
        private TTFeedAd mTTFeedAd;
        private TTNativeExpressAd mNativeExpressAd;
        /**
         * This field shadows NativeAd.mToponNativeAd; inside NativeResponse the unqualified name
         * always means this one.
         */
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;

        private KsNativeAd mKsNativeAd;
        private boolean mIsInstalled = false;
        private boolean mIsDownloadFinish = false;

        private void bindTTDownloadListener(final AdCommonDownLoadListener listener) {
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadActivel:" + totalBytes + ",currBytes:" + currBytes + ",fileName:" + fileName + ",appName:" + appName);
                    String progress = "0%";
                    // Integer percent, truncated. For example, 1536 of 2048 bytes gives "76%", and
                    // a total of 0 or less stays "0%". The multiply is done in long, so large
                    // sizes do not overflow int.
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
                        // Failure gives the listener an empty message and code -1. The byte counts
                        // are not passed on.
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
                    // Event 4 is reported on every onInstalled call, but mIsInstalled limits the
                    // install upload to once per response.
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 4, mImpId);
                    if (!mIsInstalled) {
                        mIsInstalled = true;
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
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
            // One listener object is shared by the feed ad and the express ad, whichever is
            // present.
            if (mTTFeedAd != null) {
                mTTFeedAd.setDownloadListener(downloadListener);
            }
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setDownloadListener(downloadListener);
            }
        }

        private void bindTakuDownloadListener(final AdCommonDownLoadListener listener) {
            // Uses the response's own mToponNativeAd, which shadows the outer NativeAd field of
            // the same name, and calls the listener without null checks, so both must be set
            // before binding.
            mToponNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                @Override
                public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    listener.onDownloadStarted();
                }

                @Override
                public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    String progress = "0%";
                    if (totalBytes > 0) {
                        // Only progress updates are capped at 100% when currBytes reaches or
                        // passes totalBytes. Pause uses the raw ratio.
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
                    // A failed download is only logged and the listener is not called.
                    LogUtils.i("bindTakuDownloadListener onDownloadFail,fileName:" + fileName + ",appName:" + appName);
                }

                @Override
                public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                    LogUtils.i("bindTTDownloadListener onDownloadFinished,fileName:" + fileName + ",appName:" + appName);
                    // The finish report (event 3) and callback fire only once per response, even
                    // if the SDK repeats onDownloadFinish.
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
                    // The install callback, the event 4 report and the install upload all happen
                    // only on the first onInstalled for this response.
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

        private void submitCheckViewTaskNew(View v, Ad adInfo, AdCommonInteractionListener listen) {
            Utils.runInMainThread(new Runnable() {
                int checktime = 0;

                @Override
                public void run() {
                    // Same three checks as submitCheckViewTask, but after the last failed check it
                    // stops quietly without reporting an error.
                    if (!isShow) {
                        LogUtils.i("+++submitCheckViewTaskNew");
                        if (!isViewCovered(v, 0.5f)) {
                            mAdController.reportTracker(adInfo,
                                    0);
                            isShow = true;
                            LogUtils.i("+++submitCheckViewTaskNew onAdShow");
                            // Order is tracker, then isShow, then the SDK-level listener, then the
                            // per-call listener.
                            if (mAdListener != null) {
                                mAdListener.onDisplayAd();
                            }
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
    }

    /**
     * Maps bound data D to the view type T it fills, for example a String[] of URLs to a View[].
     */
    public interface BindDataProxy<T, D> {
        T BindData(D d);
    }


}
