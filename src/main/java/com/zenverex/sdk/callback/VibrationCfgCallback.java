/*
 * Listener for vibration config: get, set and change notification each pass a nullable
 * VibrationCfg, and reset comes from ModifyCfgCallback.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.VibrationCfg;

import org.jetbrains.annotations.Nullable;

public interface VibrationCfgCallback extends ModifyCfgCallback{
    void onGetVibrationCfg(@Nullable VibrationCfg vibrationCfg);
    void onSetVibrationCfg(@Nullable VibrationCfg vibrationCfg);
    void onVibrationCfgChangedNotify(@Nullable VibrationCfg vibrationCfg);
}
