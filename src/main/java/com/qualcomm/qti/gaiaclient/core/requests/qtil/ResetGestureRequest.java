/*
 * Request that asks the gesture listener from the QTIL manager to reset gestures. It completes
 * right after the call, or fails with a null reason when no listener is registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.GestureListener;
import gaia.service.GaiaClientService;

public class ResetGestureRequest extends BaseRequest<Void, Void, Void> {

    public ResetGestureRequest() {
        super(null);
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        GestureListener gestureListener = GaiaClientService.getQtilManager().getGestureListener();
        if (gestureListener != null) {
            gestureListener.resetGestures();
            // Completes without waiting for any result of the reset.
            complete(null);
        } else {
            fail(null);
        }
    }
}
