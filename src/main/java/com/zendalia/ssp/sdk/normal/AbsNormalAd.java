/*
 * Base for the SDK's ordinary ad types: it decides which SDK source serves a slot, throttles slot
 * config refreshes, and forwards ad events to the app's AdListener. A class-wide registry of slot
 * ids stops a second request for a slot while one instance holds it; requestAd registers the id,
 * and errors, removeSelf and view detach release it. loadAd and loadAndShowAd differ only in the
 * isShowNow flag they set before the shared request path. Count-controlled ads are limited to one
 * show per calendar day.
 */
package com.zendalia.ssp.sdk.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.frame.listeners.AdShareClickListener;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.sdk.AbstractAd;
import com.zendalia.ssp.base.core.sdk.AdSlotConfigInfo;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.SystemUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.AdManager;
import com.zendalia.ssp.sdk.listener.AdListener;

public abstract class AbsNormalAd extends AbstractAd {

    /**
     * Maps an instance's hashCode to the slot id it holds, shared by all instances; every read and
     * write of it in this class locks AbsNormalAd.class.
     */
    private static SparseArray<String> sAdIds = new SparseArray<>();
    private AdShareClickListener adShareClickListener;
    public int mReqType = 1;
    /**
     * Filled by getReqAdType; stays null until that runs or when no config exists for the slot.
     */
    AdSlotConfigInfo mAdSlotConfigInfo;


    /**
     * The two empty strings go to the base class as-is, and a process-wide share-click listener,
     * if one is set on AdManager, is copied onto this ad's controller.
     */
    AbsNormalAd(Context context, String adSlotid, ConstantPool.AdType adType, String session_id) {
        super(context, "", "", adSlotid, adType, session_id);

        LogUtils.d("AbsNormalAd: VER_CODE=1");
        if (AdManager.getAdShareClickListener() != null) {
            mAdController.setAdShareClickListener(AdManager.getAdShareClickListener());
        }

    }

    /**
     * Throttles config fetches per slot using a timestamp stored under the slot id. With lastTime
     * 0 (never fetched) any current time passes; a gap of 300000 ms does not, and one of 600001 ms
     * does. The st and et arguments only appear in the log.
     */
    private void getAdConfig(long curTime, long st, long et) {
        LogUtils.i("SplashAd getAdConfig curTime:" + curTime + ",st." + st + ",et:" + et);

        SharedPreferences sp = Utils.getSp();
        if (null == sp) {
            return;
        }
        long lastTime = sp.getLong(mAdParameter.adSlotId, 0);
        LogUtils.i("SplashAd getAdConfig lastTime:" + lastTime);
        // Refresh the slot config at most once every ten minutes
        if ((curTime - lastTime) > 10 * 60 * 1000) {

            // The new timestamp is committed synchronously before the fetch starts, so a second
            // call right after this one finds a gap of zero and skips.
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(mAdParameter.adSlotId, curTime);
            editor.commit();

            RequestAdManager.getInstance().getAdConfig(mAdParameter.adSlotId, "");

        }
    }

    public double getEcpm() {

        if (mAd != null) {
            return mAd.ecpm;
        }

        return 0;


    }

    /**
     * Reads the slot config (second argument true) and requests the report config, then returns
     * the config's sdkSource, or 1 when no config exists. The result is also stored in mReqType,
     * which BannerAd's reload task checks later. Both branches still run the throttled config
     * refresh.
     */
    public int getReqAdType() {

        mAdSlotConfigInfo = RequestAdManager.getInstance().getAdSlotidConfig(mAdParameter.adSlotId, true);
        LogUtils.i("+++getReqAdType mAdParameter.adSlotId:" + mAdParameter.adSlotId);

        RequestAdManager.getInstance().getAdReportConfig();
        long curTime = System.currentTimeMillis();
        long st = -1;
        long et = -1;


        if (mAdSlotConfigInfo == null) {
            LogUtils.i("+++getReqAdType adslotconfig null:");
            mReqType = 1;


            getAdConfig(curTime, st, et);
            return mReqType;
        }

        mReqType = mAdSlotConfigInfo.sdkSource;

        getAdConfig(curTime, st, et);

        return mReqType;
    }

    public boolean isAdReady() {

        return mAdInfo.isReady;
    }

    public void loadAd() {

        mAdInfo.isShowNow = false;
        requestAd(getAdView().getViewSize());
    }


    /**
     * Unlike loadAd, this sets isShowNow to true so the ad is shown as soon as it loads.
     */
    public void loadAndShowAd() {


        // With count control, show at most once per day
        if (mIsCountControl) {
            SharedPreferences sp = Utils.getSp();
            long lastShowtime = sp.getLong("showtime", 0);
            LogUtils.i("loadAndShowAd lastShowtime: " + LogUtils.formatDate(lastShowtime) + ",lastShowtime:" + lastShowtime);
            // A stored value of 0 means no show was ever recorded, so the same-day check is
            // skipped.
            if (lastShowtime != 0) {
                long curTime = System.currentTimeMillis();
                LogUtils.i("loadAndShowAd curTime: " + LogUtils.formatDate(curTime) + ",curTime:" + curTime);
                if (SystemUtils.isSameDayOfMillis(lastShowtime, curTime)) {
                    // A second show on the same day is refused by closing with type 7, and no
                    // request is made.
                    onAdClose(7);
                    return;
                }
            }
        }

        mAdInfo.isShowNow = true;
        requestAd(getAdView().getViewSize());


    }


    @Override
    public void onAdError(final String msg, final int errCode) {
        // The slot id is released first so that a retry from the listener or from a subclass is
        // not rejected as a duplicate.
        removeadSlotId();

        Utils.runInMainThread(new Runnable() {
            public void run() {

                AdListener adListener = mAdListener;
                if (adListener != null) {
                    adListener.onAdError(msg, errCode);
                }
            }
        });
        super.onAdError(msg, errCode);
    }

    /**
     * Returns early when no listener is set; otherwise the onAdReady call is posted through
     * Utils.post rather than made inline.
     */
    @Override
    protected void onAdReady() {

        LogUtils.i("onAdReady mAdListener:" + mAdListener);
        if (mAdListener == null) return;
        Utils.post(new Runnable() {

            @Override
            public void run() {
                mAdListener.onAdReady();
            }
        });
    }

    @Override
    protected void onAdViewShow() {
        LogUtils.i("start call onDisplayAd() " + LogUtils.formatDate(System.currentTimeMillis()));
        LogUtils.d("onDisplayAd onAdViewShow: VER_CODE=1");
        AdListener hjAdListener = mAdListener;
        if (hjAdListener != null) {
            hjAdListener.onDisplayAd();
        }
    }

    /**
     * Close type 4 is never forwarded to the listener; any other type is.
     */
    @Override
    protected void onCloseAd(int type) {
        AdListener hjAdListener = mAdListener;
        if (hjAdListener != null && type != 4) {
            hjAdListener.onCloseAd(type);
        }
    }

    protected void removeAdID() {
        removeadSlotId();
    }

    @Override
    protected void removeSelf() {
        super.removeSelf();
        removeadSlotId();
    }

    /**
     * Scans the registry for entries whose value equals this ad's slot id and removes them.
     * Exceptions are swallowed, so calling it when nothing is registered has no effect.
     */
    public void removeadSlotId() {
        try {
            synchronized (AbsNormalAd.class) {
                for (int i = 0; i < sAdIds.size(); i++) {
                    if (sAdIds.get(sAdIds.keyAt(i)).equals(mAdParameter.adSlotId)) {

                        sAdIds.remove(sAdIds.keyAt(i));
                        i = 0;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Under the class lock, a non-LOCKAD ad returns without requesting if its slot id is already
     * registered by any instance. The base request runs outside the lock.
     */
    @Override
    protected void requestAd(int[] viewSize) {
        synchronized (AbsNormalAd.class) {
            if (mAdParameter.adType != ConstantPool.AdType.LOCKAD) {

                for (int i = 0; i < sAdIds.size(); i++) {
                    if (sAdIds.get(sAdIds.keyAt(i)).equals(mAdParameter.adSlotId)) {
                        LogUtils.d("\u4e00\u4e2aadSlotId \u53ea\u652f\u6301\u4e00\u4e2a\u5e7f\u544a\u4f4d");
                        return;
                    }
                }
            }

            // Lock, native, search, rewarded-video and carousel ads never register, so they never
            // block later requests for the same slot.
            if (mAdParameter.adType == ConstantPool.AdType.LOCKAD || mAdParameter.adType == ConstantPool.AdType.NATIVE ||
                    mAdParameter.adType == ConstantPool.AdType.SEARCH || mIsCarousel || mAdParameter.adType == ConstantPool.AdType.REWARDVIDEO) {

            } else {

                LogUtils.d("put ad slotid");
                // Keying by hashCode means a repeat request from the same instance overwrites its
                // own entry instead of adding a second one.
                sAdIds.put(hashCode(), mAdParameter.adSlotId);

            }


        }
        super.requestAd(viewSize);
    }

    public void setAdShareClickListener(AdShareClickListener listener) {
        mAdController.setAdShareClickListener(listener);
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setHjAdListener(AdListener hjAdListener) {
        if (hjAdListener != null) {
            mAdListener = hjAdListener;
            LogUtils.d("setHjAdListener mAdListener:" + mAdListener);
        }

    }

    abstract class AbsAdView extends AbstractAdView {

        @SuppressLint("ClickableViewAccessibility")
        protected AbsAdView(Context context) {
            super(context);
        }

        @Override
        protected void onClickAd(int position) {
            if (mAdListener != null) {
                mAdListener.onClickAd(position);
            }
        }

        /**
         * Leaving the window releases the slot so that a new view can request it.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            removeadSlotId();
        }
    }

}
