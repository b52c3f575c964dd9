/*
 * Request that sends GestureSettings to the gesture listener from the QTIL manager through
 * notifyGestureConfig, tagged with GestureConfigurationInfo.SET_GESTURE_CONFIGURATION. It
 * completes right after that call, or fails with a null reason when no gesture listener is
 * registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.GestureConfigurationInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureSettings;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.GestureListener;
import gaia.service.GaiaClientService;

public class SetGestureConfigurationRequest extends BaseRequest<Void, Void, Void> {

    @NonNull
    private final GestureSettings gestureSettings;

    /**
     * Sets a gesture setting.
     * @param gestureSettings the settings to set.
     */
    public SetGestureConfigurationRequest(@NonNull GestureSettings gestureSettings) {
        super(null);
        this.gestureSettings = gestureSettings;
    }

    @Override
    protected void onCancel() {
        // nothing to do. 
    }

    @Override
    public void execute(@Nullable Context context) {
        GestureListener gestureListener = GaiaClientService.getQtilManager().getGestureListener();
        if (gestureListener != null) {
            // The configuration type is fixed here, so this request only ever issues the
            // set-configuration kind and callers choose only the settings.
            gestureListener.notifyGestureConfig(GestureConfigurationInfo.SET_GESTURE_CONFIGURATION,
                    this.gestureSettings);
            complete(null);
        } else {
            fail(null);
        }
    }
}
