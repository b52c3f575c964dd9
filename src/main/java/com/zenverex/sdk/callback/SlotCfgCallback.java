/*
 * Listener notified of a global config slot change, with non-null ConfigSlotSwitchParameters.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.ConfigSlotSwitchParameters;

import org.jetbrains.annotations.NotNull;

public interface SlotCfgCallback {
    void onGlobalCfgSLotChangedNotify(@NotNull ConfigSlotSwitchParameters parameters);

}
