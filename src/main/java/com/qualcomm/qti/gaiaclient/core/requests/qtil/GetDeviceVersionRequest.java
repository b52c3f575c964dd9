package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

/**
 * @deprecated The {@link GetDeviceVersionRequest} is deprecated.
 * Please use {@link GetDeviceInformationRequest(DeviceInfo)} with DeviceInfo.APPLICATION_VERSION instead.
 */
@Deprecated
public class GetDeviceVersionRequest extends BaseRequest<Void, Void, Void> {

    /**
     * @throws RuntimeException will always be thrown.
     */
    @SuppressWarnings("unused")
    public GetDeviceVersionRequest() {
        super(null);
        // Every construction throws after the base constructor, so no instance exists and execute
        // below is never reached.
        throw new RuntimeException("GetDeviceVersionRequest has been deprecated, please use GetDeviceInformationRequest(DeviceInfo.APPLICATION_VERSION) instead.");
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        complete(null);
    }
}
