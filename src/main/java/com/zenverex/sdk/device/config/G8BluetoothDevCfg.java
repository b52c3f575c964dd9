/*
 * G8 Bluetooth settings: two batteries, BLE write type 1, decimal firmware versions and an inner
 * dead zone of 8 on both sticks. Once device info arrives, the key modes are adjusted only when
 * GcmProtocol reports V2 key mode support.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.gcm.GcmProtocol;
import com.zenverex.sdk.utils.XjLogUtil;

public final class G8BluetoothDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setHasBatteryCount(2);
        setCommunicationViaBLE(true);
        setBleWriteType(1);
        // The write type is logged with hashCode so that separate instances can be told apart.
        XjLogUtil.Companion.v("G8+", "init(): writeType:"+ getBleWriteType()+" "+hashCode());
        setSupportGetUUID(true);

        setFirmwareVerIsHex(false);
    }

    @Override
    public void initJoystickCfg() {
        super.initJoystickCfg();

        getJoystickCfg().setLInnerDeadZone(8);
        getJoystickCfg().setRInnerDeadZone(8);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        getKeyCfg().getMappingList().add(0, new KeyMapping(0x01CB));
        getKeyCfg().getMappingList().add(1, new KeyMapping(0x01CD));
    }

    @Override
    public void updateAfterGotDevInfo() {
        super.updateAfterGotDevInfo();

        if (!GcmProtocol.INSTANCE.supportGcmKeyModeCommandV2()) {
            return;
        }

        setSupportGetUUID(true);

        // The cast selects remove(Object), which drops the value 3; without it, remove(int) would
        // drop the element at index 3.
        getKeyModeCfg().getSupportMainModeList().remove((Integer) 3);
        getKeyModeCfg().getSupportMainModeList().add(2);

        getKeyModeCfg().setGTouchMode(2);
    }
}
