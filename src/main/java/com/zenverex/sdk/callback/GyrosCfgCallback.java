/*
 * Listener for gyro mapping; get and set both return a nullable GyrosMappingCfg, and reset is
 * inherited.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.GyrosMappingCfg;

import org.jetbrains.annotations.Nullable;

public interface GyrosCfgCallback extends ModifyCfgCallback{
    void onGetGyrosCfg(@Nullable GyrosMappingCfg result);
    void onSetGyrosCfg(@Nullable GyrosMappingCfg result);
}
