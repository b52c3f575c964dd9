package com.zenverex.gtouch.sdk.gamepad;

/**
 * Recognises a pad model by its Bluetooth name. Subclasses say how the pad is then reached:
 * GNameMatcher (BLE at the classic device's address), DfuNameMatcher (a pad in DFU mode, found
 * by a scan), DeviceMatcher (the BLE side paired with the classic device).
 */
public abstract class NameMatcher {
    public abstract boolean matchesDeviceName(String name);

    public boolean matches(String name) {
        return name != null && matchesDeviceName(name);
    }
}
