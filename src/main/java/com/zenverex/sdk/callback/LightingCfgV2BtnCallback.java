/*
 * Listener for V2 button lighting; get and set deliver a nullable nested LightingCfgV2Btn, and
 * reset is the inherited onReset(tag, result).
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.LightingCfgV2;

import org.jetbrains.annotations.Nullable;

public interface LightingCfgV2BtnCallback extends ModifyCfgCallback{
    void onGetLightingBtnCfg(@Nullable LightingCfgV2.LightingCfgV2Btn result);
    void onSetLightingBtnCfg(@Nullable LightingCfgV2.LightingCfgV2Btn result);
}
