/*
 * Computes an HMAC-SHA256 of a UTF-8 string and returns it as lowercase hex, 64 characters for the
 * 32-byte digest. Any failure, including a null input, is logged and turned into an empty string.
 */
package cn.dradaria.upgrade.abroad.http.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util2.Logger;

public abstract class HmacUtil {
    public static String hmacSha256Hex(String src, String signKey) {
        try {
            StringBuilder stringBuilder;
            Charset utf8 = StandardCharsets.UTF_8;
            SecretKeySpec mySecret = new SecretKeySpec(signKey.getBytes(utf8), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(mySecret);
            byte[] digest = mac.doFinal(src.getBytes(utf8));
            int contentLen = digest.length;
            stringBuilder = new StringBuilder(contentLen * 2);
            for (int b : digest) {
                // convert the signed byte to its unsigned value
                int s;
                // Adding 256 lifts a negative byte into 0..255: -1 becomes 255, written as "ff".
                for (s = b; s < 0; s += 256) {
                }
                // Pads values below 16 to two digits, so 10 is written "0a" rather than "a".
                if (s < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toString(s, 16));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Logger.error("HMACUtil", "Generate sign error= " + e);
            return "";
        }
    }
}
