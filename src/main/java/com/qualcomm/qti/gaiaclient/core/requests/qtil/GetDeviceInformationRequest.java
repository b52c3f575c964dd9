package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.GaiaListener;
import gaia.service.GaiaClientService;

/**
 * Asks the GAIA listener for one piece of device information. The request completes once that is
 * asked, whether or not a listener is registered.
 */
public class GetDeviceInformationRequest extends BaseRequest<Void, Void, Void> {

    @NonNull
    private final DeviceInfo deviceInfo;

    /**
     * @deprecated The {@link GetDeviceInformationRequest} is deprecated.
     * Please use {@link GetDeviceInformationRequest(DeviceInfo)} instead.
     * @throws RuntimeException will always be thrown.
     */
    @Deprecated
    @SuppressWarnings("unused")
    public GetDeviceInformationRequest() {
        super(null);
        // This always throws after the base constructor runs. Java accepts the unassigned final
        // deviceInfo only because this constructor ends abruptly.
        throw new RuntimeException("GetDeviceInformationRequest has been deprecated, please use GetDeviceInformationRequest(DeviceInfo) instead.");
    }

    /**
     * Makes a get request for the device information, based on the Device info provided.
     * @param deviceInfo the piece of device information to get.
     */
    public GetDeviceInformationRequest(@NonNull DeviceInfo deviceInfo) {
        super(null);
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected void onCancel() {
        //Nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        GaiaListener gaiaListener = GaiaClientService.getQtilManager().getGaiaListener();
        if (gaiaListener != null) {
            gaiaListener.onDeviceInfo(deviceInfo);
        }
        complete(null);
    }
}
