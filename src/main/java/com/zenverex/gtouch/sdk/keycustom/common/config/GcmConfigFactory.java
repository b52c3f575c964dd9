/*
 * Chooses the device config for the connected device from its reported device type string,
 * returning one of three concrete configs or null.
 */
package com.zenverex.gtouch.sdk.keycustom.common.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gwlibrary.log.LogUtil;

public class GcmConfigFactory {

    private static final String logTag = "GcmConfigFactory";

    public static GcmConfig create(@NonNull Context context,
                                   @NonNull DeviceConnectStatusInfo connectStatusInfo,
                                   @NonNull DeviceStatusInfo statusInfo) {
        String deviceType = connectStatusInfo.getDeviceType();
        LogUtil.i(logTag, "getGCMConfigInterface deviceType:"
                + deviceType);

        // A null type returns early, because switching on a null string would throw a
        // NullPointerException.
        if (deviceType == null) {
            return null;
        }
        // Matching uses String.equals, so the name must match exactly, including case and spacing.
        // Any other name returns null, and callers such as KeyFunctionBase must handle a null
        // config.
        switch (deviceType) {
            case "Peldetra Shadow Blade Gamepad 2":
                return new G8GcmConfig(context, connectStatusInfo, statusInfo);
            case "Peldetra-PA3132":
                return new T4cGcmConfig(context, connectStatusInfo, statusInfo);
            case "Nubia Gamepad":
                return new X2sGcmConfig(context, connectStatusInfo, statusInfo);
        }

        return null;
    }
}
