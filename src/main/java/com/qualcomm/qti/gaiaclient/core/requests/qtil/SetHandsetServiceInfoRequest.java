/*
 * Request that passes a HandsetServiceInfo, together with a payload object, to the handset service
 * listener from the QTIL manager. It completes right after setHandsetService returns, or fails
 * with Reason.NOT_SUPPORTED when no listener is registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.HandsetServiceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.HandsetServiceListener;
import gaia.service.GaiaClientService;

public class SetHandsetServiceInfoRequest extends BaseRequest<Void, Void, Reason> {

    private final HandsetServiceInfo handsetServiceInfo;
    /**
     * Handed to the listener unchanged alongside the info. This class neither checks nor reads it,
     * so it may be null.
     */
    private final Object payload;

    public SetHandsetServiceInfoRequest(HandsetServiceInfo handsetServiceInfo, Object payload) {
        super(null);
        this.handsetServiceInfo = handsetServiceInfo;
        this.payload = payload;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        HandsetServiceListener handsetServiceListener = GaiaClientService.getQtilManager().getHandsetServiceListener();
        if (handsetServiceListener != null) {
            handsetServiceListener.setHandsetService(handsetServiceInfo, payload);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
