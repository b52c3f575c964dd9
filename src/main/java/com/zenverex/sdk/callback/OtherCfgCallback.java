/*
 * Listener for miscellaneous settings: opened times, low-battery warning, auto-sleep time, auto
 * on/off on dock and playing while charging, plus the inherited onReset.
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.Nullable;

public interface OtherCfgCallback extends ModifyCfgCallback {
    void onGetOpenedTimes(@Nullable Integer result);
    void onGetLowBatteryWarning(@Nullable Boolean result);
    void onSetLowBatteryWarning(@Nullable Boolean result);
    void onGetAutoSleepTime(@Nullable Integer result);
    /**
     * The set result is a nullable Integer like its get counterpart, not a Boolean, whatever the
     * parameter is named.
     */
    void onSetAutoSleepTime(@Nullable Integer success);
    void onGetAutoOnOffOnDock(@Nullable Boolean result);
    void onSetAutoOnOffOnDock(@Nullable Boolean result);
    void onGetPlayingWhileCharging(@Nullable Boolean result);
    void onSetPlayingWhileCharging(@Nullable Boolean result);
}
