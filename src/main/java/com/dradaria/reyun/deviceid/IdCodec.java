/*
 * String helpers for ids: SHA-256 hashing to lowercase hex, joining and splitting pipe-delimited
 * id lists, and detecting ids made only of '0' characters. splitInto reverses join while dropping
 * empties and duplicates.
 */
package com.dradaria.reyun.deviceid;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;

public class IdCodec {

    private static final String TAG = "IdCodecer";

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    static final String EMPTY_ID = "00000000";

    /**
     * True only for a non-empty string of '0' characters: "000" gives true, while "" and "0a" give
     * false.
     */
    static boolean isAllZeros(String s) {
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < s.length(); i++) {
                if ('0' != s.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Each non-null entry gets a leading pipe and one pipe closes the string, so ["a", null, "b"]
     * becomes "|a|b|"; a null, empty or all-null list yields "" rather than a lone "|".
     */
    static String join(ArrayList<String> lst) {
        final StringBuilder sb = new StringBuilder();
        if (lst != null && lst.size() > 0) {
            for (String it : lst) {
                if (it != null) {
                    sb.append("|");
                    sb.append(it);
                }
            }
            if (sb.length() > 0) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * Hashes the UTF-8 bytes of src, then mix, into 64 lowercase hex chars; returns null when both
     * inputs are empty or the digest fails.
     */
    static String sha256Hex(String src, byte[] mix) {
        if (!TextUtils.isEmpty(src) || (mix != null && mix.length > 0)) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                if (!TextUtils.isEmpty(src)) {
                    md.update(src.getBytes("UTF-8"));
                }
                if (mix != null && mix.length > 0) {
                    md.update(mix);
                }
                byte[] encBytes = md.digest();
                return toHex(encBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    static String toHex(byte[] bytes) {
        String value = "";
        if (bytes != null) {
            final StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                // The mask undoes sign extension of negative bytes: for byte 0xAB the shift gives
                // 0xFFFFFFFA, masked to 10, which is 'a'.
                sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
                sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
            }
            value = sb.toString();
        }
        return value;
    }

    /**
     * Appends to dst without clearing it. "|a|b|a|" splits into "", "a", "b", "a" since limit 0
     * drops only trailing empties; the empty part, the repeated "a" and ids already in dst are
     * skipped, and with noInvalidValue all-zero ids too.
     */
    static void splitInto(String src, ArrayList<String> dst, boolean noInvalidValue) {
        if (!TextUtils.isEmpty(src) && dst != null) {
            String[] ids = src.split("\\|", 0);
            if (ids != null) {
                final int n = ids.length;
                for (int i = 0; i < n; i++) {
                    String id = ids[i];
                    if (!TextUtils.isEmpty(id) && !dst.contains(id)) {
                        if (!noInvalidValue || !isAllZeros(id)) {
                            dst.add(id);
                        }
                    }
                }
            }
        }
    }
}
