/*
 * Listener for V1 lighting; get and set both deliver a nullable LightingCfgV1, and reset is
 * inherited from ModifyCfgCallback.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.LightingCfgV1;

import org.jetbrains.annotations.Nullable;

public interface LightingCfgV1Callback extends ModifyCfgCallback{
    void onGetLightingCfg(@Nullable LightingCfgV1 lightingCfgV1);
    void onSetLightingCfg(@Nullable LightingCfgV1 lightingCfgV1);
}
