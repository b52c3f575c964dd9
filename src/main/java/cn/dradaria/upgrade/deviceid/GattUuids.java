/*
 * Creates a random id as the SHA-256 hex of a seed string plus 32 secure random bytes. A null seed
 * is replaced by DeviceBuildInfo's string, or else by manufacturer, model, build ID and uptime. If
 * hashing fails, the hex of the random bytes is used, with the sentinel as a last resort.
 */
package cn.dradaria.upgrade.deviceid;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.security.SecureRandom;

public abstract class GattUuids {

    private static abstract class SecureRandomHolder {

        /**
         * Created on first use and shared by all calls.
         */
        static final SecureRandom RANDOM = new SecureRandom();
    }

    static String generateId(String serial) {
        if(serial == null) {
            serial = DeviceBuildInfo.buildSerialInfo();
            if(TextUtils.isEmpty(serial)) {
                serial = Build.MANUFACTURER +
                    Build.MODEL +
                    Build.ID +
                    SystemClock.uptimeMillis();
            }
        }

        byte[] random = new byte[32];
        SecureRandomHolder.RANDOM.nextBytes(random);

        String id = DeviceIdUtils.sha256Hex(serial, random);

        if(TextUtils.isEmpty(id)) {
            id = DeviceIdUtils.toHex(random);
        }

        if(TextUtils.isEmpty(id)) id = "00000000";

        return id;
    }
}
