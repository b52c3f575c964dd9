package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.VoiceAssistant;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import gaia.listeners.VoiceAssistantListener;
import gaia.service.GaiaClientService;

/**
 * Selects the default voice assistant through the registered voice assistant listener.
 */
public class SetVoiceAssistantRequest extends BaseRequest<Void, Void, Reason> {

    @NonNull
    private final VoiceAssistant voiceAssistant;

    /**
     * Sends the request to set the voice assistant to use by default if many are available.
     * @param voiceAssistant the default voice assistant to use.
     * @param listener the listener to get the response from the request.
     */
    public SetVoiceAssistantRequest(@NonNull VoiceAssistant voiceAssistant,
                                    RequestListener2<Void, Void, Reason> listener) {
        super(listener);
        this.voiceAssistant = voiceAssistant;
    }

    @Override
    protected void onCancel() {
        // nothing to do.
    }

    @Override
    public void execute(@Nullable Context context) {
        VoiceAssistantListener voiceAssistantListener = GaiaClientService.getQtilManager().getVoiceAssistantListener();
        // Completes right after handing the choice to the listener, without waiting for the device
        // to confirm it. Without a listener the request fails as not supported, and that is the
        // reason its listener receives.
        if (voiceAssistantListener != null) {
            voiceAssistantListener.setSelectedAssistant(voiceAssistant);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
