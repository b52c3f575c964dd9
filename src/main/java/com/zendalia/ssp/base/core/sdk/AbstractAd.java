/*
 * Drives one ad placement from request to close. requestAd hands the parameters to a controller
 * obtained from DexManager, which calls back onAdReach, onAdError and the timing hooks defined
 * here. A received ad is rendered into the inner AbstractAdView. It is then either shown at once
 * and polled by checkView for at least half visibility, or handed to onAdReady and shown later
 * through showAdView. The outer object and its view share mAd and the mAdInfo flags, so each step
 * reads state another writes. Clicks come from a whole-view click, a touch area, an upward slide
 * or a shake, and closes funnel through closeView, which acts once until isDismiss is reset.
 */
package com.zendalia.ssp.base.core.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendalia.ssp.base.SDKInfo;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.frame.interfaces.IAdControl;
import com.zendalia.ssp.base.core.frame.interfaces.IAdInnerView;
import com.zendalia.ssp.base.core.frame.listeners.AdCloseListener;
import com.zendalia.ssp.base.core.frame.listeners.AdInnerViewOnDrawListener;
import com.zendalia.ssp.base.core.frame.listeners.AdStateChangListener;
import com.zendalia.ssp.base.core.report.error.ErrorInfo;
import com.zendalia.ssp.base.core.report.exception.ReportExceptionManager;
import com.zendalia.ssp.base.core.report.track.ReportTrackerManager;
import com.zendalia.ssp.base.core.request.ad.CloseAdSendProcessor;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.request.ad.bean.AdCloseParameter;
import com.zendalia.ssp.base.core.request.ad.bean.AdParameter;
import com.zendalia.ssp.base.hotfix.DexManager;
import com.zendalia.ssp.base.utils.DrawableUtils;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.AdListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the view through createAdView and react through the abstract hooks; the
 * controller reports back through the AdStateChangListener methods implemented here.
 */
public abstract class AbstractAd implements AdStateChangListener {
    public AdListener mAdListener;
    /**
     * Current ad. It is replaced by onAdReach, by showDefaultAd and by the splash fallback to
     * nextNormalAd, and the inner view's draw and touch code reads it on every event.
     */
    protected Ad mAd;
    /**
     * Copied into each ad's isCarousel just before rendering, so it must be set before the ad
     * arrives.
     */
    protected boolean mIsCarousel = false;
    protected boolean mShowCloseView = false;
    /**
     * Stays -1 when no brand image is set; when set and the ad's is_brand_pormotion is nonzero,
     * showAdView overlays this resource and the draw helpers pass true for the brand case.
     */
    protected int mResId = -1;
    /**
     * Created lazily by getAdView and kept for the life of this object; reached directly elsewhere
     * only after a null check.
     */
    private AbstractAdView mAdView;
    /**
     * When true, onAdReach and showReqAd no longer show the ad and only send a timeout track
     * (codes 8 and 9).
     */
    protected boolean isClosed = false;
    protected boolean mIsCountControl = false;
    /**
     * Set to true by the shake, touch-area and slide click paths; the whole-view onClick path
     * leaves it unchanged.
     */
    protected boolean mIsSspClick = false;
    /**
     * Both sensor fields are filled on the first draw of a shake ad and let onDetachedFromWindow
     * unregister the listener.
     */
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener = null;
    /** Set for a requested ad loaded without show-now; showAdView then starts its checkView. */
    private boolean mCheckOnShow = false;
    /**
     * Chooses requestBidingAd over requestAd in requestAd.
     */
    public boolean mIsBiding = false;
    /**
     * When true, onAdReach skips rendering and calls onAdReady directly.
     */
    public boolean mIsTakuAdnAd = false;
    /**
     * Per-axis thresholds in m/s²; exceeding any one of them counts as a shake. They are read on
     * every sensor event, so setShakeSensor takes effect at once.
     */
    public int mXShake = 10, mYShake = 10, mZShake = 12;
    /**
     * 错误监测 上报数据
     **/
    long[] mErrImpTime = new long[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Weak so that the ad does not keep an Activity alive; get() may return null once the context
     * is collected.
     */
    protected WeakReference<Context> mContextWeak;
    /**
     * Performs requests, impression and click tracking, coverage tests and inner view creation;
     * every AbstractAd routes these through this one object.
     */
    protected IAdControl mAdController;
    /**
     * Shared flags (isShow, isReady, isDismiss, isShowNow, mAttach, isCloseBtnVisible) that the
     * outer class and the view both read and write.
     */
    protected AdInfo mAdInfo;
    protected ErrorInfo mErrorInfo;
    protected AdParameter mAdParameter;
    /**
     * Request start and end times in ms; requestAd sets the first, onAdReach the second.
     */
    protected long startReqAd = 0;
    protected long endReqAd = 0;
    /**
     * Set by reportErrUrl; used as the tracking URL for request timeouts (code -2) and for show
     * failures (code -5) in onAdError.
     */
    public String mErrImpUrl = "";

    /**
     * 构造
     *
     * @param context
     * @param adSlotId
     * @param appKey
     * @param placeId
     * @param adType
     */
    protected AbstractAd(Context context, String adSlotId, String appKey, String placeId, ConstantPool.AdType adType,
            String adExp) {
        // A null context falls back to the application context from Utils, so mContextWeak itself
        // is never null.
        if (context != null) {
            mContextWeak = new WeakReference<Context>(context);
        } else {
            mContextWeak = new WeakReference<Context>(Utils.getContext());
        }
        mAdInfo = new AdInfo();
        mErrorInfo = new ErrorInfo();
        mAdParameter = new AdParameter(adSlotId, placeId, appKey, adType, adExp);
        // The controller is bound to the same weak reference, so it sees the context only while it
        // is alive.
        mAdController = DexManager.getInstance(mContextWeak.get())
                .getAdControl(mContextWeak);
    }

    /**
     * 上报数据格式
     * {TYPE_REQ_CONNET_START : 1000,
     * TYPE_REQ_CONNET_END : 1500,
     * TYPE_REQ_READ_RESULT_START : 2000,
     * TYPE_DOWN_CONNET_START : 3000,
     * TYPE_DOWN_CONNET_END : 3500,
     * TYPE_DOWN_WRITE_START : 3000,
     * TYPE_DOWN_WRITE_END : 3000
     * TIME_OUT_TIME : 3500}
     */

    private String getTimeJson() {
        // Slots 0 to 3 come from this object's mErrImpTime, filled by onAdStatusChange; slots 4 to
        // 7 come from the view's download timings. A zero means that stage was never recorded.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TYPE_REQ_CONNET_START", mErrImpTime[0]);
            jsonObject.put("TYPE_REQ_CONNET_END", mErrImpTime[1]);
            jsonObject.put("TYPE_REQ_READ_RESULT_START", mErrImpTime[2]);
            jsonObject.put("TYPE_REQ_READ_RESULT_END", mErrImpTime[3]);
            // TIME_OUT_TIME is added only when an ad exists, and the download keys only when the
            // view exists, so a request timeout before any ad yields the four request keys alone.
            if (mAd != null)
                jsonObject.put("TIME_OUT_TIME", mAd.rdto);
            if (mAdView != null) {
                long[] downTimeEndTime = mAdView.getErrImpTime();
                jsonObject.put("TYPE_DOWN_CONNET_START", downTimeEndTime[4]);
                jsonObject.put("TYPE_DOWN_CONNET_END", downTimeEndTime[5]);
                jsonObject.put("TYPE_DOWN_WRITE_START", downTimeEndTime[6]);
                jsonObject.put("TYPE_DOWN_WRITE_END", downTimeEndTime[7]);
            }
        } catch (Exception e) {
            // A JSON failure is only printed; whatever keys were added before it are still
            // returned.
            e.printStackTrace();
        }
        String timeInfo = jsonObject.toString();
        return timeInfo;
    }

    /**
     * 依据下载时间 上报
     */

    private void reportErrImp() {
        // Needs both an ad with an error-tracking URL and a created view; otherwise nothing is
        // sent.
        if (mAd == null || TextUtils.isEmpty(mAd.imperrors)) {
            return;
        }

        if (mAdView == null) {
            return;
        }
        // The failing stage is picked by the first zero timestamp: slot 5 zero means the download
        // connection never finished (code 3); slot 7 zero means the write never finished (code 3);
        // both set means the download worked and the show timed out (code 1).
        long[] downTimeEndTime = mAdView.getErrImpTime();
        // 连接超时
        if (downTimeEndTime[5] == 0) {
            ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 3,
                    "下载资源超时,连接超时", getTimeJson());
        } else if (downTimeEndTime[7] == 0) {
            // 下载超时
            ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 3,
                    "下载资源超时,连接读写流超时", getTimeJson());
        } else {
            ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 1,
                    "展示超时", getTimeJson());
        }
    }

    /**
     * 依据请求广告超时 上报
     */
    private void reportReqErrImp() {
        // Sent only after the controller has supplied an error URL through reportErrUrl; code 4
        // marks a request timeout.
        if (TextUtils.isEmpty(mErrImpUrl)) {
            return;
        }
        ReportTrackerManager.getInstance().reportImpErrorTrack(mErrImpUrl, 4,
                "请求广告超时", getTimeJson());
    }

    /**
     * Called once, from getAdView, with the context that may already be null.
     */
    protected abstract AbstractAdView createAdView(Context context);

    /**
     * Called from showAdView for creative types other than 6, and from the media player's prepared
     * callback.
     */
    protected abstract void onAdViewShow();

    /**
     * Called when an ad has rendered but isShowNow is false, or directly for mIsTakuAdnAd ads; the
     * caller then shows it through showAdView.
     */
    protected abstract void onAdReady();

    /**
     * Fallback creative for onAdError; an empty result means no fallback is shown.
     */
    protected abstract String getDefaultImg();

    /**
     * Called on every onAdReach, before the isClosed check, including re-entry with a splash's
     * nextNormalAd.
     */
    protected abstract void reqAdSuccess();

    /**
     * closeView calls onCloseAd and then onAdClose with the same close type: 2 close button, 3
     * detached, 4 error, 5 click on an insert ad or monkey test.
     */
    protected abstract void onCloseAd(int retCode);

    protected abstract void onAdClose(int closeType);

    /**
     * 显示默认广告
     */
    private void showDefaultAd(Ad ad) {
        // The fallback ad replaces mAd, so later draws and clicks use its fields.
        mAd = ad;
        // Cleared so that a later showAdView does not start checkView for the fallback ad.
        mCheckOnShow = false;
        mAd.isCarousel = mIsCarousel;
        // adViewSize is read as {width, height} and copied only when it has exactly two entries.
        if (mAdParameter.adViewSize != null && mAdParameter.adViewSize.length == 2) {
            mAd.req_h = mAdParameter.adViewSize[1];
            mAd.req_w = mAdParameter.adViewSize[0];
        }
        long startRenderAd = System.currentTimeMillis();
        mAdInfo.isReady = getAdView().renderAdView(mAd);
        // A failed render returns quietly, without calling onAdError again.
        if (!mAdInfo.isReady) {
            int creativeType = mAd.creative_type;
            String imgUrl = mAd.imgurl;
            return;
        }
        if (!mAdInfo.isShowNow) {
            onAdReady();
        } else {
            // When shown now, the show runs in a Runnable posted through Utils.post; isShow is
            // first set to true and then replaced by the view's real result.
            Utils.post(new Runnable() {

                @Override
                public void run() {
                    mAdInfo.isShow = true;
                    mAdInfo.isDismiss = false;
                    mAdInfo.isShow = getAdView().showAdView();
                    LogUtils.d("showDefaultAd onAdReach    isShow : " + mAdInfo.isShow);
                }
            });

        }
    }

    /**
     * Starts a self-rescheduling poll that decides whether the shown ad counts as an impression.
     */
    protected void checkView() {
        // Nothing is checked before the view exists or while the screen is off; no error is raised
        // in either case.
        if (null == mAdView) {
            return;
        }
        if (isScreenOn() == false) {
            return;
        }
        final long startRenderAd = System.currentTimeMillis();
        Utils.post(new Runnable() {

            // Run counter kept inside this one Runnable, so each checkView call counts from zero.
            int checktime = 0;

            @Override
            public void run() {
                LogUtils.i("checkView checktime: " + checktime + ",mAdInfo.isShow:" + mAdInfo.isShow);
                // Runs come 500 ms apart, so the fourth run, about 1500 ms in, fails with -5 if
                // the view never reported itself shown; this fires even when rdto is longer.
                if (checktime > 2 && !mAdInfo.isShow) {
                    LogUtils.d("checkView 广告展现失败");
                    String errorMsg = "广告展现失败 mAdInfo.isShow = " + mAdInfo.isShow;
                    onAdError(errorMsg, -5);
                    return;
                }
                checktime++;
                // Shown and no more than half covered: the close button is redrawn and impression
                // code 0 is sent once, and polling stops.
                if (mAdInfo.isShow && !isViewCovered(mAdView, 0.5f)) {
                    mAdView.showCloseBtn();
                    mAdController.reportTracker(mAd, 0);

                } else {
                    // A splash of creative type 6 that has not passed the check within 1000 ms
                    // switches to its nextNormalAd through onAdReach, which renders and checks the
                    // new ad.
                    if (mAd.ad_type == ConstantPool.AdType.SPLASH.getType()
                            && System.currentTimeMillis() - startRenderAd >= 1000) {
                        if (mAd.creative_type == 6) {
                            Ad nextNorlAd = mAd.nextNormalAd;
                            if (nextNorlAd != null) {
                                onAdReach(nextNorlAd);
                                return;
                            }
                        }
                    }
                    // After mAd.rdto ms the ad is given up on. Example: with rdto 3000 and the
                    // view attached but more than half covered, the runs at 0 to 2500 ms
                    // reschedule and the run at 3000 ms sends code 2. If the view was never
                    // attached, the download-stage report and error -5 follow.
                    if (System.currentTimeMillis() - startRenderAd >= mAd.rdto) {
                        if (mAdInfo.mAttach) {
                            mAdInfo.isShow = false;
                            LogUtils.d("广告被遮挡");
                            String timeJson = getTimeJson();
                            ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 2,
                                    "展示未超过50%", timeJson);
                        } else {
                            mAdInfo.isShow = false;
                            LogUtils.d("3秒内没有被加载到父布局中");
                            reportErrImp();
                            onAdError("3秒内没有被加载到父布局中", -5);
                        }
                    } else {
                        Utils.postDelayed(this, 500);
                    }
                }

            }
        });
    }

    protected void closeView(final int closeType) {
        // Posted, then guarded by isDismiss so that repeated closes (error plus detach, for
        // example) reach the hooks only once until showAdView or a show resets the flag.
        Utils.post(new Runnable() {

            @Override
            public void run() {
                if (mAdInfo.isDismiss) {
                    return;
                }
                LogUtils.i("closeView  closeType : " + closeType);
                onCloseAd(closeType);
                onAdClose(closeType);
                mAdInfo.isDismiss = true;
            }
        });
    }

    /**
     * Synchronized so that two threads cannot each create a view; the result is cast to whatever
     * subtype the caller expects.
     */
    public synchronized <T extends AbstractAdView> T getAdView() {
        if (mAdView == null) {
            mAdView = createAdView(mContextWeak.get());
        }
        return (T) mAdView;
    }

    public boolean isScreenOn() {
        // Uses the PowerManager screen state; checkView skips polling entirely when the screen is
        // off.
        PowerManager pm = (PowerManager) mContextWeak.get().getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            return true;
        }
        return false;
    }

    /**
     * Every caller passes 0.5, meaning the ad counts as visible when no more than half of it is
     * covered.
     */
    protected boolean isViewCovered(View view, float percent) {
        return mAdController.isViewCovered(view, percent);
    }

    @Override
    public void onAdError(String error, int code) {
        LogUtils.e(error + ",error code:" + code);
        closeView(4);
        // Code -2 marks a request timeout; code -5 marks a show failure, reported with the
        // controller's error URL and no timing data.
        if (code == -2) {
            reportReqErrImp();
        }
        if (code == -5) {
            ReportTrackerManager.getInstance().reportImpErrorTrack(mErrImpUrl, 2,
                    "展示未超过50%", "");
        }

        String defaultImg = getDefaultImg();
        LogUtils.d("defaultImg:" + defaultImg);
        if (TextUtils.isEmpty(defaultImg)) {
            LogUtils.e("no default img");

        } else {
            // The fallback ad gets creative type 5 and interaction type 3 and a fixed click URL,
            // and goes through showDefaultAd rather than showReqAd, so it gets no checkView poll.
            Ad ad = new Ad();
            ad.imgurl = defaultImg;
            ad.creative_type = 5;
            ad.interaction_type = 3;
            ad.clkurl = "http://ui.adhost.example/app/detail/5";
            showDefaultAd(ad);
        }
    }

    @Override
    public void onNativeAdReach(List<Ad> ads) {
    }

    @Override
    public void onAdReach(Ad ad) {
        LogUtils.i("onAdReach " + LogUtils.formatDate(System.currentTimeMillis()));
        // Re-entered with a splash's nextNormalAd from checkView and showReqAd, which again
        // updates endReqAd and calls reqAdSuccess.
        mAd = ad;
        endReqAd = System.currentTimeMillis();
        this.reqAdSuccess();
        // An ad arriving after the placement was closed is only reported as a timeout (code 8) and
        // never rendered.
        if (isClosed) {
            ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 8,
                    "请求广告超时(autotime)", getTimeJson());
            return;
        }
        if (mIsTakuAdnAd) {
            onAdReady();
        } else {
            showReqAd();
        }
    }

    @Override
    public void onStart() {
        LogUtils.i("onStartRequestAd " + LogUtils.formatDate(System.currentTimeMillis()));

    }

    protected void removeSelf() {
        // getAdView creates the view first if none exists yet.
        Utils.removeSelf(getAdView());
    }

    /**
     * 聚合,上传输掉警报
     */
    public void reporLossNotice(String reason, double loserBidPrice) {
        mAd.lossCode = reason;
        mAd.winPrice = loserBidPrice;
        mAdController.reportTracker(mAd, 9);
    }

    /**
     * 聚合,上传赢得警报
     */
    public void reporWinNotice(double winBidPrice, double SecondBidPrice) {
        mAd.costPrice = winBidPrice;
        mAd.secondPrice = SecondBidPrice;
        mAdController.reportTracker(mAd, 8);
    }

    /**
     * 记录错误监测的时间点
     */
    @Override
    public void onAdStatusChange(int type) {
        // The type is an index into mErrImpTime, so types 0 to 3 record request stages and a type
        // of 8 or more is ignored.
        if (mErrImpTime.length > type) {
            LogUtils.i("type " + type);
            long errImpTiem = System.currentTimeMillis();
            mErrImpTime[type] = errImpTiem;
        }
    }

    @Override
    public void reportErrUrl(String errImpUrl) {
        mErrImpUrl = errImpUrl;
        LogUtils.e(",reportErrUrl mErrImpUrl:" + mErrImpUrl);
    }

    protected void requestAd(int[] adViewSize) {
        // Locks on the class, so request start-up is serialised across every AbstractAd instance.
        synchronized (AbstractAd.class) {
            // 请求广告
            mAdParameter.adViewSize = adViewSize;
            startReqAd = System.currentTimeMillis();
            LogUtils.i("AbstractAd requestAd mIsBiding:" + mIsBiding);
            if (mIsBiding) {
                // This object is passed as the listener, so results arrive through onAdReach or
                // onAdError.
                mAdController.requestBidingAd(mAdParameter, mErrorInfo, this);
            } else {
                mAdController.requestAd(mAdParameter, mErrorInfo, this);
            }
        }
    }

    public void setBrandPormotionImg(int resId) {
        mResId = resId;
        LogUtils.i("mResId:" + mResId);
    }

    public void setExtend(Map<String, Object> extend) {
        mAdParameter.extend = extend;
    }

    public void setSessionId(String sessionId) {
        mAdParameter.session_id = sessionId;
    }

    /**
     * 设置摇一摇灵敏度
     */
    public void setShakeSensor(int xShake, int yShake, int zShake) {
        mXShake = xShake;
        mYShake = yShake;
        mZShake = zShake;
        LogUtils.i("AbstractAd setShakeSensor xShake:" + xShake + ",yShake:" + yShake
                + ",zShake:" + zShake);
    }

    /**
     * 展示adview 不带检查
     */
    public void showAdView() {
        // No visibility check is made before showing. The view is asked to show only while isShow
        // is false; a deferred requested ad starts checkView once it is shown.
        mAdInfo.isDismiss = false;
        if (!mAdInfo.isShow) {
            mAdInfo.isShow = getAdView().showAdView();
            // A deferred requested ad starts its visibility check here, once; showDefaultAd clears
            // mCheckOnShow, so the fallback ad never triggers it.
            if (mAdInfo.isShow && mCheckOnShow) {
                mCheckOnShow = false;
                checkView();
            }
        }
        LogUtils.d("showAdView    isShow : " + mAdInfo.isShow + ",this:" + this);
    }

    /**
     * 是否显示关闭按钮 默认不显示
     *
     * @param show
     */
    public void showCloseView(boolean show) {
        // Only stored here; the draw helpers decide visibility from mAdInfo.isCloseBtnVisible.
        mShowCloseView = show;
    }

    /**
     * 显示请求到的广告
     */
    public void showReqAd() {
        mAd.isCarousel = mIsCarousel;
        if (mAdParameter.adViewSize != null && mAdParameter.adViewSize.length == 2) {
            mAd.req_h = mAdParameter.adViewSize[1];
            mAd.req_w = mAdParameter.adViewSize[0];
        }
        final long startRenderAd = System.currentTimeMillis();
        // Show-now ads start checkView before rendering, so render time counts against the poll's
        // 1500 ms and rdto limits; deferred ads wait for showAdView.
        mCheckOnShow = !mAdInfo.isShowNow;
        if (mAdInfo.isShowNow) {
            checkView();
        }
        // renderAdView also returns false when the inner view throws, and that case takes the same
        // -4 path.
        mAdInfo.isReady = getAdView().renderAdView(mAd);
        if (!mAdInfo.isReady) {
            String errorMsg = "广告渲染失败，" + "createType:" + mAd.creative_type + "\n ImgUrl : "
                    + mAd.imgurl + ", mAd.creative_type"
                    + mAd.creative_type;
            LogUtils.d("onAdReach errorMsg : " + errorMsg);
            // A splash of creative type 6 with a nextNormalAd falls back to it instead of failing;
            // any other ad ends in onAdError with -4.
            if (mAd.ad_type == ConstantPool.AdType.SPLASH.getType()) {
                if (mAd.creative_type == 6) {
                    Ad nextNorlAd = mAd.nextNormalAd;
                    if (nextNorlAd != null) {
                        onAdReach(nextNorlAd);
                        return;
                    }
                }
            }

            onAdError(errorMsg, -4);
            return;
        }
        LogUtils.d("onAdReach mAdInfo.isShowNow : " + mAdInfo.isShowNow);
        if (!mAdInfo.isShowNow) {
            onAdReady();
        } else {
            LogUtils.d("onAdReach isClosed : " + isClosed);
            // Closed while rendering: only a render-timeout track (code 9) is sent and nothing is
            // shown.
            if (isClosed) {

                ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 9,
                        "渲染广告超时(autotime)", getTimeJson());
                return;
            }
            // Rendering that took rdto ms or more is treated as a timeout. Example: rdto 3000 and
            // a 3200 ms render lead to the splash fallback or to error -3.
            if (System.currentTimeMillis() - startRenderAd >= mAd.rdto) {
                String errorMsg =
                        "广告渲染超时   超时时间 ：" + mAd.rdto
                                + "\n ImgUrl : " + mAd.imgurl + ", mAd.creative_type"
                                + mAd.creative_type;
                LogUtils.d("onAdReach    errorMsg : " + errorMsg);
                if (mAd.ad_type == ConstantPool.AdType.SPLASH.getType()) {
                    if (mAd.creative_type == 6) {
                        Ad nextNorlAd = mAd.nextNormalAd;
                        if (nextNorlAd != null) {
                            onAdReach(nextNorlAd);
                            return;
                        }
                    }
                }
                onAdError(errorMsg, -3);
                return;
            }
            // isShow is set before the posted show runs, so a checkView poll in between treats the
            // ad as shown; the post then stores the real result.
            mAdInfo.isShow = true;
            mAdInfo.isDismiss = false;
            Utils.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        mAdInfo.isShow = getAdView().showAdView();
                        LogUtils.d("onAdReach    isShow : " + mAdInfo.isShow);
                    } catch (Exception e) {
                        // A thrown show is not rethrown; its crash text is sent as code 1.
                        String ret = ReportExceptionManager.getInstance().readCrashInfo(e);
                        ReportTrackerManager.getInstance().reportImpErrorTrack(mAd.imperrors, 1,
                                "展示广告失败", ret);
                    }
                }
            });
        }

    }

    /**
     * Inner, non-static view that reads the outer mAd and mAdInfo directly; getAdView keeps one
     * per AbstractAd.
     */
    public abstract class AbstractAdView extends FrameLayout implements View.OnClickListener {
        /**
         * Created by the controller with the size from getViewSize and filling the whole frame.
         */
        public IAdInnerView innerView;
        /**
         * Touch rectangle returned by the last click-area draw; null disables area clicks.
         */
        private RectF clkArea;
        /**
         * Touch rectangle of the close control, set by whichever of the three close or progress
         * draws ran last; null disables closing by touch.
         */
        private RectF closeArea;
        protected int[] screenSizes;

        /**
         * 监听原始mediap prepared
         */
        public MediaPlayer.OnPreparedListener mPrepareListen = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtils.i("onPrepared");
                onAdViewShow();
            }
        };

        @SuppressLint("ClickableViewAccessibility")
        protected AbstractAdView(Context context) {
            super(context);
            // Screen size is read once; getSmartSize scales from its width.
            screenSizes = Utils.getScreenSize(true);

            // Both setters are final overrides that ignore the argument, so these calls install
            // the view's own touch handler and make the view its own click listener.
            setOnTouchListener(null);
            setOnClickListener(null);
            // getViewSize is abstract and runs here, before a subclass's field initialisers, so it
            // must not depend on them.
            int[] size = getViewSize();
            innerView = mAdController.getAdInnerView(context, size[0], size[1]);
            // Every draw of the inner view is routed to the subclass's drawView.
            innerView.setOnDrawListener(new AdInnerViewOnDrawListener() {

                @Override
                public void onAdDraw(Canvas canvas) {
                    drawView(canvas);
                }
            });
            // -1 is MATCH_PARENT in both directions.
            addView(innerView.getView(), new FrameLayout.LayoutParams(-1, -1));
        }

        private void showCloseBtn() {
            // postInvalidate may be called from any thread and triggers drawView again, which then
            // draws the close control.
            if (mAdInfo.isCloseBtnVisible) {
                innerView.getView().postInvalidate();
            }
        }

        /**
         * 绘制广告标识
         *
         * @param canvas 画布
         * @param endx X轴结束点
         * @param endy Y轴结束点
         */
        protected void drawAdMark(Canvas canvas, int endx, int endy) {
            if (mAd == null) {
                return;
            }

            // ad_identify 1 draws nothing; 2 and 3 pick one of two labels; any other value also
            // draws nothing.
            if (mAd.ad_identify == 1) {
                return;
            }

            String markTxt = "";
            if (mAd.ad_identify == 2) {
                markTxt = "广告";
            } else if (mAd.ad_identify == 3) {
                markTxt = "推广";
            }
            if (TextUtils.isEmpty(markTxt)) {
                return;
            }
            innerView.drawText(canvas, markTxt, endx, endy, Utils.dp2px(0),
                    Gravity.LEFT | Gravity.TOP, false, true);
        }

        /**
         * 绘制点击区域
         *
         * @param canvas
         * @param endx
         * @param text
         * @param endy
         */
        protected void drawClickView(Canvas canvas, int endx, String text, int endy) {
            if (mAd == null) {
                return;
            }
            LogUtils.i("drawView mAd.click_region_restrict:" + mAd.click_region_restrict);
            // With no region restriction, clkArea is cleared and clicks come only through onClick
            // on the whole view.
            if (mAd.click_region_restrict == 0) {
                clkArea = null;
                return;
            }

            // Types 3 and 6 draw a slide hint, 2 and 5 a shake hint with a sensor, and any other
            // type a tap area; a brand ad with mResId set passes true. Empty text becomes "×".
            switch (mAd.interactive_type) {
                case 3: // 上滑
                case 6:
                    if (mAd.is_brand_pormotion != 0 && mResId != -1) {
                        clkArea = innerView.drawAdSlide(canvas,
                                TextUtils.isEmpty(text) ? "×" : text, Utils.dp2px(14), endy,
                                getSmartSize(30), true, 200, 200);
                    } else {
                        clkArea = innerView.drawAdSlide(canvas,
                                TextUtils.isEmpty(text) ? "×" : text, Utils.dp2px(14), endy,
                                getSmartSize(30), false, 200, 200);
                    }
                    break;
                case 2: // 摇一摇
                case 5:
                    // Registered once per AbstractAd, on the first draw of a shake type. It is
                    // unregistered after the first shake or on detach.
                    if (mSensorEventListener == null) {

                        // The accelerometer reading includes gravity, so a phone lying flat reads
                        // about 9.8 on z; with the default 12 the z test needs extra motion.
                        mSensorEventListener = new SensorEventListener() {
                            @Override
                            public void onSensorChanged(SensorEvent event) {

                                float x = event.values[0]; // x轴方向的重力加速度，向右为正
                                float y = event.values[1]; // y轴方向的重力加速度，向前为正
                                float z = event.values[2]; // z轴方向的重力加速度，向上为正
                                LogUtils.i("x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y
                                        + "；z轴方向的重力加速度" + z);
                                LogUtils.i("AbstractAd setShakeSensor mXShake:" + mXShake
                                        + ",mYShake:" + mYShake + ",mZShake:" + mZShake);
                                if (Math.abs(x) > mXShake || Math.abs(y) > mYShake
                                        || Math.abs(z) > mZShake) {
                                    // With no ad the event is ignored and the listener stays
                                    // registered.
                                    if (mAd == null) {
                                        return;
                                    }
                                    // Unregistered before acting, so one shake produces one click.
                                    mSensorManager.unregisterListener(this);
                                    // The impression (code 0) is sent only when no more than half
                                    // the view is covered; the click is sent either way.
                                    if (!isViewCovered(mAdView, 0.5f)) {
                                        mAdController.reportTracker(mAd, 0);
                                    }
                                    mIsSspClick = true;
                                    LogUtils.i("onSensorChanged：" + mAd.interaction_type);
                                    onClickAd(mAd.interaction_type);
                                    mAdController.clickAd(mAd);
                                }
                            }


                            @Override
                            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                            }
                        };
                        // Kept in the field so that onDetachedFromWindow can unregister the same
                        // listener.
                        mSensorManager = (SensorManager) mContextWeak.get()
                                .getSystemService(Context.SENSOR_SERVICE);
                        mSensorManager.registerListener(mSensorEventListener,
                                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                SensorManager.SENSOR_DELAY_NORMAL);

                    }

                    if (mAd.is_brand_pormotion != 0 && mResId != -1) {
                        clkArea = innerView.drawAdShake(canvas,
                                TextUtils.isEmpty(text) ? "×" : text, Utils.dp2px(14), endy,
                                getSmartSize(30), true, 200, 200);
                    } else {
                        clkArea = innerView.drawAdShake(canvas,
                                TextUtils.isEmpty(text) ? "×" : text, Utils.dp2px(14), endy,
                                getSmartSize(30), false, 200, 200);
                    }
                    break;
                default: // 点击区域
                    if (mAd.is_brand_pormotion != 0 && mResId != -1) {
                        clkArea = innerView.drawAdClick(canvas,
                                TextUtils.isEmpty(text) ? "×" : text, endx, endy,
                                getSmartSize(30), true);
                    } else {
                        clkArea = innerView.drawAdClick(canvas,
                                TextUtils.isEmpty(text) ? "×" : text, endx, endy,
                                getSmartSize(30), false);
                    }
                    break;
            }
        }

        /**
         * 绘制关闭按钮
         *
         * @param canvas
         * @param endx
         * @param text
         * @param endy
         * @param size
         */
        protected void drawCloseView(Canvas canvas, int endx, String text, int endy, int size) {
            if (mAd == null) {
                return;
            }
            // While the close button is hidden, closeArea is cleared so that a touch cannot close
            // the ad.
            if (!mAdInfo.isCloseBtnVisible) {
                closeArea = null;
                return;
            }
            closeArea = innerView.drawText(canvas, TextUtils.isEmpty(text) ? "×" : text,
                    endx, endy, size, Gravity.RIGHT | Gravity.TOP, true);
        }

        /**
         * 绘制插屏关闭按钮
         *
         * @param canvas
         * @param endx
         * @param text
         * @param endy
         * @param size
         */
        protected void drawInsertCloseView(Canvas canvas, int endx, String text, int endy,
                int size) {
            if (mAd == null) {
                return;
            }
            // Same visibility rule as drawCloseView, but the control is centred along the bottom
            // edge.
            if (!mAdInfo.isCloseBtnVisible) {
                closeArea = null;
                return;
            }
            closeArea = innerView.drawInsertClose(canvas, TextUtils.isEmpty(text) ? "×" : text,
                    endx, endy, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }

        protected void drawLogo(Canvas canvas, float ratio) {
            // The ratio is passed straight through to the inner view.
            innerView.drawAdLogo(canvas, ratio);
        }


        /**
         * 绘制倒计时
         *
         * @param canvas   画布
         * @param endx     倒计时位置 终点X轴
         * @param text     倒计时文字
         * @param endy     倒计时位置 终点Y轴
         * @param progress 进度百分比
         */
        protected void drawProgressView(Canvas canvas, int endx, String text, int endy,
                long progress) {

            if (mAd == null) {
                return;
            }
            // The countdown doubles as the close control: its rectangle becomes closeArea, and it
            // is cleared while the close button is hidden.
            if (!mAdInfo.isCloseBtnVisible) {
                closeArea = null;
                return;
            }
            closeArea = innerView.drawAdProccess(canvas, TextUtils.isEmpty(text) ? "×" : text,
                    endx, endy, getSmartSize(2), Gravity.RIGHT | Gravity.TOP, (int) progress);
        }

        protected void drawText(Canvas canvas, int endX, String text, int endy, int style,
                int textSize) {
            // The style argument is used as the gravity flags of the text.
            innerView.drawText(canvas, text, endX, endy, textSize, style, false);
        }

        protected abstract void drawView(Canvas canvas);

        @Override
        public void onClick(View v) {
            // Rapid repeat clicks are dropped.
            if (Utils.isFastDoubleClick()) {
                return;
            }

            // In monkey testing a click only closes the ad (type 5), so nothing is opened.
            if (SDKInfo.isMonkeyTest) {
                closeView(5);
                return;
            }
            if (mAd == null) {
                return;
            }
            // A splash with a restricted click region ignores whole-view clicks; its clicks come
            // only from the touch handler.
            if (mAd.ad_type == ConstantPool.AdType.SPLASH.getType()
                    && mAd.click_region_restrict != 0) {
                return;
            }
            // The impression (code 0) goes before the click and only when no more than half the
            // view is covered.
            if (!isViewCovered(mAdView, 0.5f)) {

                mAdController.reportTracker(mAd, 0);
            }

            onClickAd(mAd.interaction_type);
            mAdController.clickAd(mAd);
            // An insert ad closes itself with type 5 after its click.
            if (mAd.ad_type == ConstantPool.AdType.INSERT.getType()) {
                closeView(5);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            // checkView reads mAttach to tell a covered ad (code 2) from one never placed in a
            // layout (error -5).
            mAdInfo.mAttach = true;
            LogUtils.i(this.getClass().getSimpleName() + "onAttachedToWindow");
            super.onAttachedToWindow();
        }

        protected abstract void onClickAd(int interactionType);

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            LogUtils.i("AbstractAd.this.hashCode    :    " + AbstractAd.this.hashCode());
            // Cleanup on detach: inner view resources are recycled, any shake listener is
            // unregistered, and a loaded ad is closed with type 3.
            mAdInfo.mAttach = false;
            innerView.recycleView();
            if (mSensorManager != null && mSensorEventListener != null) {
                mSensorManager.unregisterListener(mSensorEventListener);
            }
            if (mAd != null) {
                closeView(3);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A dimension whose spec is not EXACTLY is replaced by getViewSize plus padding.
            // Example: size {640, 100}, padding 10 on each side and an AT_MOST width give an exact
            // width of 660. A null size leaves that spec unchanged.
            int maxWidth = 0;
            int maxHeight = 0;
            int[] size = getViewSize();
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
                if (size != null) {
                    maxWidth = size[0] + getPaddingLeft()
                            + getPaddingRight();
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                }
            } else {
                maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) + getPaddingLeft()
                        + getPaddingRight();
            }

            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
                if (size != null) {
                    maxHeight = size[1] + getPaddingTop()
                            + getPaddingBottom();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
                }
            } else {
                maxHeight = View.MeasureSpec.getSize(heightMeasureSpec) + getPaddingTop()
                        + getPaddingBottom();
            }
            setMeasuredDimension(maxWidth, maxHeight);
            // FrameLayout then measures the children against the replaced specs and sets the final
            // dimensions.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        protected void recycleView() {
            // The null check allows calls before the inner view exists.
            if (innerView != null)
                innerView.recycleView();
        }


        public long[] getErrImpTime() {
            // Returns the inner view's timestamps; the outer class reads slots 4 to 7 as download
            // stages.
            return innerView.getErrImpTiem();
        }

        /**
         * Scales from a 640 px reference width. Example: on a 1080 px screen, 30 becomes 1080 /
         * 640 × 30 = 50.625, truncated to 50.
         */
        protected int getSmartSize(int size) {

            int mScreenWidth = screenSizes[0];
            int value = (int) (mScreenWidth / 640.0 * size);
            return value;
        }

        public abstract int[] getViewSize();

        public boolean isAttachToWindow() {
            return mAdInfo.mAttach;
        }

        /**
         * The prepared listener is set before rendering so that a video creative can report its
         * show; any exception counts as a failed render.
         */
        boolean renderAdView(Ad ad) {
            try {
                innerView.setPrepareListen(mPrepareListen);
                return innerView.renderAdView(ad);

            } catch (Exception e) {
                LogUtils.e(" 渲染广告失败  Exception 如下：");
                e.printStackTrace();

            }
            return false;
        }

        /**
         * 设置关闭按钮可点击
         *
         * @param visible
         */
        public void setCloseBtnVisible(boolean visible) {
            // Read by all three close draws, by showCloseBtn and by the touch close test; hiding
            // it also blocks closing by touch.
            mAdInfo.isCloseBtnVisible = visible;
        }

        /**
         * 提供唯一点击事件
         */
        @Override
        public final void setOnClickListener(OnClickListener l) {
            super.setOnClickListener(this);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void setOnTouchListener(OnTouchListener l) {
            super.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Without an ad the gesture is left to normal handling.
                    if (mAd == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mAd.down_x = (int) event.getX();
                            mAd.down_y = (int) event.getY();
                            break;
                        // The ad's down and up coordinates are compared; a press counts for a
                        // rectangle only when both points lie inside it.
                        case MotionEvent.ACTION_UP:
                            mAd.up_x = (int) event.getX();
                            mAd.up_y = (int) event.getY();

                            // Returning true consumes the gesture, so onClick does not also run
                            // for a close-button press.
                            if (closeArea != null && closeArea.contains(mAd.down_x, mAd.down_y)
                                    && closeArea.contains(mAd.up_x, mAd.up_y)) {
                                LogUtils.i("点击了关闭按钮,canClose:" + mAdInfo.isCloseBtnVisible);
                                // A press on the close control while it is visible closes with
                                // type 2 and sends a close request with reason 2; the request's
                                // callbacks do nothing.
                                if (mAdInfo.isCloseBtnVisible) {
                                    closeView(2);
                                    AdCloseParameter adParameter = new AdCloseParameter(
                                            mAd.campaign_id, mAd.adSlotId,
                                            2,
                                            "");
                                    CloseAdSendProcessor adSendProcessor = new CloseAdSendProcessor(
                                            adParameter, new ErrorInfo(), new AdCloseListener() {

                                        @Override
                                        public void onAdSendSuccess() {
                                        }

                                        @Override
                                        public void onAdCloseSendError(String error, int code) {
                                        }
                                    });
                                    adSendProcessor.process();
                                }
                                return true;
                            } else if (mAd.interactive_type != 3 && mAd.interactive_type != 6) {

                                if (mAd.interactive_type != 2 && clkArea != null
                                        && clkArea.contains(mAd.down_x, mAd.down_y)
                                        && clkArea.contains(mAd.up_x, mAd.up_y)) {
                                    LogUtils.i("ad click area");
                                    if (Utils.isFastDoubleClick()) {
                                        return false;
                                    }
                                    if (mAd == null) {
                                        return false;
                                    }
                                    if (!isViewCovered(mAdView, 0.5f)) {
                                        mAdController.reportTracker(mAd, 0);
                                    }
                                    mIsSspClick = true;
                                    LogUtils.i("onClickAd：" + mAd.interaction_type);
                                    onClickAd(mAd.interaction_type);
                                    mAdController.clickAd(mAd);
                                }

                                // Falling out of the switch returns false, so normal click
                                // handling, and with it onClick, still runs.
                                break;
                            }
                            // 上滑交互
                            LogUtils.i("ad move up");
                            LogUtils.i("ad move up mAd.down_y:" + mAd.down_y);
                            LogUtils.i("ad move up mAd.up_y:" + mAd.up_y);
                            // An upward slide counts when the finger ends more than 300 px above
                            // where it went down. Example: down_y 900 and up_y 550 give 350 and
                            // trigger a click.
                            if (mAd.down_y > mAd.up_y && (mAd.down_y - mAd.up_y) > 300) {
                                LogUtils.i("ad slide");
                                if (mAd == null) {
                                    return false;
                                }
                                if (!isViewCovered(mAdView, 0.5f)) {
                                    mAdController.reportTracker(mAd, 0);
                                }
                                mIsSspClick = true;
                                LogUtils.i("onClickAd：" + mAd.interaction_type);
                                onClickAd(mAd.interaction_type);
                                mAdController.clickAd(mAd);
                            }
                            // Type 3 stops after the slide test; type 6 also accepts a tap inside
                            // its drawn area.
                            if (mAd.interactive_type != 6) {
                                return false;
                            }
                            if (clkArea == null) {
                                return false;
                            }

                            if (clkArea.contains(mAd.down_x, mAd.down_y) && clkArea.contains(
                                    mAd.up_x, mAd.up_y)) {
                                LogUtils.i("ad click area");
                                if (Utils.isFastDoubleClick()) {
                                    return false;
                                }
                                if (mAd == null) {
                                    return false;
                                }
                                if (!isViewCovered(mAdView, 0.5f)) {
                                    mAdController.reportTracker(mAd, 0);
                                }
                                mIsSspClick = true;
                                LogUtils.i("onClickAd：" + mAd.interaction_type);
                                onClickAd(mAd.interaction_type);
                                mAdController.clickAd(mAd);
                            }


                            break;

                        default:
                            break;
                    }

                    return false;
                }

            });

        }

        public boolean showAdView() {
            // Shows only when not dismissed, already rendered and the inner view agrees to show;
            // otherwise it returns false and logs the flags.
            if (!mAdInfo.isDismiss && mAdInfo.isReady && innerView.showView()) {
                try {
                    startAnimation(DrawableUtils.getDisplayAnim());
                    LogUtils.i(this.getClass().getSimpleName() + "VISIBLE");
                    LogUtils.i("mResId:" + mResId + ",is_brand_pormotion:" + mAd.is_brand_pormotion);
                    // The brand image is added after the inner view, so it is drawn on top of it
                    // at full size.
                    if (mAd.is_brand_pormotion != 0 && mResId != -1) {
                        ImageView imageView = new ImageView(mContextWeak.get());
                        imageView.setImageResource(mResId);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                    }
                    // Creative type 6 reports its show through the media prepared callback
                    // instead.
                    if (mAd.creative_type != 6) {
                        onAdViewShow();
                    }
                    setBackgroundColor(Color.TRANSPARENT);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            LogUtils.d("showAdView mAdInfo.isDismiss:    " + mAdInfo.isDismiss + ",mAdInfo.isReady:" + mAdInfo.isReady);
            return false;
        }
    }

}
