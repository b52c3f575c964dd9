/*
 * Request that forwards a FeatureState to the capability listener held by the QTIL manager through
 * setFeatureInfo. It completes right after that call, or fails with Reason.NOT_SUPPORTED when no
 * capability listener is registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.FeatureState;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.CapabilityListener;
import gaia.service.GaiaClientService;

public class SetFeatureStateRequest extends BaseRequest<Void, Void, Reason> {

    private final FeatureState featureState;

    /**
     * Sends the update for the supported feature configuration.
     * @param featureState the feature state that has changed.
     */
    public SetFeatureStateRequest(FeatureState featureState) {
        // The base request gets no listener here, even though the failure type is Reason.
        super(null);
        this.featureState = featureState;
    }

    @Override
    protected void onCancel() {
        // nothing to do.
    }

    @Override
    public void execute(@Nullable Context context) {
        CapabilityListener capabilityListener = GaiaClientService.getQtilManager().getCapabilityListener();
        if (capabilityListener != null) {
            capabilityListener.setFeatureInfo(this.featureState);
            // Completes as soon as setFeatureInfo returns.
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
