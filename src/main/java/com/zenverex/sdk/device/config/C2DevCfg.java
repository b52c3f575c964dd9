/*
 * C2 device settings: each DevConfig hook lets the base fill in defaults first, then sets one
 * battery, BLE transport, UUID lookup and restore-defaults support.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

final public class C2DevCfg extends DevConfig {

    @Override
    public void init() {
        super.init();
        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleIsNotifyCallback(false);
        setSupportGetUUID(true);
        setSupportMultipleConfigurations(true);
        setSupportRestoreDefaultsCmd(true);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        // Inserting at 0 and then at 1 puts these two mappings ahead of all base mappings, in this
        // order.
        getKeyCfg().getMappingList().add(0, new KeyMapping(0x01CB));
        getKeyCfg().getMappingList().add(1, new KeyMapping(0x01CD));
    }

    @Override
    public void initKeyInputCfg() {
        // There is no super call here, so a fresh KeyModeCfg replaces the base one.
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setGTouchMode(2);
        getKeyModeCfg().setMainModeSwitchMethod(1);
    }

    @Override
    public void initLightingCfg() {
        setLightingVersion(4);
        super.initLightingCfg();
    }
}
