package cn.dradaria.neopush.commons.deviceid;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Id lists kept as "|a|b|" strings, and the SHA-256 hex of an id (with an optional salt).
 */
class IdCodec {

    /** True for a non-empty string of only '0'. */
    static boolean isAllZeros(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    static String joinIds(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s != null) {
                sb.append('|').append(s);
            }
        }
        if (sb.length() > 0) {
            sb.append('|');
        }
        return sb.toString();
    }

    /** Adds each id once; with filterEmptyId an all-zero id is left out. */
    static void splitIds(String ids, List<String> out, boolean filterEmptyId) {
        if (TextUtils.isEmpty(ids) || out == null) {
            return;
        }
        for (String s : ids.split("\\|")) {
            if (!TextUtils.isEmpty(s) && !out.contains(s) && !(filterEmptyId && isAllZeros(s))) {
                out.add(s);
            }
        }
    }

    /** Null when there is nothing to hash or SHA-256 fails. */
    static String sha256Hex(String id, String salt) {
        return sha256HexBytes(id, salt == null ? null : salt.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256HexBytes(String id, byte[] salt) {
        if (TextUtils.isEmpty(id) && (salt == null || salt.length == 0)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (!TextUtils.isEmpty(id)) {
                md.update(id.getBytes(StandardCharsets.UTF_8));
            }
            if (salt != null) {
                md.update(salt);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
