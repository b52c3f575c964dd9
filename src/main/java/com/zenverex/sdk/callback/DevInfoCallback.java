/*
 * Listener for device information: firmware version strings, slave, host battery, radiator, basic,
 * UUID and touch-pad info objects, and a list of MAC info. Every parameter is annotated NotNull,
 * so implementers need no null checks here, unlike the nullable results in many sibling listeners.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.DevBasicInfo;
import com.zenverex.sdk.device.config.base.DevHostBatteryInfo;
import com.zenverex.sdk.device.config.base.DevMacInfo;
import com.zenverex.sdk.device.config.base.DevRadiatorDynamicInfo;
import com.zenverex.sdk.device.config.base.DevSlaveInfo;
import com.zenverex.sdk.device.config.base.DevTouchPadInfo;
import com.zenverex.sdk.device.config.base.GcmUuid;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DevInfoCallback {
    /**
     * The three firmware version methods each deliver a plain String rather than a parsed version
     * object.
     */
    void onGetDFUMainFirmwareVer(@NotNull String firmwareVer);
    void onGetSlaveFirmwareVer(@NotNull String firmwareVer);
    void onGetPdFirmwareVer(@NotNull String firmwareVer);
    void onSlaveInfoChanged(@NotNull DevSlaveInfo slaveInfo);
    void onHostBatteryChanged(@NotNull DevHostBatteryInfo hostBatteryInfo);
    void onRadiatorDynamicInfoChanged(@NotNull DevRadiatorDynamicInfo radiatorDynamicInfo);
    /**
     * MAC info arrives as a list rather than a single object, so a device can report more than one
     * entry.
     */
    void onGetDevMacInfo(@NotNull List<DevMacInfo> devMacInfo);
    void onBasicInfoChanged(@NotNull DevBasicInfo devBasicInfo);
    void onGetUUID(@NotNull GcmUuid gcmUuid);
    void onGetTouchPadInfo(@NotNull DevTouchPadInfo devTouchPadInfo);
}
