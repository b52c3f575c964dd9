/*
 * Singleton that returns the screenshot command bytes built by GcmProtocol.
 */
package com.zenverex.sdk.gcm;

import org.jetbrains.annotations.NotNull;

public final class GcmDeviceControlUtil  {
    @NotNull
    public static final GcmDeviceControlUtil INSTANCE = new GcmDeviceControlUtil();

    private GcmDeviceControlUtil() {
    }
    @NotNull
    public final byte[] getGcmScreenshot() {
        // Passes two fixed bytes, the set action type and no payload.
        return GcmProtocol.INSTANCE.getCommonCMD((byte) 0x14, (byte) 0x01, GcmProtocol.ACTION_TYPE_SET, null);
    }
}
