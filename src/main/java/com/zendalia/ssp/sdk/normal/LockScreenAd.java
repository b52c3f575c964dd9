/*
 * Requests, caches and checks one lock-screen ad for one ad slot, building on AbsNormalAd.
 * requestAd first tries the ad held by RequestAdManager. If the net type set through setNetType
 * allows it, it then asks the server again once a stored interval has passed or the cached ad has
 * expired. Every result goes through onNativeAdReach, which keeps the first ad that has mix
 * content in both mAd and the shared manager, wraps it in LockScreenResponse and loads its image
 * before calling the listener. adShow passes the ad to the tracker and may ask the server whether
 * the cached ad may still be shown; an explicit false flag drops the cache and its image and
 * requests again. getAd returns the cached wrapper only while its image file exists and the ad has
 * not expired.
 */
package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.request.ad.RequestAdFlagProcessor;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.request.ad.listener.IHttpListener;
import com.zendalia.ssp.base.core.view.imageloader.LockScrImgLoader;
import com.zendalia.ssp.base.utils.FileUtils;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.NetworkUtils;
import com.zendalia.ssp.base.utils.SystemUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.LockScreenAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：锁屏广告请求接口
 */
public final class LockScreenAd extends AbsNormalAd {

    /**
     * Set on the first requestAd call, so the cache-first shortcut runs once per instance; later
     * calls go straight to the network and interval checks.
     */
    private boolean mIsInit = false;
    private String mAdSlotId;
    private LockScreenAdListener mLockScreenAdListener;
    private int[] mScreenSize = null;
    private Context mAppcontext;
    /**
     * Wrapper of the current ad, package-visible; clearCache nulls it, and getAd rebuilds it from
     * mAd or the manager cache.
     */
    LockScreenResponse mParseData;

    public LockScreenAd(Activity activity, String adSlotid) {
        super(activity, adSlotid, ConstantPool.AdType.LOCKAD, "");
        mAdSlotId = adSlotid;
    }

    /**
     * 请求锁屏广告，首次请求时优先使用有效的缓存广告
     */
    public void requestAd(LockScreenAdListener lockScreenAdListener) {
        LogUtils.i("---request Lockscreen Ad getClassLoader:" + LockScreenAd.class.getClassLoader());
        this.mLockScreenAdListener = lockScreenAdListener;
        LogUtils.i("---request Lockscreen Ad mIsInit:" + mIsInit);
        // On the first call only, an ad with end_time 0 has no expiry and is reused only when it
        // was requested on the same calendar day as now; otherwise it is reused while end_time
        // lies in the future. Example: end_time 0 with req_time yesterday falls through to the
        // network path below.
        if (!mIsInit) {
            mIsInit = true;
            mAd = RequestAdManager.getInstance().getAd();
            if (mAd != null && mAd.end_time == 0) {
                if (SystemUtils.isSameDayOfMillis(System.currentTimeMillis(), mAd.req_time)) {
                    // Moving requestTime to now makes the interval check on the next call count
                    // from this cache hit, which delays the next network request.
                    RequestAdManager.getInstance().requestTime = System.currentTimeMillis();
                    LogUtils.i("---mIsInit request Lockscreen Ad cache mAd.end_time:" + mAd.end_time + ",curtime:" + System.currentTimeMillis());
                    List<Ad> ads = new ArrayList<>();
                    ads.add(mAd);
                    // Cached ads take the same path as network results, so they are stored again
                    // and their image is loaded before the listener hears of them.
                    onNativeAdReach(ads);
                    return;
                }
            } else if (mAd != null && mAd.end_time > System.currentTimeMillis()) {
                RequestAdManager.getInstance().requestTime = System.currentTimeMillis();
                LogUtils.i("---mIsInit request Lockscreen Ad cache mAd.end_time:" + mAd.end_time + ",curtime:" + System.currentTimeMillis());
                List<Ad> ads = new ArrayList<>();
                ads.add(mAd);
                onNativeAdReach(ads);
                return;
            }
        }

        // When checkNet rejects the current network, nothing is requested and the listener is not
        // called.
        if (!checkNet()) {
            LogUtils.i("---requestAd checkNet only wifi:");
            return;
        }
        // The interval is in milliseconds, because it is compared with a currentTimeMillis
        // difference; the default 0 lets every call through. Example: time 60000 and a last
        // request 30 s ago gives 30000 < 60000, so the cache branch runs.
        int time = Utils.getSp().getInt("sp_request_interval", 0);
        LogUtils.i("---request Lockscreen Ad time:" + time + ",requestTime:" + RequestAdManager.getInstance().requestTime);
        if (System.currentTimeMillis() - RequestAdManager.getInstance().requestTime >= time) {
            LogUtils.i("---request Lockscreen Ad net by time");
            requestAd(getScreenSize());
        } else {
            // Inside the interval, an unexpired cached ad is only logged and the listener is not
            // called. An expired one triggers a network request, and with no cached ad nothing
            // happens. An ad with end_time 0 satisfies 0 <= now, so it also triggers a request
            // here.
            mAd = RequestAdManager.getInstance().getAd();
            LogUtils.i("---request Lockscreen Ad:" + mAd);
            if (mAd != null && mAd.end_time > System.currentTimeMillis()) {
                LogUtils.i("---request Lockscreen Ad cache mAd.end_time:" + mAd.end_time + ",curtime:" + System.currentTimeMillis());
            } else if (mAd != null && mAd.end_time <= System.currentTimeMillis()) {
                LogUtils.i("---request Lockscreen Ad net by ad out time mAd.end_time:" + mAd.end_time + ",curtime:" + System.currentTimeMillis());
                requestAd(getScreenSize());
            }
        }
    }

    /**
     * The screen size is computed once with Utils.getScreenSize(false) and reused; an empty array
     * is computed again.
     */
    private int[] getScreenSize() {
        if (mScreenSize == null || mScreenSize.length == 0) {
            mScreenSize = Utils.getScreenSize(false);
        }

        return mScreenSize;
    }

    @Override
    protected String getDefaultImg() {
        return null;
    }

    @Override
    protected void reqAdSuccess() {

    }

    @Override
    protected void onAdClose(int closeType) {

    }

    /**
     * Returns the wrapper for the first non-null ad whose mix is set, and stores that ad as mAd
     * and in RequestAdManager so later requestAd, adShow and getAd calls find it. Later items are
     * ignored. With no match it returns null and leaves mAd unchanged.
     */
    private LockScreenResponse parseData(List<Ad> list) {
        for (Ad item : list) {
            // 结果是有效的
            if (item != null && item.mix != null) {
                // 缓存广告
                mAd = item;
                RequestAdManager.getInstance().setAd(item);
                return new LockScreenResponse(item);
            }
        }
        return null;
    }

    @Override
    protected AbsNormalAd.AbsAdView createAdView(Context context) {
        return null;
    }

    @Override
    public void onNativeAdReach(List<Ad> list) {
        LogUtils.i("---request Lockscreen Ad getClassLoader:" + "");
        // A null result returns without telling the listener, so an empty or mix-less response
        // produces no callback.
        mParseData = parseData(list);
        if (mParseData == null) {
            LogUtils.i("---request Lockscreen Ad mParseData is null");
            return;
        }
        // The image is fetched before the callback; on success loadImage also records the local
        // image path on the wrapper.
        Bitmap bitmap = mParseData.loadImage();
        if (mParseData != null && mLockScreenAdListener != null) {
            mLockScreenAdListener.onAdReach(mParseData, bitmap, true);
        }
    }

    @Override
    public void onAdError(String msg, int code) {
        super.onAdError(msg,code);
    }

    public void adShow() {
        LogUtils.i("---adShow Lockscreen Ad getClassLoader:" + LockScreenAd.class.getClassLoader());
        // Falls back to the manager's cached ad when this instance holds none, for example after a
        // new instance is created.
        if (mAd == null) {
            mAd = RequestAdManager.getInstance().getAd();
        }
        if (mAd != null) {
            // Each show gets a new request id, and isSubDisTrk is reset before the ad goes to
            // reportTracker.
            String reqId = SystemUtils.getReqId();
            mAd.reqid = reqId;
            mAd.isSubDisTrk = false;
            mAdController.reportTracker(mAd, 0);
            LogUtils.i("---adShow mAd.mCheckTime:" + RequestAdManager.getInstance().mCheckTime + ",curtime:" + System.currentTimeMillis() + ",mAd.cache_time:" + this.mAd.cache_time);
            if (!checkNet()) {
                LogUtils.i("---adShow checkNet only wifi:");
                return;
            }
            // mCheckTime lives in the shared manager, so the server flag check runs at most once
            // per cache_time ms across instances, and only for ads with is_cache 1. Example:
            // cache_time 300000 and a last check 200 s ago gives 200000 <= 300000, so the check is
            // skipped.
            if (System.currentTimeMillis() - RequestAdManager.getInstance().mCheckTime > mAd.cache_time) {
                if (mAd.is_cache == 1) {
                    try {
                        JSONObject imgJo = new JSONObject();
                        imgJo.put("request_id", Utils.getSp().getString("sp_request_id", ""));
                        imgJo.put("app_id", Config.mAppId);
                        imgJo.put("adslot_id", mAdSlotId);
                        imgJo.put("imp_id", "1");
                        imgJo.put("campaign_id", mAd.campaign_id);
                        String reqParam = imgJo.toString();
                        LogUtils.i("---adShow reqParam:" + reqParam);
                        new RequestAdFlagProcessor(new IHttpListener() {
                            @Override
                            public void onReceive(String data) {
                                // The check time is updated on every reply, even if parsing below
                                // fails, so a bad reply still waits a full cache_time before the
                                // next check.
                                RequestAdManager.getInstance().mCheckTime = System.currentTimeMillis();
                                LogUtils.i("---adShow RequestAdFlagProcessor result:" + data);

                                try {
                                    JSONObject json = new JSONObject(data);
                                    boolean isNeedRequest = false;
                                    // A reply without "flag" counts as keeping the ad; only an
                                    // explicit false starts the replacement.
                                    if (json.has("flag")) {
                                        isNeedRequest = !json.getBoolean("flag");
                                    }
                                    if (isNeedRequest) {
                                        LogUtils.i("---request Lockscreen Ad net");
                                        if (mLockScreenAdListener != null) {
                                            // The listener gets the current wrapper with a null
                                            // bitmap and false, so it can stop showing the old ad.
                                            mLockScreenAdListener.onAdReach(mParseData, null, false);
                                        }
                                        if (mParseData != null) {
                                            // The image is deleted before clearCache, because
                                            // clearCache nulls mParseData and its path would be
                                            // lost.
                                            File file = new File(mParseData.getImgPath());
                                            if (file.exists())
                                                file.delete();
                                        }
                                        clearCache();
                                        // The replacement is requested directly with the screen
                                        // size, without the interval check in requestAd(listener).
                                        requestAd(getScreenSize());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, reqParam).process();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtils.i("---adShow request Lockscreen Ad net");
        }
    }

    /**
     * Clears both the local and the shared copies, so neither requestAd nor getAd can bring the
     * discarded ad back.
     */
    private void clearCache() {
        mParseData = null;
        mAd = null;
        RequestAdManager.getInstance().setAd(null);
        RequestAdManager.getInstance().deleteAd();
    }

    /**
     * Rebuilds the wrapper from mAd or the manager cache when it is missing. The ad is then
     * returned only if its image file exists and it passes the same expiry rule as requestAd:
     * end_time 0 means valid for the request's calendar day, otherwise valid until end_time.
     * Otherwise it returns null.
     */
    public LockScreenResponse getAd() {
        LogUtils.i("---getAd");
        if (mParseData == null) {
            if (mAd != null) {
                LogUtils.i("---getAd mAd not null");
                mParseData = new LockScreenResponse(mAd);
            } else {
                LogUtils.i("---getAd mAd is null");
                mAd = RequestAdManager.getInstance().getAd();
                if (mAd != null) {
                    LogUtils.i("---getAd mAd cache not null");
                    mParseData = new LockScreenResponse(mAd);
                }
            }
        }
        if (mParseData != null) {
            // Uses the same naming as loadImage (image directory + MD5 of the image URL + ".0"),
            // so a file saved there is found even when imgPath was never set on this wrapper.
            String path = FileUtils.getImgPath() + KeyUtil.getMD5(mParseData.getImgUrl()) + ".0";
            if (TextUtils.isEmpty(path)) {
                LogUtils.i("---getAd mAd path is null");
                return null;
            }
            if (!new File(path).exists()) {
                LogUtils.i("---getAd mAd file is not exists");
                return null;
            } else {
                mParseData.setImgPath(path);
            }
        }

        if (mParseData != null) {
            if (mParseData.getmAdInfo() != null && mParseData.getmAdInfo().end_time == 0) {
                if (SystemUtils.isSameDayOfMillis(System.currentTimeMillis(), mParseData.getmAdInfo().req_time)) {
                    return mParseData;
                } else {
                    LogUtils.i("---ad is end time not same day");
                    return null;
                }
            } else if (mParseData.getmAdInfo() != null && mParseData.getmAdInfo().end_time > System.currentTimeMillis()) {
                return mParseData;
            } else {
                LogUtils.i("---ad is end time ");
                return null;
            }
        } else {
            return mParseData;
        }
    }

    /**
     * Net type 0 always blocks requests. For any other value NetworkUtils.isRequstByMobile decides
     * from the net type and the context; Utils.getContext supplies the context when setContext was
     * not called.
     */
    private boolean checkNet() {
        int mNetType = RequestAdManager.getInstance().mNetType;
        LogUtils.i("---request checkNet netType:" + mNetType);
        if (mNetType == 0) {
            return false;
        }
        if (mAppcontext == null && Utils.getContext() != null) {
            mAppcontext = Utils.getContext();
        }
        boolean isRequest = NetworkUtils.isRequstByMobile(mNetType, mAppcontext);
        LogUtils.i("---request checkNet isRequest:" + isRequest);
        return isRequest;
    }

    /**
     * Keeps only the application context, never the passed Activity or other context itself.
     */
    public void setContext(Context context) {
        if (context != null) {
            mAppcontext = context.getApplicationContext();
        }
    }

    /**
     * Stored on the shared RequestAdManager, so it applies to every instance that calls checkNet.
     */
    public void setNetType(int netType) {
        LogUtils.i("--- Lockscreen setNetType:" + netType);
        RequestAdManager.getInstance().mNetType = netType;
    }

    /**
     * isSubmitClkTrk is reset before clickAd; without a loaded ad the click is ignored.
     */
    public void handleClick(View view) {
        if (mAd != null) {
            LogUtils.i("---handleClick");
            mAd.isSubmitClkTrk = false;
            mAdController.clickAd(mAd);
        }
    }

    public void subClick(View view) {
    }

    /**
     * Inner class that wraps one Ad for the caller. imgPath stays empty until loadImage or getAd
     * sets it.
     */
    public class LockScreenResponse {
        private Ad mAdInfo;
        private String imgPath = "";

        LockScreenResponse(Ad ad) {
            mAdInfo = ad;
        }

        public String getClickUrl() {
            String deepLink = "";
            if (mAdInfo != null) {
                if (TextUtils.isEmpty(mAdInfo.landingurl)) {
                    if (mAdInfo.interaction_type == 2) {
                        deepLink = mAdInfo.bundle;
                        LogUtils.i("getClickUrl  start toAppStore start ad.dl_type:" + mAdInfo.dl_type);
                        deepLink = "market://details?id=" + (mAdInfo.dl_type == 2 ? deepLink + "&startDownload=true" : deepLink + "&startDownload=false");
                        return deepLink;
                    } else {
                        deepLink = mAdInfo.dplk;
                    }
                } else {
                    deepLink = mAdInfo.landingurl;
                }
            }
            return deepLink;
        }

        public int getH() {
            if (mAdInfo != null) {
                return mAdInfo.h;
            }
            return 0;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String path) {
            this.imgPath = path;
        }

        /**
         * Unlike the other getters, this reads mix without null checks, so it needs an ad and a
         * mix to be present.
         */
        public String getImgUrl() {
            if (mAdInfo.mix.imgurl != null) {
                return mAdInfo.mix.imgurl;
            }
            return "";
        }

        public int getInteractionType() {
            if (mAdInfo != null) {
                return mAdInfo.interaction_type;
            }
            return 0;
        }

        /**
         * Read from shared preferences, not from the wrapped ad.
         */
        public String getRequestId() {
            return Utils.getSp().getString("sp_request_id", "");
        }

        public String getSource() {
            // Only ad_identify 2 and 3 give a label; any other value returns an empty string.
            if (mAdInfo.ad_identify == 2) {
                return "广告";
            } else if (mAdInfo.ad_identify == 3) {
                return "推广";
            }
            return "";
        }

        public String getSubTitle() {
            if (mAdInfo != null && mAdInfo.mix != null) {
                return mAdInfo.mix.sub_title;
            }
            return "";
        }

        public String getTitle() {
            if (mAdInfo != null && mAdInfo.mix != null) {
                return mAdInfo.mix.title;
            }
            return "";
        }

        public int getType() {
            // ad_type is returned only when mix is present; otherwise the result is 0.
            if (mAdInfo != null && mAdInfo.mix != null) {
                return mAdInfo.ad_type;
            }
            return 0;
        }

        public int getW() {
            if (mAdInfo != null) {
                return mAdInfo.w;
            }
            return 0;
        }

        public Ad getmAdInfo() {
            return mAdInfo;
        }

        /**
         * Downloads or loads the bitmap through LockScrImgLoader. imgPath is set only when a
         * bitmap comes back, and it uses the same naming as getAd.
         */
        public Bitmap loadImage() {
            Bitmap bitmap = null;
            if (mAdInfo != null && mAdInfo.mix != null) {
                String imgurl = mAdInfo.mix.imgurl;
                if (!TextUtils.isEmpty(imgurl)) {
                    bitmap = LockScrImgLoader.getBitmap(imgurl);
                    if (bitmap != null) {
                        imgPath = FileUtils.getImgPath() + KeyUtil.getMD5(imgurl) + ".0";
                    }
                }
            }
            return bitmap;
        }

    }

    public interface BindDataProxy<T, D> {
        T BindData(D data);
    }
}
