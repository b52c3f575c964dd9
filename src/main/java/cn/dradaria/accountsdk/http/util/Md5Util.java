/*
 * Computes the MD5 of the string's bytes in the platform default charset and returns 32 lowercase
 * hex characters, or an empty string if MD5 is unavailable.
 */
package cn.dradaria.accountsdk.http.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String source) {

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        md5.update(source.getBytes());
        byte[] dest = md5.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : dest) {
            // Masking turns byte -1 into 255, which prints as "ff"; values below 16 get a leading
            // zero so every byte yields two digits.
            int val = b & 0xFF;
            if (val < 0x10) {
                sb.append('0');
                }
                sb.append(Integer.toHexString(val));
            }
        return sb.toString();
    }
}
