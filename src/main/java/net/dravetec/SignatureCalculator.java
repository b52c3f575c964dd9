/*
 * A contract for producing a signature string for an HTTP request or response, given its body as a
 * ByteString. Implementations may return null or throw IOException.
 */
package net.dravetec;

import java.io.IOException;

import okhttp3.b0_2;
import okhttp3.d0_2;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SignatureCalculator {

    @Nullable
    String computeRequestSignature(@NotNull b0_2 request, @NotNull ByteString byteString) throws IOException;

    @Nullable
    String computeResponseSignature(@NotNull d0_2 response, @NotNull ByteString byteString) throws IOException;
}
