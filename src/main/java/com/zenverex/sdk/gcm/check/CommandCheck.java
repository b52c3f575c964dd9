/*
 * Contract for comparing two byte arrays and returning an int result.
 */
package com.zenverex.sdk.gcm.check;

import org.jetbrains.annotations.NotNull;

public interface CommandCheck {
    public int check(@NotNull byte[] bArr, @NotNull byte[] bArr2);
}
