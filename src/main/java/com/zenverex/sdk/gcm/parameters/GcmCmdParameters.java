/*
 * Contract for objects that serialize themselves into a non-null byte array.
 */
package com.zenverex.sdk.gcm.parameters;

import org.jetbrains.annotations.NotNull;

public interface GcmCmdParameters {
    @NotNull
    public byte[] toByteArray();
}
