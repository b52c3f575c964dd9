/*
 * Builds the GET request for an ad-close report. AdCloseRequest.getParams turns the parameter into
 * a string, which is AES-encrypted with the device CUID as key, URL-encoded as UTF-8 and placed
 * into the close-report URL template, followed by the common parameters. The request body is
 * empty.
 */
package com.zendalia.ssp.base.core.request.ad;

import com.zendalia.ssp.base.HttpUrlSetting;
import com.zendalia.ssp.base.core.common.ParameterInfoProducer;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.schedule.ITask;
import com.zendalia.ssp.base.core.request.ad.bean.AdCloseParameter;
import com.zendalia.ssp.base.core.request.ad.bean.AdCloseRequest;
import com.zendalia.ssp.base.utils.CuidUtils;
import com.zendalia.ssp.base.utils.KeyUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

class CloseAdTask extends AbsNetTask {

    private AdCloseParameter parameter;

    CloseAdTask(AdCloseParameter parameter) {
        super(ReqType.Get);
        this.parameter = parameter;
    }

    @Override
    protected byte[] getEntity() {
        return new byte[0];
    }

    @Override
    public ITask.LaunchMode getLaunchMode() {
        return ITask.LaunchMode.REPLACE_OLD;
    }

    @Override
    public String getName() {
        // Adding the slot id gives close tasks for different slots different names.
        return getClass().getSimpleName() + "  :  " + parameter.adSlotId;
    }

    @Override
    protected String getUrl() throws UnsupportedEncodingException {

        String keystr;
        try {
            // If building or encrypting the parameters throws, the stack trace is printed and an
            // empty URL is returned instead of an exception.
            keystr = KeyUtil.encryptAES(CuidUtils.getCuid(), AdCloseRequest.getParams(parameter));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The URL template is expected to take exactly one argument, the encoded ciphertext.
        return String.format(HttpUrlSetting.getAdCloseSendUrl(), URLEncoder.encode(keystr, "UTF-8"))+ParameterInfoProducer.appendCommonParameter();
    }

    @Override
    protected void onAddHeaders(HttpURLConnection connection) {
    }

}
