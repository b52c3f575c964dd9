/*
 * Request that asks the ANC listener from the QTIL manager to fetch the given ANCInfo, and logs
 * which listener it found. It completes right after handing off the fetch, without waiting for any
 * answer, and fails with a null reason when no listener is registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.AncInfoListener;
import gaia.service.GaiaClientService;

public class GetANCInfoRequest extends BaseRequest<Void, Void, Void> {

    private static final String TAG = "GetANCInfoRequest";

    @NonNull
    private final ANCInfo ancInfo;

    /**
     * Makes a get request for ANC Info.
     * @param ancInfo the info to get.
     */
    public GetANCInfoRequest(@NonNull ANCInfo ancInfo) {
        super(null);
        this.ancInfo = ancInfo;
    }

    @Override
    protected void onCancel() {
        // nothing to do.
    }

    @Override
    public void execute(@Nullable Context context) {
        AncInfoListener ancInfoListener = GaiaClientService.getQtilManager().getAncListener();
        Log.i(TAG, "ANCPlugin " + ancInfoListener);
        if (ancInfoListener != null) {
            ancInfoListener.fetchAncInfo(ancInfo);
            // Completion only means the fetch was handed to the listener, not that any data
            // arrived.
            complete(null);
        } else {
            fail(null);
        }
    }
}
