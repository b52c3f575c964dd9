/*
 * Listener for live input state: a non-null key-state array, joystick axes by type, and trigger
 * values by type.
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.NotNull;

public interface KeyStateCallback {
    void onKeyStateChange(@NotNull Integer[] keyState);
    void onJoystickStateChange(int type,int x,int y,int z);
    void onTriggerStateChange(int type,int value);
}
