package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.inf.AdCommonDownLoadListener;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsNativeAd;

public final class NativeAd extends AbsNormalAd {
    com.anythink.nativead.api.NativeAd mToponNativeAd;

    /**
     * Lets the caller turn ad data into its own views. The views' ids are then kept to find them
     * again.
     */
    public interface BindDataProxy<T, D> {
        T BindData(D pD);
    }

    /**
     * Holds the data of one ad, with one field per ad network. Each setter acts only on the
     * networks whose field is non-null.
     */
    public class NativeResponse {

        /**
         * Passed as the last argument of every TT and Kuaishou report from this response.
         */
        private int mImpId;
        private StyleParams mBdStyleParams;

        private boolean mIsInstalled;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;
        private TTFeedAd mTTFeedAd;
        private TTNativeExpressAd mNativeExpressAd;
        private Ad adInfo;
        private KsNativeAd mKsNativeAd;
        /**
         * This field hides the outer class's mToponNativeAd. Inside NativeResponse the name means
         * this one.
         */
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        private AdText adTitle;
        private AdImage adImage;

        private BindDataProxy<View, String> titleBindDataProxy;
        private BindDataProxy<View[], String[]> imagsBindDataProxy;

        public void setAdPrivacyListener(final com.baidu.mobads.sdk.api.NativeResponse.AdDownloadWindowListener adDownloadWindowListener) {
            if (mBDFeedAd != null) {
                // The cast needs mBDFeedAd to be an XAdNativeResponse. Any other implementation
                // throws ClassCastException here, before the listener is set.
                final XAdNativeResponse bdfeedAd = (XAdNativeResponse) mBDFeedAd;
                // Wraps the caller's listener so each event is logged first. A null listener is
                // allowed, and then events are only logged. onADFunctionClick is not forwarded.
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
            this.mBdStyleParams = bdStyleParams;
        }

        public void setCommonAdDownloadListener(final AdCommonDownLoadListener adCommonDownLoadListener) {
            // The order decides which listener wins: a Kuaishou ad takes it and returns, then a TT
            // feed or express ad, then adInfo. The Topon ad gets it only when adInfo is null, so a
            // response holding both adInfo and a Topon ad binds only adInfo.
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
            // Only express ads take a dislike callback. For any other ad kind this call does
            // nothing.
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
            // Express ads only. A no-op for other ad kinds.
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
            if (mNativeExpressAd != null) {
                // Show and click are reported before they are forwarded. Render success and
                // failure are only forwarded. Does nothing unless this is an express ad.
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
                        // Status codes used across this class: 0 for show, 1 for click, 3 for
                        // download finished and 4 for installed. The report goes out before the
                        // caller's listener runs.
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

        public void setImagsBindDataProxy(BindDataProxy<View[], String[]> imagsBindDataProxy) {
            this.imagsBindDataProxy = imagsBindDataProxy;
            // The proxy is called at once with adImage.imageUrls, so adImage must be set before
            // this call. A null or empty result throws. Every returned view must be non-null. The
            // ids are kept in the order the proxy returned the views, and a view without an id
            // gives View.NO_ID.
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

        public void setKsVideoPlayListener(final KsNativeAd.VideoPlayListener videoPlayListener) {
            if (mKsNativeAd != null) {
                // Start, ready, error and complete are logged and forwarded. Pause and resume are
                // dropped.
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

        public void setNativeEventListener(final ATNativeEventListener nativeEventListener) {

            if (mToponNativeAd != null) {
                LogUtils.i("setNativeEventListener:");
                mToponNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        // Topon events are reported against the backup slot config when there is
                        // one, else the main config, which is passed on even if null. The third
                        // argument is always 1 here, not mImpId.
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

        public void setTTDownListener(final TTAppDownloadListener downloadListener) {
            // The wrapper is built even when neither TT ad is set. In that case nothing holds it
            // and no events arrive.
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
                    // Download completion is reported as status 3 before the caller hears of it.
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 3, mImpId);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(l, s, s1);
                    }
                }

                @Override
                public void onInstalled(String s, String s1) {
                    LogUtils.i("+++onInstalled  s:" + s + ",s1:" + s1);
                    RequestAdManager.getInstance().reportTTAdImp(NativeAd.this.mAdSlotConfigInfo, 4, mImpId);
                    // mIsInstalled lets the install notice go out once per response, even if
                    // onInstalled fires again. The status-4 report above it runs on every call.
                    // The Kuaishou listener shares the same flag.
                    if (!mIsInstalled) {
                        mIsInstalled = true;
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The task runs on the short pool, off the callback thread. If the
                                // weak reference was cleared, get() returns null and that null
                                // context is passed on as is.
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
            // One wrapper serves both ad kinds. If the feed ad and the express ad are both set,
            // both get the same listener instance.
            if (mTTFeedAd != null) {
                mTTFeedAd.setDownloadListener(targetAdDownloadListener);
            }
            if (mNativeExpressAd != null) {
                mNativeExpressAd.setDownloadListener(targetAdDownloadListener);
            }
        }

        public void setTitlBindDataProxy(BindDataProxy<View, String> titlBindDataProxy) {
            this.titleBindDataProxy = titlBindDataProxy;
            // The proxy must return a non-null view for adTitle.text, or getId() throws a
            // NullPointerException. Its id is what AdText.setValue later looks up.
            adTitle.textViewId = (titlBindDataProxy.BindData(adTitle.text).getId());
        }

        public void setVideoAdListener(TTFeedAd.VideoAdListener videoAdListener) {
            // Feed ads only. The listener is handed over unwrapped, so no report is made here.
            if (mTTFeedAd != null) {
                mTTFeedAd.setVideoAdListener(videoAdListener);
            }
        }

        /**
         * Same as the three-argument form with null as the last argument.
         */
        private void submitCheckViewTaskNew(View findView, Ad newAdInfo) {
            submitCheckViewTaskNew(findView, newAdInfo, null);
        }

        class AdText {
            private int textViewId;
            private String text;

            AdText(String text) {
                this.text = text;
            }

            /**
             * textViewId keeps 0 until setTitlBindDataProxy sets it. When the text view is
             * missing, this throws only if the flag is true; otherwise the title is skipped
             * silently.
             */
            void setValue(View v, boolean ifNotidgetIfNotThrowException) {
                LogUtils.i("setValue textViewId:" + textViewId);
                LogUtils.i("setValue v:" + v);
                TextView textView = v.findViewById(textViewId);
                if (textView != null) {
                    if (!TextUtils.isEmpty(text)) {
                        textView.setText(text);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE, so an empty title keeps its space in the
                        // layout.
                        textView.setVisibility(View.INVISIBLE);
                    }
                } else if (ifNotidgetIfNotThrowException) {
                    throw new RuntimeException("数据和视图不匹配");
                }
            }
        }

        /**
         * Maps Kuaishou download events onto the common listener. Finish and install are reported
         * the same way as for TT ads.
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
                        // Kuaishou gives only one int, so it goes as a string in the first slot
                        // with 0 for the other two. onPaused below does the same.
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
                        // Kuaishou gives no failure detail, so an empty message and -1 are passed.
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


    }
}
