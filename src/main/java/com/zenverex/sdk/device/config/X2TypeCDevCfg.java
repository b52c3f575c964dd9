package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;

/**
 * GameSir-X2 Type-C: USB connection, the base defaults of DevConfig.
 */
public final class X2TypeCDevCfg extends DevConfig {
}
