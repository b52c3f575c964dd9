/*
 * Request that passes a DeviceSetting to the music processing listener from the QTIL manager
 * through setMusicFeature. It has no failure path and completes whether or not a listener is
 * registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.DeviceSetting;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

public class SetDeviceSettingRequest extends BaseRequest<Void, Void, Void> {

    private final DeviceSetting deviceSetting;

    /**
     * Sends the update for the music variant configuration.
     * @param deviceSetting the device setting to use.
     */
    public SetDeviceSettingRequest(DeviceSetting deviceSetting) {
        super(null);
        this.deviceSetting = deviceSetting;
    }

    @Override
    protected void onCancel() {
        // nothing to do.        
    }

    @Override
    public void execute(@Nullable Context context) {
        MusicProcessingListener musicProcessingListener = GaiaClientService.getQtilManager().getMusicProcessingListener();
        if (musicProcessingListener != null) {
            musicProcessingListener.setMusicFeature(this.deviceSetting);
        }
        // This line is reached even when no listener exists, so a caller sees success even though
        // the setting was not delivered.
        complete(null);
    }
}
