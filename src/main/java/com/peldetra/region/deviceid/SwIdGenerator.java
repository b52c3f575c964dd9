/*
 * Creates a new random device ID by hashing a base string together with 32 fresh SecureRandom
 * bytes, so each call gives a different value.
 */
package com.peldetra.region.deviceid;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.security.SecureRandom;

public class SwIdGenerator {
    private static final String TAG = "SwId";


    private static class RandomHolder {
        private static final SecureRandom random = new SecureRandom();
    }

    static String generate(String baseData) {

        // Only null triggers these fallbacks; an empty string is kept, and then only the random
        // bytes are hashed.
        if (baseData == null) {
            baseData = TelephonyIdReader.getBuildIdentity();
            if (TextUtils.isEmpty(baseData)) {
                baseData = Build.MANUFACTURER + Build.MODEL + Build.ID + SystemClock.uptimeMillis();
            }
        }

        byte[] bytesRandom = new byte[32];
        RandomHolder.random.nextBytes(bytesRandom);
        String id = IdCodec.sha256Hex(baseData, bytesRandom);
        // If hashing fails, the 64-character hex of the random bytes is used instead.
        if (TextUtils.isEmpty(id)) {
            id = IdCodec.toHex(bytesRandom);
        }
        if (TextUtils.isEmpty(id)) {
            id = IdCodec.ZERO_ID;
        }
        return id;
    }
}
