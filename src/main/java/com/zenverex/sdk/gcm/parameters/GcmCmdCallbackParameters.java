/*
 * Contract for objects that fill their fields from a byte array.
 */
package com.zenverex.sdk.gcm.parameters;

import org.jetbrains.annotations.NotNull;

public interface GcmCmdCallbackParameters {
    public void from(@NotNull byte[] bArr);
}
