/*
 * Turns one integer code into a BatteryInfo that keeps the raw code plus two derived values,
 * through a single stateless shared instance.
 */
package com.zenverex.gtouch.device.gcm;

import device.info.BatteryInfo;

import org.jetbrains.annotations.NotNull;

public final class GcmModeFactory {
    @NotNull
    public static final GcmModeFactory INSTANCE = new GcmModeFactory();

    private GcmModeFactory() {}

    @NotNull
    public final BatteryInfo fromCode(int code) {
        // Example: 150 falls in 101–200 and gives (150, 2, 50), and 201 gives (201, 2, 100); 0,
        // negatives and 202–253 fall through to (code, 0, 0).
        if (1 <= code && code < 101) {
            return new BatteryInfo(code, 1, code);
        } else if (101 <= code && code < 201) {
            int i = code - 100;
            return new BatteryInfo(code, 2, i);
        } else if (code == 201) {
            return new BatteryInfo(code, 2, 100);
        } else if (code == 254) {
            return new BatteryInfo(code, 3, 0);
        } else if (code == 255) {
            return new BatteryInfo(code, 2, 0);
        } else {
            return new BatteryInfo(code, 0, 0);
        }
    }
}
