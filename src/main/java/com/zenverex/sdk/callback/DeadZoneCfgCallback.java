/*
 * Listener told when a dead-zone value changes, keyed by a byte id.
 */
package com.zenverex.sdk.callback;

public interface DeadZoneCfgCallback {
    void onDeadZoneChanged(byte id, int deadZoneValue);
}
