package cn.dradaria.neopush.commons.deviceid;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.security.SecureRandom;

/** A software id: the SHA-256 of a hardware id with a fresh random salt, so each call differs. */
class SwIdGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    static String generateId(String hwId) {
        if (TextUtils.isEmpty(hwId)) {
            hwId = Build.MANUFACTURER + Build.MODEL + Build.ID + SystemClock.uptimeMillis();
        }
        byte[] salt = new byte[32];
        RANDOM.nextBytes(salt);
        String id = IdCodec.sha256HexBytes(hwId, salt);
        return TextUtils.isEmpty(id) ? IdCodec.toHex(salt) : id;
    }
}
