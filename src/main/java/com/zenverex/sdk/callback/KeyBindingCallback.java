/*
 * Listener for key bindings: set and reset report success with the slot, while get and change
 * notification pass a non-null KeyBinding.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.KeyBinding;

import org.jetbrains.annotations.NotNull;

public interface KeyBindingCallback {
    void onSetKeyBinding(boolean result,int slot);
    void onGetKeyBinding(@NotNull KeyBinding keyBinding);
    void onResetKeyBinding(boolean result,int slot);
    void onKeyBindingChangedNotify(@NotNull KeyBinding keyBinding);
}
