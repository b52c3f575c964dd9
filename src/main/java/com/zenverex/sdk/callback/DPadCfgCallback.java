/*
 * Listener for D-pad settings that also inherits onReset(tag, result) from ModifyCfgCallback.
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.Nullable;

public interface DPadCfgCallback extends ModifyCfgCallback{
    void onGetDPadObliqueLock(@Nullable Boolean result);
    void onSetDPadObliqueLock(@Nullable Boolean result);
    /**
     * The set result here is a nullable Boolean, while get, change notification and reset report a
     * nullable Integer.
     */
    void onSetDpadSwitchJoystick(@Nullable Boolean result);
    void onGetDpadSwitchJoystick(@Nullable Integer result);
    void onDpadSwitchJoystickChangedNotify(@Nullable Integer result);
    void onResetDpadSwitchJoystick(@Nullable Integer result);
}
