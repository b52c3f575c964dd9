/*
 * Listener for V2 strip lighting; get and set deliver a nullable nested LightingCfgV2Strip, and
 * reset is the inherited onReset(tag, result).
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.LightingCfgV2;

import org.jetbrains.annotations.Nullable;

public interface LightingCfgV2StripCallback extends ModifyCfgCallback{
    void onGetLightingStripCfg(@Nullable LightingCfgV2.LightingCfgV2Strip result);
    void onSetLightingStripCfg(@Nullable LightingCfgV2.LightingCfgV2Strip result);
}
