package com.zendalia.ssp.sdk.normal;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.inf.AdCommonInteractionListener;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流动小编推广广告
 */
public final class NativeAd extends AbsNormalAd {

    com.anythink.nativead.api.NativeAd mToponNativeAd;

    boolean mIsSilentInstall = false;

    String mSlotId;

    public class NativeResponse {
        private AdText adTitle;
        private AdText adSub_title;
        private AdImage adImage;
        private AdText adSource;
        private BindDataProxy<View[], String[]> imagsBindDataProxy;
        private BindDataProxy<View, String> titleBindDataProxy;
        private TTFeedAd mTTFeedAd;
        private TTNativeExpressAd mNativeExpressAd;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        private boolean isShow = false;
        private View mView = null;
        private Ad adInfo;
        private KsNativeAd mKsNativeAd;

        private int mImpId;

        /**
         * Sources are checked in a fixed order and the first non-null one decides. Each source
         * uses its own value for the download type: 2 for adInfo, 1 for Ks, 4 for TT and 1 for
         * Topon. With no source set the result is false.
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

        /**
         * Only a Topon ad can report an express layout. Every other source returns false.
         */
        public boolean isNativeExpress() {
            if (mToponNativeAd != null) {
                return mToponNativeAd.isNativeExpress();
            }
            return false;
        }

        /**
         * True only for ads carried by adInfo. Those are the ads whose clicks go through
         * mAdController here rather than through a third-party SDK.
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
            if (TextUtils.isEmpty(icon)
                    || (!icon.startsWith("http://") && !icon.startsWith("https://"))) {
                return;
            }
            LogUtils.i("loadImage loadImage");
            mAdController.loadImage(v, icon);
        }

        /**
         * Binds the adInfo fields to the views under v, then starts the visibility check unless an
         * impression was already counted. Does nothing for ads that have no adInfo.
         */
        public void recordImpression(View v) {
            if (adInfo == null) {
                return;
            }
            // A non-null proxy means the title was bound through it. It is cleared here so a
            // second call sets the value directly.
            if (titleBindDataProxy == null) {
                adTitle.setValue(v, false);
            } else {
                titleBindDataProxy = null;
            }
            // With a proxy, the images were bound through it. Only the image view ids are checked,
            // and the proxy is then cleared so the next call binds directly.
            if (imagsBindDataProxy == null) {
                adImage.setValue(v);
            } else {
                for (int viewId : adImage.imageViewIds) {
                    checkSubView(v, viewId);
                }
                imagsBindDataProxy = null;
            }
            // The subtitle is set only when there is text and a target view id. The source needs
            // only a view id.
            if (!TextUtils.isEmpty(adSub_title.text) && adSub_title.textViewId != 0) {
                adSub_title.setValue(v, false);
            }
            if (adSource.textViewId != 0) {
                adSource.setValue(v, false);
            }

            LogUtils.i("v.getId():" + v.getId());
            if (!isShow) {
                submitCheckViewTask(v, adInfo);
            }
            // mView is what scrollIdle compares list children against, so it must be the same view
            // that was bound.
            this.mView = v;
        }

        /**
         * Same as recordImpression but binds no fields. It only starts the visibility check.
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
         * Binds like recordImpression but reports tracker type 0 at once, with no visibility
         * check. isShow keeps it to one report per response.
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
         * Recycles the bitmap stored under Config.TAG_BITMAP_KEY. The view must not draw that
         * bitmap afterwards.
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
         * Wraps the caller's listener so that shows (0) and clicks (1) are reported with mImpId
         * before the callback is forwarded. A null listener is allowed.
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
         * Taku ads are wired by hand here. Afterwards the single non-null SDK source, tried in the
         * order Ks, TT, Baidu, Topon, registers its own callbacks.
         */
        public void registerCommonForInteraction(@NonNull ViewGroup root, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, AdCommonInteractionListener listener) {
            if (NativeAd.this.mIsTakuAdnAd) {
                // This listener is added on every call and fires on every layout pass of root. It
                // stays registered after the first pass.
                root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        submitCheckViewTaskNew(root, adInfo, listener);
                    }
                });
                // Returning false leaves the event unconsumed, so the click listeners still fire.
                // Down and up positions are kept on adInfo.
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
                        return false;
                    }
                });

                LogUtils.i("+++creativeView creativeViewList:" + creativeViews);
                if (creativeViews != null && creativeViews.size() > 0) {
                    for (int i = 0; i < creativeViews.size(); i++) {
                        View creativeView = creativeViews.get(i);
                        LogUtils.i("+++creativeView creativeView:" + creativeView);
                        // Creative views go to clickAdDownload, while plain click views go to
                        // clickAd.
                        creativeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is copied at click time, so a change to
                                // mIsSilentInstall after registration still applies.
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
                // With no click views given, the children of root are collected. The rebuilt list
                // is also the one handed to the Ks or TT registration below.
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

            // Creative views are made non-clickable because the Ks registration receives only
            // clickViews.
            if (mKsNativeAd != null) {
                if (creativeViews != null && creativeViews.size() > 0) {
                    for (int i = 0; i < creativeViews.size(); i++) {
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
                // Baidu gives no clicked view, so the listener receives null.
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
         * Reports shows (0) and clicks (1) with mImpId, then forwards them with a null ad. Does
         * nothing unless mTTFeedAd is set.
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

        /**
         * For Topon only. prepareInfo must be non-null then. The express height is set before
         * rendering, so the container is measured at that height. The order is renderAdContainer,
         * prepare, then onResume.
         */
        public void renderAdContainer(NativeAdView mMainView, View mediaView, NativeAdPrepareInfo prepareInfo) {
            if (mToponNativeAd != null) {
                if (prepareInfo.isNativeExpress()) {
                    mMainView.getLayoutParams().height = prepareInfo.getNativeExpressViewHeight();
                }
                mToponNativeAd.renderAdContainer(mMainView, mediaView);
                mToponNativeAd.prepare(mMainView, prepareInfo);
                mToponNativeAd.onResume();
            }
        }

        public void renderExpress() {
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
            LogUtils.i("scrollIdle");
            // A null list returns early. A missing adInfo is only logged and the check still runs.
            if (list == null) {
                Log.e("NativeAd", "scrollIdle list is null");
                return;
            }
            if (adInfo == null) {
                Log.e("NativeAd", "scrollIdle ad is not nubia ad");
            }
            // Child views are read on the main thread.
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    int count = list.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = list.getChildAt(i);
                        LogUtils.i("scrollIdle v.getId():" + v.getId());
                        LogUtils.i("scrollIdle child:" + v);
                        LogUtils.i("scrollIdle adInfoTemp.view:" + mView);
                        // Only the child that is mView matters. Once it is found, the loop ends
                        // whether or not it was reported.
                        if (v == mView) {
                            if (isShow) {
                                return;
                            }
                            Rect rect = new Rect();
                            boolean localVisibleRect = v.getLocalVisibleRect(rect);
                            // The view must be at least partly on screen, and isViewCovered is
                            // called with 0.5f. Type 0 is reported once, and isShow blocks
                            // repeats.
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
         * adInfo must be non-null. Both fields are set before type 9 is sent so that the report
         * carries them.
         */
        public void sendLossNotices(String reason, double mFloorPrice) {
            adInfo.lossCode = reason;
            adInfo.winPrice = mFloorPrice;
            mAdController.reportTracker(adInfo, 9);
        }

        // winPrice: 获胜者出价
        // secondPrice: 第2出价
        public void sendWinNotices(double winPrice, double secondPrice) {
            adInfo.costPrice = winPrice;
            adInfo.secondPrice = secondPrice;
            mAdController.reportTracker(adInfo, 8);
        }

        /**
         * Only TT ads take the Activity. For other sources this does nothing.
         */
        public void setActivityForDownloadApp(@NonNull Activity activity) {
            if (mTTFeedAd != null) {
                mTTFeedAd.setActivityForDownloadApp(activity);
            }

        }
    }


}
