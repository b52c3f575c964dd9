/*
 * Holds the signing helpers. hmacSha256 keys HmacSHA256 with the UTF-8 bytes of the static
 * secretKey, signs the UTF-8 bytes of content and returns the digest as lowercase hex, while
 * encrypt passes its input to CryptoUtils2.encrypt.
 */
package com.peldetra.region.utils;

import java.nio.charset.StandardCharsets;

public class CryptoUtils {
    private static final String TAG = "RegionSdk_CryptoUtils";

    // HMAC 签名密钥
    public static String secretKey = "YOUR_HMAC_SECRET_KEY";

    /**
     * 字节数组转换为十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            // %02x pads each byte to two lowercase digits, so a 32-byte HmacSHA256 digest always
            // becomes 64 characters; byte -1 formats as ff.
            sb.append(String.format("%02x", value));
        }
        return sb.toString();
    }

    public static String hmacSha256(String content) {
        // Null input returns the same empty string as a failed Mac, so an empty result covers both
        // cases.
        if (content == null || secretKey == null) {
            RegionLogger.error(TAG, "hmacSha256: content or secretKey is null");
            return "";
        }
        try {
            javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(
                    secretKey.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256"
            );
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(keySpec);
            byte[] rawHmac = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return toHex(rawHmac);
        } catch (Exception e) {
            RegionLogger.error(TAG, "hmacSha256 failed", e);
            return "";
        }
    }

    /** Encrypts an id before it is sent to the region server. */
    public static String encrypt(String plain) {
        return CryptoUtils2.encrypt(plain);
    }
}
