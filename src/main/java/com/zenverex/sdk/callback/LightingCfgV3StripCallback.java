/*
 * Listener for V3 strip lighting with no ModifyCfgCallback parent; get and reset return a nullable
 * strip config.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.LightingCfgV3;

import org.jetbrains.annotations.Nullable;

public interface LightingCfgV3StripCallback{
    void onGetLightingStripCfg(@Nullable LightingCfgV3.LightingCfgV3Strip stripLightingCfg);
    /**
     * Set reports a partition and a success flag instead of returning the config.
     */
    void onSetLightingStripCfg(int partition,boolean success);
    void onResetLightingStripCfg(@Nullable LightingCfgV3.LightingCfgV3Strip stripLightingCfg);

}
