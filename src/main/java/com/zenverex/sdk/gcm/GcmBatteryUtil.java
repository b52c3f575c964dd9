/*
 * Maps a raw battery value to one of six status codes.
 */
package com.zenverex.sdk.gcm;

import org.jetbrains.annotations.NotNull;

public final class GcmBatteryUtil {
    @NotNull
    public static final GcmBatteryUtil INSTANCE = new GcmBatteryUtil();
    private GcmBatteryUtil() {
    }
    /**
     * Values 0-100 give 204, 101-200 give 201, 201 gives 202, 254 gives 203 and 255 gives 200;
     * anything else (negatives, 202-253, above 255) gives 205. For example, 150 gives 201.
     */
    public final int getBatteryStatus(int i) {
        return (i < 0 || i >= 101) ? (101 <= i && i < 201) ? 201 : i == 201 ? 202 : i == 254 ? 203 : i == 255 ? 200 : 205 : 204;
    }
}
