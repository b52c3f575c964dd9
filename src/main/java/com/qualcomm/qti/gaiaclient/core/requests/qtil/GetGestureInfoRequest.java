package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.GestureConfigurationInfo;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.GestureListener;
import gaia.service.GaiaClientService;

/**
 * Fetches a gesture configuration value, or, when a payload was given, calls setGestureConfig with
 * it instead.
 */
public class GetGestureInfoRequest extends BaseRequest<Void, Void, Void> {

    private static final String TAG = "GetGestureInfoRequest";

    @NonNull
    private final GestureConfigurationInfo gestureConfigurationInfo;
    @Nullable
    private final Object payload;


    /**
     * Sends a get request to the device for a gesture configuration info.
     * @param gestureConfigurationInfo the gesture info to get.
     */
    public GetGestureInfoRequest(@NonNull GestureConfigurationInfo gestureConfigurationInfo) {
        super(null);
        this.gestureConfigurationInfo = gestureConfigurationInfo;
        this.payload = null;
    }


    /**
     * Sends a get request to the device for a gesture configuration info and specifying the
     * payload to include in that request.
     * @param gestureConfigurationInfo the gesture info to get.
     * @param payload the payload to include in the get request and to get unchanged when
     *                receiving the response packet to the request.
     */
    public GetGestureInfoRequest(@NonNull GestureConfigurationInfo gestureConfigurationInfo,
                                 @NonNull Object payload) {
        super(null);
        this.gestureConfigurationInfo = gestureConfigurationInfo;
        this.payload = payload;
    }

    @Override
    protected void onCancel() {
        // nothing to do.
    }

    @Override
    public void execute(@Nullable Context context) {
        GestureListener gestureListener = GaiaClientService.getQtilManager().getGestureListener();
        if (gestureListener != null) {
            // The constructor used decides the call. Without a payload the value is fetched. With
            // a payload it goes to setGestureConfig, so the payload can come back unchanged with
            // the response.
            if (this.payload == null) {
                gestureListener.fetchGestureConfig(this.gestureConfigurationInfo);
            } else {
                gestureListener.setGestureConfig(this.gestureConfigurationInfo, this.payload);
            }
            complete(null);
        } else {
            // No gesture listener is registered, so the request fails with no reason after logging
            // a warning.
            Log.w(TAG, "[run] no corresponding plugin");
            fail(null);
        }

    }
}
