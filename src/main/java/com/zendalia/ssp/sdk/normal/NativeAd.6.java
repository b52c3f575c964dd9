package com.zendalia.ssp.sdk.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.anythink.nativead.api.ATNative;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.SDKInfo;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;

/**
 * Outer wrapper whose install and app-store settings are copied into each click request made
 * through NativeResponse.
 */
public final class NativeAd extends AbsNormalAd {

    /*
     * Wraps a native ad from one of several ad sources and exposes click,
     * download and ad information accessors.
     */
    public class NativeResponse {

        private AdText adTitle;
        private AdText adSub_title;
        private AdText adSource;
        private AdImage adImage;
        private Ad adInfo;
        private boolean mIsInstalled;

        /**
         * Impression id sent with every download and install report from the download listener
         * below.
         */
        private int mImpId;

        /**
         * Only acts when mKsNativeAd is set. Each callback is logged, may report, then forwards to
         * the caller's listener, which may be null.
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
                        // Event code 3 pairs with download finished and 4 with installed; both
                        // carry the same mImpId.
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
                        // This report runs on every onInstalled call; only the install notice
                        // below is limited to once.
                        RequestAdManager.getInstance().reportTTAdImp(
                                NativeAd.this.mAdSlotConfigInfo, 4, mImpId);

                        // mIsInstalled keeps Utils.sendAdKSInstall to at most one call per
                        // response, even if onInstalled fires again.
                        if (!mIsInstalled) {
                            mIsInstalled = true;
                            // The install notice runs on the short pool, not on the callback's
                            // thread.
                            ThreadManager.getShortPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContextWeak != null) {
                                        // The weak reference can yield null once the Context is
                                        // gone; that value is passed on as is.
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

        /**
         * These setters only record view ids; checkSubView is what matches an id against a layout.
         */
        public void bindingImgUrl(int... imageViews) {
            adImage.imageViewIds = imageViews;
        }

        public void bindingSource(int textViews) {
            adSource.textViewId = textViews;
        }

        public void bindingSub_title(int textViews) {
            adSub_title.textViewId = textViews;
        }

        public void bindingTitle(int textViews) {
            adTitle.textViewId = textViews;
        }

        /**
         * Checks the subview
         */
        void checkSubView(View rl, int textViewId) {
            // A missing view means the bound id is not in this layout, so this fails hard rather
            // than skipping.
            View v = rl.findViewById(textViewId);
            if (v == null) {
                throw new RuntimeException("数据和视图不匹配");
            }
        }

        public void closeClick(View v, int event_track_id,String event_ext) {
            LogUtils.i( "&&&&downloadClick:");
            // Clicks are dropped until isShow is true, and it starts false.
            if (!isShow) {
                return;
            }
            // Clicks on a view more than half covered are ignored. Unlike downloadClick, v must be
            // non-null here.
            if (isViewCovered(v, 0.5f)) {
                return;
            }
            LogUtils.i( "&&&&clickAdDownload:");

            mAdController.clickAdClos(adInfo,event_track_id,event_ext);
            // In monkey-test mode the clicked view is removed from its parent after the click is
            // reported.
            if (SDKInfo.isMonkeyTest) {
                Utils.removeSelf(v); // 点击之后就移除自身
            }
        }

        public void downloadClick(View v, int down_x, int down_y, int up_x, int up_y) {
            LogUtils.i( "&&&&downloadClick:");
            if (!isShow) {
                return;
            }
            // A null view skips the coverage check, so callers can report a click with no view.
            if (v != null) {
                if (isViewCovered(v, 0.5f)) {
                    return;
                }
            }
            LogUtils.i( "&&&&clickAdDownload:");
            // Touch-down and touch-up coordinates are stored on adInfo so clickAdDownload receives
            // them.
            adInfo.down_x = down_x;
            adInfo.down_y = down_y;
            adInfo.up_x = up_x;
            adInfo.up_y = up_y;
            if (adInfo != null) {
                // Settings from the outer NativeAd are copied at click time, so later changes
                // affect the next click.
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

        public String getAdLogoUrl() {
            // mBDFeedAd wins over mTTFeedAd. The TT icon URL is used only when the icon exists and
            // is valid.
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
         * adInfo takes precedence over every other source. Within the else-if chain, an empty Ks
         * or TT source returns "" without trying later sources.
         */
        public String getAdNativeSource() {
            if (adInfo != null) {
                return adInfo.nativ.source;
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
         * Codes are 2 for mTTFeedAd, 3 for mBDFeedAd, 4 for mKsNativeAd, 5 for the outer
         * mToponAtNative, else 1. The first match wins when several are set.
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
         * Requires adInfo to be non-null.
         */
        String getAdUUid() {
            return adInfo.adUUID;
        }

        /**
         * Each call builds a new view for Ks and BD ads from the weakly held Context.
         */
        public View getAdView() {
            if (mTTFeedAd != null) {
               return mTTFeedAd.getAdView();
            }
            if (mKsNativeAd != null) {
                // The Ks video starts muted and does not start on its own over mobile data.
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
         * Order here is TT, Ks, BD, adInfo, then the Topon material. A TT ad without compliance
         * info yields "" without falling through.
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
         * Returns 0 when no source gives a size. When adInfo is set but has no apk, the Topon
         * material is not consulted.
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
         * Same fallthrough as getAppName: a TT ad without compliance info, or adInfo without an
         * apk, yields "".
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
         * The BD value is its publisher and the Ks value its product name. adInfo is checked last
         * here, unlike getAppName.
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
         * adInfo, then the Topon app info. Ks and BD are used only when mTTFeedAd is null, so a TT
         * ad alone yields "".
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

        /**
         * Requires adInfo to be non-null.
         */
        public String getDownloadAppName() {
            return adInfo.app_name;
        }

        public DownloadStatusController getDownloadStatusController() {
            if (mTTFeedAd != null) {
                return mTTFeedAd.getDownloadStatusController();
            }

            return null;
        }

        /**
         * 0.0 means no adInfo; third-party sources give no eCPM here.
         */
        public double getEcpm() {
            if (adInfo != null) {
                return adInfo.ecpm;
            }
            return 0.0;
        }

        /**
         * The TT express view is returned first. Otherwise each call builds a fresh BD feed view,
         * with mBdStyleParams applied only when set.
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

        private TTNativeExpressAd mNativeExpressAd;
        private TTFeedAd mTTFeedAd;
        private KsNativeAd mKsNativeAd;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;
        private StyleParams mBdStyleParams;
        /**
         * Shadows the outer mToponNativeAd; every method in this class reads this inner field.
         */
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        private boolean isShow = false;
    }

    boolean mIsSilentInstall = false;
    boolean mNeedInstallResp = false;
    String mToAppStoreDetaileStyle = "";


    ATNative mToponAtNative;
    com.anythink.nativead.api.NativeAd mToponNativeAd;
}
