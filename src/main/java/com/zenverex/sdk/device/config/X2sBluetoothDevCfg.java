/*
 * Runs the base init() and then marks the device as BLE-connected with one battery and write type
 * 1, logs that write type with the instance hash, and clears the hex firmware-version flag.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.utils.XjLogUtil;

public final class X2sBluetoothDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleWriteType(1);
        XjLogUtil.Companion.d("X2s Bluetooth", "init(): writeType:" + getBleWriteType() + " " + hashCode());
        setFirmwareVerIsHex(false);
    }
}
