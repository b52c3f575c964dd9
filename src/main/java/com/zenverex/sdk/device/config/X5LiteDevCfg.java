package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;

/**
 * GameSir-X5 Lite: the base defaults of DevConfig (its version bytes are read by name in GcmDevInfoUtil).
 */
public final class X5LiteDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setHasBatteryCount(1);
    }
}
