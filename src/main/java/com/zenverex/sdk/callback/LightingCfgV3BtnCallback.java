/*
 * Listener for V3 button lighting; unlike the V2 listeners it does not extend ModifyCfgCallback
 * and declares its own onReset that takes the nullable config.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.LightingCfgV3;

import org.jetbrains.annotations.Nullable;

public interface LightingCfgV3BtnCallback{
    void onGetLightingBtnCfg(@Nullable LightingCfgV3.LightingCfgV3Btn btnLightingCfg);
    void onSetLightingBtnCfg(@Nullable LightingCfgV3.LightingCfgV3Btn btnLightingCfg);
    void onReset(@Nullable LightingCfgV3.LightingCfgV3Btn btnLightingCfg);

}
