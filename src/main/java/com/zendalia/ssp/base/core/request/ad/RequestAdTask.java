/*
 * Builds the GET request for a normal ad and leaves parsing of the reply to other code. The ad
 * parameters are turned into a parameter string, AES-encrypted with the device cuid as the first
 * argument, URL-encoded and put into the ad URL template. The shared common parameters are then
 * added to the end. The request body is empty, and the task's name and launch mode come from its
 * overrides of AbsNetTask and ITask.
 */
package com.zendalia.ssp.base.core.request.ad;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zendalia.ssp.base.HttpUrlSetting;
import com.zendalia.ssp.base.core.common.ParameterInfoProducer;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.schedule.ITask;
import com.zendalia.ssp.base.core.request.ad.bean.AdParameter;
import com.zendalia.ssp.base.core.request.ad.bean.AdRequest;
import com.zendalia.ssp.base.utils.CuidUtils;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Description: 请求广告的网络任务，只负责请求，不做解析
 */
class RequestAdTask extends AbsNetTask {

    /**
     * Supplies both the query parameters and the slot id used in getName, so it must not be null.
     */
    private AdParameter parameter;

    RequestAdTask(AdParameter parameter) {
        super(ReqType.Get);
        this.parameter = parameter;
    }

    @Override
    protected byte[] getEntity() {
        // The body is empty because every value travels in the URL.
        return new byte[0];
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected String getUrl() throws UnsupportedEncodingException {
        String enString;
        try {
            String params = AdRequest.getParams(parameter);
            LogUtils.i("RequestAdTask params:" + params);
            enString = KeyUtil.encryptAES(CuidUtils.getCuid() , params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String requestAdUrl = HttpUrlSetting.getRequestAdUrl();
        // Escapes any URL-reserved characters in the cipher text so it survives the query string.
        String encode = URLEncoder.encode(enString , "UTF-8");
        String url = String.format(requestAdUrl , encode);
        // The common parameters are added in plain form, outside the encrypted part.
        return url + ParameterInfoProducer.appendCommonParameter();
    }

    @Override
    protected void onAddHeaders(HttpURLConnection conn) {

    }

    @Override
    public String getName() {
        // Adding the slot id gives tasks for different slots different names.
        return getClass().getSimpleName() + "  :  " + parameter.adSlotId;
    }

    @Override
    public ITask.LaunchMode getLaunchMode() {
        return ITask.LaunchMode.REPLACE_OLD;
    }

}
