package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import gaia.listeners.AncInfoListener;
import gaia.service.GaiaClientService;

/**
 * Passes an ANC value and its payload, unchanged, to the registered ANC listener.
 */
public class SetAncInfoRequest extends BaseRequest<Void, Void, Reason> {

    private final ANCInfo ancInfo;
    private final Object payload;

    /**
     * @param listener The listener to register the events related to the request.
     * @param ancInfo The ANCInfo to use.
     * @param payload The payload object to use.
     */
    public SetAncInfoRequest(RequestListener2<Void, Void, Reason> listener, ANCInfo ancInfo, Object payload) {
        super(listener);
        this.ancInfo = ancInfo;
        this.payload = payload;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        AncInfoListener ancInfoListener = GaiaClientService.getQtilManager().getAncListener();
        // Completes once the listener has been called. A missing listener means the feature is not
        // supported.
        if (ancInfoListener != null) {
            ancInfoListener.setAncInfo(ancInfo, payload);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
