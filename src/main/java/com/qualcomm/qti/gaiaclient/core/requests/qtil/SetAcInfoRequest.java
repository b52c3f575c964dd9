package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.ACInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import gaia.listeners.AcInfoListener;
import gaia.service.GaiaClientService;

/**
 * This always calls notifyAcInfo with the payload as given, even when it is null. It does not
 * choose between fetch and send as ConfigureAcRequest does.
 */
public class SetAcInfoRequest extends BaseRequest<Void, Void, Reason> {

    private final ACInfo acInfo;
    private final Object payload;

    /**
     * @param listener The listener to register the events related to the request.
     * @param acInfo The ACInfo to use.
     * @param payload The payload object to use.
     */
    @SuppressWarnings("unused")
    public SetAcInfoRequest(RequestListener2<Void, Void, Reason> listener, ACInfo acInfo, Object payload) {
        super(listener);
        this.acInfo = acInfo;
        this.payload = payload;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        AcInfoListener acInfoListener = GaiaClientService.getQtilManager().getAcListener();
        // Without an ambient listener the request fails as not supported.
        if (acInfoListener != null) {
            acInfoListener.notifyAcInfo(acInfo, payload);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
