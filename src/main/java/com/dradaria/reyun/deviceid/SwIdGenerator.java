/*
 * Builds a random software id by hashing a device serial with 32 random bytes.
 */
package com.dradaria.reyun.deviceid;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.security.SecureRandom;

public class SwIdGenerator {

    private static final String TAG = "SwId";

    private static class RandomHolder {

        final static SecureRandom random = new SecureRandom();
    }

    /**
     * Only a null serial triggers the fallbacks; an empty one hashes just the random bytes. The
     * random mix makes every call return a new id, even for the same serial.
     */
    static String generate(String deviceSerial) {
        if (deviceSerial == null) {
            deviceSerial = HwIdUtil.getDeviceSerial();
            if (TextUtils.isEmpty(deviceSerial)) {
                deviceSerial = Build.MANUFACTURER + Build.MODEL + Build.ID + SystemClock.uptimeMillis();
            }
        }
        final byte[] mix = new byte[32];
        RandomHolder.random.nextBytes(mix);
        String id = IdCodec.sha256Hex(deviceSerial, mix);
        if (TextUtils.isEmpty(id)) {
            id = IdCodec.toHex(mix);
        }
        if(TextUtils.isEmpty(id)){
            id = IdCodec.EMPTY_ID;
        }
        return id;
    }
}
