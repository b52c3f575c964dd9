/*
 * Request that gives an EarbudInfo to the earbud listener from the QTIL manager and then
 * completes. It has no failure path: with no listener registered, the info is dropped and the
 * request still completes.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.EarbudListener;
import gaia.service.GaiaClientService;

public class SetEarbudInfoRequest extends BaseRequest<Void, Void, Void> {

    @NonNull
    private final EarbudInfo earbudInfo;

    /**
     * Send an earbud info that has changed.
     * @param earbudInfo the info that has changed.
     */
    @SuppressWarnings("unused")
    public SetEarbudInfoRequest(@NonNull EarbudInfo earbudInfo) {
        super(null);
        this.earbudInfo = earbudInfo;
    }

    @Override
    protected void onCancel() {
        // nothing to do.
    }

    @Override
    public void execute(@Nullable Context context) {
        // The listener is looked up on each execute, so a listener registered after construction
        // is still used.
        EarbudListener earbudListener = GaiaClientService.getQtilManager().getEarbudListener();
        if (earbudListener != null) {
            earbudListener.setEarbudInfo(this.earbudInfo);
        }
        // Completion says nothing about whether a listener received the info.
        complete(null);
    }
}
