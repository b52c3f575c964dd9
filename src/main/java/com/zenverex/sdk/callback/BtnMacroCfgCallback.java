/*
 * Listener for button macro operations on a slot; every method passes the slot back, so one
 * implementation can serve several slots, and settings or event results may be null.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.KeyCfg;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface BtnMacroCfgCallback {
    void onSetMacroSettings(int slot, boolean result);
    void onGetMacroSettings(int slot, @Nullable KeyCfg.MacroSettings macroSettings);
    void onResetMacroSettings(int slot, @Nullable KeyCfg.MacroSettings macroSettings);
    void onSetMacroEvent(int slot, int index, boolean result);
    void onClearMacroEvent(int slot, boolean result);
    /**
     * Both slot and index are passed back, and the event list is nullable, so it must be checked
     * before iterating.
     */
    void onGetMacroEvent(int slot, int index, @Nullable List<KeyCfg.MacroEvent> events);
    void onGamePadRecording(int slot, boolean isRecording);
}
