/*
 * Banner ad that can be served either by the SDK's own view or by an ATBannerView, chosen per slot
 * from config. requestShowAd looks up the source type on a new thread; type 7 builds an
 * ATBannerView on the main thread, reports its load, show and click outcomes, and relays them to
 * the app's AdListener, while any other type goes through loadAd. After retryable errors and
 * certain click-state changes, a posted task re-requests the banner, but only while the view is
 * attached and the request type is 1. The nested view sizes itself to screen width times a height
 * ratio and draws its close button, ad mark and logo.
 */
package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.common.ToponAdInitManager;
import com.zendalia.ssp.base.core.frame.listeners.ClickAdStateChangListener;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;

public class BannerAd extends AbsNormalAd implements ClickAdStateChangListener {

    /**
     * Width and height used for the ATBannerView layout; both stay 0 unless setWidth and setHeight
     * are called before the banner is built.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private ATBannerView mToponBannerView;

    public BannerAd(Activity activity, String adslotid) {
        super(activity, adslotid, ConstantPool.AdType.BANNER, "");
        mIsCarousel = false;
    }

    /**
     * A carousel banner is not registered in the slot-id registry, and its view keeps its state
     * when detached.
     */
    public BannerAd(Activity activity, String adslotid, boolean isCarousel) {
        super(activity, adslotid, ConstantPool.AdType.BANNER, "");
        mIsCarousel = isCarousel;
    }


    /**
     * Only these error codes schedule an automatic reload; any other code ends with the error
     * being reported.
     */
    private boolean canReloadAd(int code) {
        return code == -1280 || code == 6 || code == -2 || code == -3 || code == -4;
    }

    /**
     * Relies on mAdSlotConfigInfo being non-null, which holds on the type-7 path because that
     * value came from its sdkSource. All view work is posted to the main thread.
     */
    private void reqToponBannerAd() {
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {

                // The library is initialised with the slot's dsp app id and key before the view is
                // created and given its placement id.
                ToponAdInitManager.init(mContextWeak.get(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.dspAppKey);

                mToponBannerView = new ATBannerView(mContextWeak.get());
                mToponBannerView.setPlacementId(mAdSlotConfigInfo.dspAdslotId);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
                mToponBannerView.setLayoutParams(layoutParams);

                mToponBannerView.setBannerAdListener(new ATBannerExListener() {

                    @Override
                    public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {
                        LogUtils.d("+++reqToponBannerAd onDeeplinkCallback b :" + b + ",b1:" + b1);
                        LogUtils.d("+++reqToponBannerAd onDeeplinkCallback atAdInfo :" + atAdInfo);
                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                        LogUtils.d("+++reqToponBannerAd onDownloadConfirm atAdInfo :" + atAdInfo);
                        LogUtils.d("+++reqToponBannerAd onDownloadConfirm atNetworkConfirmInfo :" + atNetworkConfirmInfo);


                    }

                    @Override
                    public void onBannerLoaded() {
                        LogUtils.d("+++reqToponBannerAd onBannerLoaded mAdListener:" + mAdListener);
                        // A fresh request id is assigned before each outcome report, on success
                        // and failure alike.
                        mAdSlotConfigInfo.requestid = Config.getReqId();
                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.BANNER, "BannerAd-TopOn", -1, 0);


                        if (mAdListener != null) {
                            mAdListener.onAdReady();
                        }
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {

                        LogUtils.d("+++reqToponBannerAd onBannerFailed adError:" + adError);
                        mAdSlotConfigInfo.requestid = Config.getReqId();
                        // The failure is reported with the library's error code parsed as an int;
                        // a success report above uses 0 in the same position.
                        RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.BANNER, "BannerAd-TopOn", -1, Integer.parseInt(adError.getCode()));

                        if (mAdListener != null) {

                            // The try covers only the listener call and the log line before it.
                            try {

                                LogUtils.i("+++reqToponBannerAd onNoAdError:" + adError.getDesc() + ",code:" + adError.getCode());
                                mAdListener.onAdError(adError.getDesc(), Integer.parseInt(adError.getCode()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onBannerClicked(ATAdInfo atAdInfo) {
                        LogUtils.d("+++reqToponBannerAd onBannerClicked atAdInfo:" + atAdInfo);
                        // Click report; onBannerShow makes the same call with 0 as the second
                        // argument where this passes 1.
                        RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 1, 1);

                        if (mAdListener != null) {
                            mAdListener.onClickAd(0);
                        }

                    }

                    @Override
                    public void onBannerShow(ATAdInfo atAdInfo) {
                        LogUtils.d("+++reqToponBannerAd onBannerShow atAdInfo:" + atAdInfo);
                        RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 0, 1);
                        if (mAdListener != null) {
                            mAdListener.onDisplayAd();
                        }

                    }

                    // Auto-refresh results are only logged and never reach the listener.
                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                        LogUtils.d("+++reqToponBannerAd onBannerAutoRefreshed atAdInfo:" + atAdInfo);

                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        LogUtils.d("+++reqToponBannerAd onBannerAutoRefreshFail adError:" + adError);

                    }

                    // The library's close is relayed as close type 0.
                    @Override
                    public void onBannerClose(ATAdInfo atAdInfo) {
                        LogUtils.d("+++reqToponBannerAd onBannerClose atAdInfo:" + atAdInfo);
                        if (mAdListener != null) {
                            mAdListener.onCloseAd(0);
                        }

                    }
                });
                // Loading starts only after every callback is attached.
                mToponBannerView.loadAd();

            }
        });


    }

    /**
     * An overload of the base requestAd(int[]), not an override; it only routes by type.
     */
    private void requestAd(int reqType) {
        LogUtils.d("+++BannerAd requestAd reqType:" + reqType + ",mIsTakuAdnAd:" + mIsTakuAdnAd);


        // 7: TopOn banner
        if (7 == reqType) {
            reqToponBannerAd();
        } else {
            loadAd();
        }
    }

    /**
     * Re-requests through the controller, reusing the stored parameters and error info, when the
     * view is still attached and the last request type was 1. Both branches make the same call
     * whatever mIsBiding is.
     */
    private Runnable recycleTask = new Runnable() {

        @Override
        public void run() {
            if (getAdView().isAttachToWindow()) {
                if (mReqType == 1) {
                    mAdInfo.isShow = false;
                    if (mIsBiding) {
                        mAdController.requestAd(mAdParameter, mErrorInfo, BannerAd.this);
                    } else {
                        mAdController.requestAd(mAdParameter, mErrorInfo, BannerAd.this);
                    }
                }
            }
        }
    };

    /**
     * Returns the ATBannerView once reqToponBannerAd has created it. Because creation is posted to
     * the main thread, a call made before then gets the SDK's own view, which is shown first.
     */
    public View getBannerAdView() {

        LogUtils.d("getBannerAdView mToponBannerView:" + mToponBannerView);
        if (mToponBannerView != null) {

            return mToponBannerView;
        }
        showAdView();
        return getAdView();
    }

    @Override
    protected AbsAdView createAdView(Context context) {

        return new BannerAdView(context);
    }

    @Override
    protected String getDefaultImg() {
        LogUtils.d("defaultImg:" + "nubia_ad/default_banner.jpg");
        return "nubia_ad/default_banner.jpg";
    }

    /**
     * Close type 4 keeps the ad; any other type removes it.
     */
    @Override
    protected void onAdClose(int type) {
        if (type != 4) {
            removeSelf();
        }
    }

    @Override
    public void onAdError(String msg, int errCode) {
        if (!canReloadAd(errCode)) {
            super.onAdError(msg, errCode);
            return;
        }

        super.onAdError(msg, errCode);
        // Reload delay is at least one minute: an interval of 30000 gives 60000, and one of 90000
        // gives 90000.
        Utils.postDelayed(recycleTask, Math.max(Config.BANNER_REQUEST_INTERVAL, 60 * 1000));
    }

    @Override
    public void onClickAdStateChang(int positon) {
        // States 1 and 16 cancel a pending reload; 2, 17 and 18 schedule one after a second.
        switch (positon) {
            case 1:
            case 16:
                Utils.removeCallbacks(recycleTask);
                break;
            case 2:
                Utils.postDelayed(recycleTask, 1000);
                break;
            case 17:
            case 18:
                Utils.postDelayed(recycleTask, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void reqAdSuccess() {
    }

    /**
     * Runs on a new thread; only the type-7 path posts work back to the main thread.
     */
    public void requestShowAd() {
        LogUtils.d("+++BannerAd requestShowAd :");

        new Thread(new Runnable() {

            @Override
            public void run() {
                LogUtils.i("+++BannerAd requestAd run thread,mIsTakuAdnAd:" + mIsTakuAdnAd);

                // With this flag set, the config lookup is skipped and the SDK's own load runs.
                if (mIsTakuAdnAd) {
                    loadAd();
                    return;

                }

                int reqType = getReqAdType();
                requestAd(reqType);

            }
        }).start();

    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setIsTakuAdn(boolean mIsTakuAdnAd) {
        this.mIsTakuAdnAd = mIsTakuAdnAd;
    }

    /**
     * Values outside 0.1 to 1 are ignored; for example, 0.05 or 1.5 leave the ratio unchanged.
     */
    public void setViewScale(Double scale) {
        if (scale < 0.1) {
            return;
        }
        if (scale > 1) {
            return;
        }
        ((BannerAdView) getAdView()).setScale(scale);
    }

    /**
     * The base class receives an empty session id; the given session id and extend string are then
     * written onto mAdParameter.
     */
    public BannerAd(Activity activity, String adslotid, boolean isCarousel, String session_id, String str_extend) {
        super(activity, adslotid, ConstantPool.AdType.BANNER, "");

        mIsCarousel = isCarousel;
        mAdParameter.session_id = session_id;
        mAdParameter.str_extend = str_extend;

    }

    public final class BannerAdView extends AbsAdView {
        /**
         * Height as a fraction of width, used by getViewSize.
         */
        private double SCAL_HEIGHT = 0.16;

        BannerAdView(Context context) {
            super(context);
        }

        private void setScale(Double scale) {
            SCAL_HEIGHT = scale;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        protected void onDetachedFromWindow() {
            // A carousel view skips the whole detach path, so its reload task stays scheduled and
            // its slot id stays registered.
            if (!mIsCarousel) {
                Utils.removeCallbacks(recycleTask);
                super.onDetachedFromWindow();
            }
        }

        /**
         * Cancels any pending reload before releasing the slot and recycling, so the task cannot
         * re-request for a recycled view.
         */
        public void recycleBannerView() {
            Utils.removeCallbacks(recycleTask);
            removeadSlotId();
            recycleView();
        }

        /**
         * Height is width times the ratio, truncated: on a 1080-pixel-wide screen, 1080 × 0.16 =
         * 172.8 gives 172.
         */
        @Override
        public int[] getViewSize() {
            int[] wh = new int[2];
            wh[0] = screenSizes[0];
            wh[1] = (int) (wh[0] * SCAL_HEIGHT);
            return wh;
        }

        @Override
        protected void drawView(Canvas canvas) {

            // The close button is drawn only when enabled; the ad mark and logo are always drawn,
            // scaled by getSmartSize.
            if (mShowCloseView) {
                drawCloseView(canvas, getSmartSize(30), null, getSmartSize(8), getSmartSize(14));
            }
            drawAdMark(canvas, getSmartSize(20), getSmartSize(8));

            drawLogo(canvas,1.0F);
        }
    }

}
