package io.mimi.sdk.core.model.personalization;

import io.mimi.sdk.core.util.Algorithm;
import io.mimi.sdk.core.util.CryptoUtilsKt;

public final class PersonalizationKt {

    /**
     * MD5 digest of the payload as hex; equal payloads give equal hashes.
     */
    final static String toPresetPayloadHash(String toPresetPayloadHash) {
        return CryptoUtilsKt.toHashHexString(toPresetPayloadHash, Algorithm.MD5);
    }
}
