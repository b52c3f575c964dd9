/*
 * Listener for vibration motor presets; switching reports a nullable Boolean, and setting returns
 * nullable raw bytes.
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.Nullable;

public interface VibrationMotorCfgCallback extends ModifyCfgCallback{
    void onSwitchVibrationMotorPreSetCfg(@Nullable Boolean result);
    void onSetVibrationCfg(@Nullable byte[] result);
}
