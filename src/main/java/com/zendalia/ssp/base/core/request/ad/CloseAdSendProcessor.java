/*
 * Reports an ad-close event to the server and passes the outcome to an AdCloseListener. process()
 * checks connectivity and the slot id, then super.process() runs the CloseAdTask built by
 * createNetTask(); the framework later answers through onDataReceived, onErrorReceived or
 * onNetworkError. The shared ErrorInfo collects request time, slot, app id, request_id and return
 * time across these calls. Local and remote failures alike go through onAdError, and the
 * listener's success callback is reached only when the JSON reply carries an error_code of 0.
 */
package com.zendalia.ssp.base.core.request.ad;

import android.text.TextUtils;

import com.zendalia.ssp.base.core.frame.listeners.AdCloseListener;
import com.zendalia.ssp.base.core.frame.net.AbsNetProcessor;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.net.http.HttpResult;
import com.zendalia.ssp.base.core.report.error.ErrorInfo;
import com.zendalia.ssp.base.core.request.ad.bean.AdCloseParameter;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.NetworkUtils;

import org.json.JSONObject;

public class CloseAdSendProcessor extends AbsNetProcessor {

    private AdCloseParameter mAdParameter;
    private ErrorInfo mErrorInfo;
    private AdCloseListener mListener;

    public CloseAdSendProcessor(AdCloseParameter adParameter, ErrorInfo mErrorInfo , AdCloseListener listener) {
        this.mListener=listener;
        this.mAdParameter=adParameter;
        this.mErrorInfo=mErrorInfo;
    }

    @Override
    protected AbsNetTask createNetTask() {
        return new CloseAdTask(mAdParameter);
    }

    @Override
    public void onAdStatusChange(int type) {

    }

    @Override
    public void onDataReceived(HttpResult result) throws Exception {
        // An empty body is reported to the listener as an error.
        if(TextUtils.isEmpty(result.getString())){
            LogUtils.e("json 为空！");
            onAdError("json 为空！", -1280);
            return;
        }

        // Malformed JSON, or a missing request_id or error_code, throws JSONException out of this
        // method, which declares Exception, instead of going through onAdError.
        JSONObject resp=new JSONObject(result.getString()) ;

        // request_id is stored before error_code is checked, so it is recorded for failed replies
        // too.
        mErrorInfo.request_id=resp.getString("request_id");
        int businessErrCode= resp.getInt("error_code");
        if(businessErrCode!=0) {  //业务 错误
            onAdError("business_error_code:" + businessErrCode,businessErrCode);
            return;
        }
        if(mListener!=null){
            mListener.onAdSendSuccess();
        }
    }

    @Override
    public void onErrorReceived(String errMsg, int code) {
        // Stamping returnTime before reporting lets ErrorInfo show how long a failed request took.
        mErrorInfo.returnTime =System.currentTimeMillis();
        onAdError(errMsg, code);
    }

    @Override
    public void onNetworkError() {
        mErrorInfo.returnTime =System.currentTimeMillis();
        onAdError("网络异常", -1280);
    }

    @Override
    public void process() {
        // Both checks run before any task is created, so no request is sent when they fail; -1280
        // is the code shared with network errors and -1281 marks a missing slot id.
        if (NetworkUtils.getNetworkType() == -1) {
            onAdError("无网络", -1280);
            return;
        }

        if(TextUtils.isEmpty(mAdParameter.adSlotId)){
            onAdError("广告 id 为空",  -1281);
            return;
        }

        super.process();

        mErrorInfo.requestTime =System.currentTimeMillis();
        mErrorInfo.ad_slot_id = mAdParameter.adSlotId;
        // The parameter's campaignId is what gets recorded as app_id here.
        mErrorInfo.app_id=mAdParameter.campaignId;
        LogUtils.i("广告开始请求:"+ LogUtils.formatDate(mErrorInfo.requestTime));
    }

    /**
     * 关闭广告上报失败
     *
     * @param errMsg  错误信息
     * @param errCode 错误码
     */
    public void onAdError(String errMsg, int errCode) {

        // With no listener, the error is dropped without any other trace.
        if (null != mListener) {
            mListener.onAdCloseSendError(errMsg,errCode);
        }
    }

}
