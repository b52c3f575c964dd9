/*
 * Listener for radiator settings; get and set deliver a nullable RadiatorCfg, and reset comes from
 * ModifyCfgCallback.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.RadiatorCfg;

import org.jetbrains.annotations.Nullable;

public interface RadiatorCfgCallback extends ModifyCfgCallback{
    void onGetRadiatorCfg(@Nullable RadiatorCfg result);
    void onSetRadiatorCfg(@Nullable RadiatorCfg result);
}
