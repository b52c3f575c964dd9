/*
 * Makes a random software ID: the SHA-256 hex of a hardware serial or device string plus a fresh
 * 32-byte random salt. Because the salt is new each time, repeated calls give different IDs.
 */
package cn.dradaria.deviceid;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.security.SecureRandom;

// 用于生成软件随机 ID
public class SwIdGenerator {
    // 随机数生成器（首次使用时才创建）
    private static class RandomHolder {
        static final SecureRandom RANDOM = new SecureRandom();
    }
    // 日志 TAG
    private static final String TAG = "SwId";

    static String generateId(String hwSn) {
        // Only null triggers the fallback; an empty hwSn is passed on as is, so the digest then
        // covers the salt alone.
        if (hwSn == null) {
            hwSn = HwIdReader.readSerialInfo();
            if (TextUtils.isEmpty(hwSn)) {
                hwSn = Build.MANUFACTURER + Build.MODEL + Build.ID + SystemClock.uptimeMillis();
            }
        }
        byte[] salt = new byte[32];
        RandomHolder.RANDOM.nextBytes(salt);
        String sw_id = IdCodec.sha256Hex(hwSn, salt);
        if (TextUtils.isEmpty(sw_id)) {
            sw_id = IdCodec.toHex(salt);
        }
        if (TextUtils.isEmpty(sw_id)) {
            sw_id = IdCodec.EMPTY_ID;
        }
        return sw_id;
    }
}
