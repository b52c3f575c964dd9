/*
 * Request that hands an ACInfo to the AC listener held by the QTIL manager. Without a payload it
 * asks the listener to fetch that info; with a payload it asks the listener to send the info
 * together with that payload. No listener is passed to the base request, and success or failure is
 * signalled synchronously inside execute.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.ACInfo;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.AcInfoListener;
import gaia.service.GaiaClientService;

public class ConfigureAcRequest extends BaseRequest<Void, Void, Void> {

    @NonNull
    private final ACInfo acInfo;
    /**
     * The one-argument constructor sets this to null, and execute treats a null value as a fetch
     * rather than a send.
     */
    @Nullable
    private final Object payload;

    /**
     * Sets an ambient configuration option.
     * @param acInfo the info to set.
     */
    public ConfigureAcRequest(@NonNull ACInfo acInfo) {
        super(null);
        this.acInfo = acInfo;
        payload = null;
    }

    /**
     * Sets an ambient configuration option.
     * @param acInfo the info to set.
     */
    public ConfigureAcRequest(@NonNull ACInfo acInfo, @NonNull Object payload) {
        super(null);
        this.acInfo = acInfo;
        this.payload = payload;
    }

    @Override
    protected void onCancel() {
        //Nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        AcInfoListener acInfoListener = GaiaClientService.getQtilManager().getAcListener();
        if (acInfoListener != null) {
            if (null == this.payload) {
                acInfoListener.fetchAcInfo(this.acInfo);
            } else {
                acInfoListener.sendAcInfo(this.acInfo, this.payload);
            }
            complete(null);
        } else {
            // No AC listener is registered, so the request fails with a null reason.
            fail(null);
        }
    }
}
