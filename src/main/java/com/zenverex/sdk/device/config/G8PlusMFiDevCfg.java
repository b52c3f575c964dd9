/*
 * G8+ MFi settings, identical to G8SEDevCfg: UUID lookup, one extended mapping key at position 16,
 * two leading key mappings and a fresh key mode config.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

final public class G8PlusMFiDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setSupportGetUUID(true);
    }

    @Override
    public void initCanUsedForMappingKeys() {
        // This runs first because add(16, ...) needs at least 16 base entries, or it throws
        // IndexOutOfBoundsException.
        super.initCanUsedForMappingKeys();

        // 扩展按键
        getCanUsedForMappingKeys().add(16, 0x01D4);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        getKeyCfg().getMappingList().add(0, new KeyMapping(0x01CB));
        getKeyCfg().getMappingList().add(1, new KeyMapping(0x01CD));
    }

    @Override
    public void initKeyInputCfg() {
        setKeyModeCfg(new KeyModeCfg());
        // The modes go in as 1, 2, 12 and 6 in this order; switch method 2 differs from the 1 that
        // most other configs use.
        getKeyModeCfg().getSupportMainModeList().add(1);
        getKeyModeCfg().getSupportMainModeList().add(2);
        getKeyModeCfg().getSupportMainModeList().add(12);
        getKeyModeCfg().getSupportMainModeList().add(6);
        getKeyModeCfg().setGTouchMode(2);
        getKeyModeCfg().setMainModeSwitchMethod(2);
    }
}
