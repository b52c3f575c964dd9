/*
 * Helpers for the device id code: SHA-256 to lowercase hex, joining and splitting id lists in a
 * "|"-delimited form, and a test for strings made only of '0'.
 */
package cn.dradaria.upgrade.deviceid;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class DeviceIdUtils {

    private static final char[] HEX_DIGITS = new char[]
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Digests the UTF-8 bytes of src followed by bytes, skipping whichever part is empty. Returns
     * 64 hex characters, or null when both parts are empty or hashing throws.
     */
    static String sha256Hex(String src, byte[] bytes) {
        if(TextUtils.isEmpty(src) && ((bytes == null) || (bytes.length <= 0)))
            return null;

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if(!TextUtils.isEmpty(src))
                digest.update(src.getBytes("UTF-8"));

            if((bytes != null) && (bytes.length > 0))
                digest.update(bytes);

            return toHex(digest.digest());
        }catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each non-null element is preceded by "|", then one closing "|" is added: ["a","b"] gives
     * "|a|b|". A null or empty list, or one holding only nulls, gives "".
     */
    static String join(ArrayList ids) {
        StringBuilder builder = new StringBuilder();
        if((ids != null) && (ids.size() > 0)) {
            for(Iterator it = ids.iterator(); it.hasNext();) {
                Object obj = it.next();
                if(obj != null) {
                    builder.append("|");
                    builder.append(obj);
                }
            }

            if(builder.length() > 0)
                builder.append("|");
        }

        return builder.toString();
    }

    static String toHex(byte[] bytes) {
        if(bytes != null) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for(int i = 0; i < bytes.length; i++) {
                // The & 0xF masks the sign extension of negative bytes, so byte -1 gives "ff"; the
                // high nibble comes first.
                builder.append(HEX_DIGITS[(bytes[i] >> 4) & 0xF]);
                builder.append(HEX_DIGITS[bytes[i] & 0xF]);
            }

            return builder.toString();
        }

        return "";
    }

    /**
     * Splits on "|" and appends the non-empty pieces that are not already in the list; with
     * skipZeros, pieces like "000" are dropped. Example: "|123|000|123|" adds only "123", and the
     * leading empty piece is skipped.
     */
    static void splitInto(String from, ArrayList to, boolean skipZeros) {
        if(!TextUtils.isEmpty(from) && (to != null)) {
            String[] splitted = from.split("\\|", 0);
            if(splitted != null) {
                for(String s : splitted) {
                    if((!TextUtils.isEmpty(s)) && !to.contains(s) && (!skipZeros || !isAllZeros(s))) {
                        to.add(s);
                    }
                }
            }
        }
    }

    /**
     * False for null or empty input, so such values are not treated as zero ids.
     */
    static boolean isAllZeros(String s) {
        if(!TextUtils.isEmpty(s)) {
            for(int i = 0; i < s.length(); i++) {
                if('0' == s.charAt(i)) continue;

                return false;
            }

            return true;
        }

        return false;
    }
}
