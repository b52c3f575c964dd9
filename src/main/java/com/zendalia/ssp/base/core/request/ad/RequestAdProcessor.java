/*
 * Requests ads for a slot and turns the JSON reply into Ad beans for an AdStateChangListener.
 * process() signals onStart, checks the network and slot id, then runs a RequestAdTask.
 * onDataReceived parses the reply with getBeanFromJson, which also saves request_id, the refresh
 * interval and server switches, then picks one ad, checks it against the request timeout and the
 * requested type, and hands over either the whole list or that single ad. Failures go through
 * onAdLoadFailed, which posts onAdError through Utils.post instead of calling it inline. The
 * shared ErrorInfo holds the request and return times that the timeout check uses.
 */
package com.zendalia.ssp.base.core.request.ad;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.frame.listeners.AdStateChangListener;
import com.zendalia.ssp.base.core.frame.net.AbsNetProcessor;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.net.http.HttpResult;
import com.zendalia.ssp.base.core.report.error.ErrorInfo;
import com.zendalia.ssp.base.core.report.track.ReportTrackerManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.request.ad.bean.AdParameter;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.NetworkUtils;
import com.zendalia.ssp.base.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestAdProcessor extends AbsNetProcessor {

    private AdParameter mAdParameter;
    private AdStateChangListener mListener;
    private ErrorInfo mErrorInfo;

    RequestAdProcessor(AdParameter adParameter, ErrorInfo errorInfo, AdStateChangListener listener) {
        mListener = listener;
        this.mAdParameter = adParameter;
        mErrorInfo = errorInfo;
    }


    /**
     * Returns null once a failure has been reported (non-zero error_code); an empty body gives an
     * empty list, which the caller reports as a failure.
     */
    private synchronized ArrayList<Ad> getBeanFromJson(String json) throws JSONException {



        if (TextUtils.isEmpty(json)) {
            LogUtils.e("json 为空！");
            return new ArrayList<Ad>();
        }

        JSONObject resp = new JSONObject(json);

        // request_id is read and written to preferences before error_code is checked, so failed
        // replies still record it; a failed write is only logged.
        mErrorInfo.request_id = resp.getString("request_id");
        String requestId = mErrorInfo.request_id;
        try {
            SharedPreferences.Editor editor = Utils.getSp().edit();
            editor.putString("sp_request_id", requestId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i("---mErrorInfo.request_id:" + requestId);

        int businessErrCode = resp.getInt("error_code");


        // The manager's requestTime is set when the reply is parsed, not when it was sent, and
        // this happens for error replies too.
        long timestamp = System.currentTimeMillis();
        RequestAdManager.getInstance().requestTime = timestamp;


        LogUtils.i("---getBeanFromJson requestTime:" + RequestAdManager.getInstance().requestTime);

        if (resp.has("ad_refresh_cycle")) {

            // The value is stored multiplied by 1000, so 30 becomes 30000 under
            // sp_request_interval.
            int time = resp.getInt("ad_refresh_cycle");
            LogUtils.i("---getBeanFromJson time:" + time);
            try {

                SharedPreferences.Editor editor = Utils.getSp().edit();
                editor.putInt("sp_request_interval", time * 1000);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Code 6 gets its own message but keeps the same code; returning null tells onDataReceived
        // that the failure has already been reported.
        if (businessErrCode == 6) {
            final String msg = "无广告";
            onAdLoadFailed(msg, businessErrCode, "");
            return null;
        }

        if (businessErrCode != 0) {  //业务 错误
            onAdLoadFailed("business_error_code:" + businessErrCode, businessErrCode, "");
            return null;
        }

        // Server switches are applied only when error_code is 0.
        parserSwitch(resp);

        ArrayList<Ad> adList = new ArrayList<Ad>();
        JSONArray adsArray = resp.getJSONArray("adms");
        if (adsArray == null) {
            LogUtils.w("服务器返回的广告集合为null");
            return adList;
        }
        // Entries that are not JSON objects are skipped; each parsed bean gets the shared
        // request_id and its own JSON text.
        for (int i = 0; i < adsArray.length(); i++) {
            JSONObject adObj = adsArray.optJSONObject(i);
            Ad bean = null;
            if (adObj != null) {
                bean = RequestAdManager.getInstance().parserAd(adObj, true);

                bean.request_id = requestId;
                bean.strAdContent = adObj.toString();
                adList.add(bean);
            }
        }
        return adList;
    }

    /**
     * errUrl reaches onAdError as imperrors, which is used only for code -2.
     */
    private void onAdLoadFailed(final String errMsg, final int businessErrCode, String errUrl) {
        final String url = errUrl;

        Utils.post(new Runnable() {
            public void run() {
                LogUtils.i("onAdLoadFailed errorMsg:" + errMsg);
                LogUtils.i("onAdLoadFailed errorCode:" + businessErrCode);
                RequestAdProcessor.this.onAdError(errMsg, businessErrCode, url);
            }
        });
    }

    private void onStart() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    protected AbsNetTask createNetTask() {
        return new RequestAdTask(mAdParameter);
    }

    @Override
    public void onAdStatusChange(int type) {
        LogUtils.i("type:" + type);
        if (mListener != null) {
            long t = System.currentTimeMillis();

            // Status 0 restarts requestTime, and that happens only when a listener is present, so
            // the timeout check measures from that moment.
            if (type == 0) {
                mErrorInfo.requestTime = t;


            }

            mListener.onAdStatusChange(type);
        }
    }

    @Override
    public void onDataReceived(HttpResult result) throws Exception {
        // returnTime is stamped before parsing, so parse time does not count toward the timeout.
        mErrorInfo.returnTime = System.currentTimeMillis();


        ArrayList<Ad> beans = getBeanFromJson(result.getString());
        if (beans == null) {
            return;
        }

        if (beans.isEmpty()) {
            onAdLoadFailed("广告返回空集合", -7, "");
            return;
        }

        // A splash ad (creative_type 6) is preferred and the first other ad is kept as fallback;
        // for [native A, splash S, native B] the loop stops at S, then S.nextNormalAd = A and S
        // becomes the chosen ad.
        Ad bean = null;
        Ad splashAd = null;
        for (Ad b : beans) {
            if (b.creative_type == 6 && b.ad_type == ConstantPool.AdType.SPLASH.getType()) {
                splashAd = b;
            } else {
                if (bean == null) {
                    bean = b;
                }
            }
            if ((bean != null) && (splashAd != null)) {
                break;
            }
        }
        if (splashAd != null) {
            splashAd.nextNormalAd = bean;
            bean = splashAd;
        }

        if (bean == null) {
            onAdLoadFailed("广告返回空集合", -7, "");
            return;
        }

        // The chosen ad carries the full response text, not only its own entry.
        bean.adJson = result.getString();
        LogUtils.i("onDataReceived curTime:" + System.currentTimeMillis()
                + ",mErrorInfo.requestTime:" + mErrorInfo.requestTime
                + ",ad.rqto:" + bean.rqto + ",mErrorInfo.returnTime:" + mErrorInfo.returnTime);
        final ConstantPool.AdType targetAdType = mAdParameter.adType;

        // LOCKAD skips the timeout; otherwise, with requestTime 1000, returnTime 4500 and rqto
        // 3000, the elapsed 3500 >= 3000 fails with -2, and onAdError then reports imperrors
        // through reportErrUrl.
        if (mAdParameter.adType != ConstantPool.AdType.LOCKAD) {
            if ((mErrorInfo.returnTime - mErrorInfo.requestTime) >= bean.rqto) {
                onAdLoadFailed(mAdParameter.adType.getName() + "请求超时   ：   " + bean.rqto, -2, bean.imperrors);
                return;
            }
        }

        // A type mismatch is accepted when the request was for REWARDVIDEO; otherwise it fails
        // with -6, naming the returned type when it is known.
        if ((bean.ad_type != targetAdType.getType())
                && ConstantPool.AdType.REWARDVIDEO.getType() != mAdParameter.adType.getType()) {

            ConstantPool.AdType retAdType = ConstantPool.AdType.getAdTypeByType(bean.ad_type);
            if (retAdType != null) {
                onAdLoadFailed(retAdType.getName() + "  无法转换成  " + mAdParameter.adType.getName() + "  展示 ", -6, bean.imperrors);

            } else {
                onAdLoadFailed("未知 广告类型 ： " + bean.ad_type, -6, bean.imperrors);
            }

            return;
        }

        if (mListener != null) {
            // These four types receive the whole list, each entry tagged with the response text;
            // other types receive only the chosen ad.
            if (bean.ad_type == ConstantPool.AdType.NATIVE.getType() ||
                    bean.ad_type == ConstantPool.AdType.SEARCH.getType() ||
                    bean.ad_type == ConstantPool.AdType.LOCKAD.getType() ||
                    bean.ad_type == ConstantPool.AdType.REWARDVIDEO.getType()) {

                for (int i = 0; i < beans.size(); i++) {
                    beans.get(i).adJson = result.getString();
                }
                mListener.onNativeAdReach(beans);
            } else {
                mListener.onAdReach(bean);
            }

        } else {
            LogUtils.d("回调Listener == null");
        }
    }

    @Override
    public void onErrorReceived(String errMsg, int code) {
        mErrorInfo.returnTime = System.currentTimeMillis();
        onAdLoadFailed(errMsg, code, "");
    }

    @Override
    public void onNetworkError() {
        mErrorInfo.returnTime = System.currentTimeMillis();
        onAdLoadFailed("网络异常", -1280, "");
    }

    @Override
    public void process() {
        // onStart fires before the checks, so the listener sees a start even when the request
        // fails at once.
        onStart();
        if (NetworkUtils.getNetworkType() == -1) {
            onAdLoadFailed("无网络", -1280, "");
            return;
        }

        if (TextUtils.isEmpty(mAdParameter.adSlotId)) {
            onAdLoadFailed("广告 id 为空", -1281, "");
            return;
        }

        super.process();

        // ErrorInfo is filled in after super.process() has been called.
        mErrorInfo.requestTime = System.currentTimeMillis();
        mErrorInfo.ad_slot_id = mAdParameter.adSlotId;
        mErrorInfo.app_id = mAdParameter.appId;
        mErrorInfo.adType = mAdParameter.adType;
        LogUtils.i("广告开始请求:" + LogUtils.formatDate(mErrorInfo.requestTime));
    }

    public void onAdError(String errMsg, int errCode, String imperrors) {

        if (null != mListener) {
            // Only code -2 also reports the impression error URLs.
            if (errCode == -2) {
                mListener.reportErrUrl(imperrors);
            }
            mListener.onAdError(errMsg, errCode);
        }
    }

    private void parserSwitch(JSONObject json) throws JSONException {
        // expiration_time and get_ad_in_same_view_interval are required, since getLong throws when
        // they are missing; values above zero are multiplied by 1000 into static settings, and
        // zero or negative values leave the earlier setting in place.
        long expire = json.getLong("expiration_time");
        if (expire > 0) {
            ReportTrackerManager.EXPIRATION_TIME = expire * 1000;
        }

        long banner = json.getLong("get_ad_in_same_view_interval");
        if (banner > 0) {
            Config.BANNER_REQUEST_INTERVAL = banner * 1000;
        }

        // Each of the four switches is optional: a missing field is logged and its stored value is
        // left unchanged, and all changes are committed together at the end.
        SharedPreferences.Editor edit = Utils.getSp().edit();
        try {
            edit.putBoolean("dex_update_switch", json.getInt("swich") == 1);
        } catch (Exception e) {
            LogUtils.w("无自更新开关字段返回");
        }
        try {
            edit.putInt("is_report_crash_log_switch", json.getInt("brkdwn"));
        } catch (Exception e) {
            LogUtils.w("无上报异常开关字段返回");
        }
        try {
            edit.putBoolean("dwlconfirm", json.getInt("dwlconfirm") == 1);
        } catch (Exception e) {
            LogUtils.w("无下载二次确认开关字段返回");
        }
        try {
            edit.putBoolean("lg_swh", json.getInt("lg_swh") == 1);
        } catch (Exception e) {
            LogUtils.w("无logo开关字段返回");
        }
        edit.commit();
    }

}
