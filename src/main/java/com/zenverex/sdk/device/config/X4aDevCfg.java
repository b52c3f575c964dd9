/*
 * Extends the base DevConfig with two batteries, BLE transport without the notify callback,
 * lighting type 3 and a firmware minimum of 46, plus one extra mappable key and two front key
 * mappings.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.utils.XjLogUtil;

public final class X4aDevCfg extends DevConfig {

    @Override
    public void init() {
        super.init();
        setHasBatteryCount(2);
        setCommunicationViaBLE(true);
        setBleIsNotifyCallback(false);
        setLightingType((byte) 3);
        // No write type is set in this class, so this logs whatever value super.init() left in
        // place.
        XjLogUtil.Companion.d("", "init: writeType:" + getBleWriteType() + " " + hashCode());
        setFirmwareMinVer(46f);
    }

    @Override
    public void initCanUsedForMappingKeys() {
        super.initCanUsedForMappingKeys();
        // add(16, ...) inserts at position 16, so for a java.util.List the list built by the base
        // call must already hold at least 16 entries.
        getCanUsedForMappingKeys().add(16, Integer.valueOf(468));
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        getKeyCfg().getMappingList().add(0, new KeyMapping(459));
        getKeyCfg().getMappingList().add(1, new KeyMapping(461));
    }
}
