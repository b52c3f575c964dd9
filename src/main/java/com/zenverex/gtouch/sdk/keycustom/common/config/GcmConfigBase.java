/*
 * Holds the context and the device connection and status info that every concrete device config
 * needs, and supplies default protocol and parameter objects.
 */
package com.zenverex.gtouch.sdk.keycustom.common.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.keycustom.common.parameter.ControlParameters;

public abstract class GcmConfigBase implements GcmConfig {

    protected Context context;
    protected DeviceConnectStatusInfo connectStatusInfo;
    protected DeviceStatusInfo statusInfo;

    public GcmConfigBase(@NonNull Context context,
                         @NonNull DeviceConnectStatusInfo connectStatusInfo,
                         @NonNull DeviceStatusInfo statusInfo) {
        this.context = context;
        this.connectStatusInfo = connectStatusInfo;
        this.statusInfo = statusInfo;
    }

    @Override
    public DataProtocol getProtocol() {
        return new DataProtocol();
    }

    @Override
    public ControlParameters getParameter() {
        return new ControlParameters();
    }
}
