/*
 * Provides string helpers for IDs: detecting all-zero IDs, packing a list into "|a|b|" form and
 * splitting it back, computing a SHA-256 hex digest, and wrapping a map into a one-row cursor.
 * joinWithBars and splitInto are inverses, except that splitting drops empty and duplicate fields
 * and, on request, all-zero fields.
 */
package cn.dradaria.deviceid;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

// 工具类
public class IdCodec {
    // 日志 TAG
    private static final String TAG = "IdCodecer";

    // 空白 id（全为数字 '0'）
    public static final String EMPTY_ID = "00000000";

    // 占位用 id（全为字符 'o'）
    public static final String FILLER_ID = "oooooooo";

    // 判断字符串中是否全为字符0
    static boolean isAllZeros(String s) {
        // Null or empty input returns false; "000" returns true and "010" returns false.
        boolean allZeros = false;
        if (!TextUtils.isEmpty(s)) {
            allZeros = true;
            for (int i = 0; i < s.length(); i++) {
                if ('0' != s.charAt(i)) { 
                    allZeros = false;
                    break;
                }
            }
        }
        return allZeros;
    }

    // 从键值对图中构造一个包含单行数据的 MatrixCursor
    static Cursor toCursor(Map<String,Object> map) {
        // A null or empty map yields null instead of a cursor.
        if (map != null) {
            Set<String> keySet = map.keySet();
            if (keySet != null && keySet.size() > 0) {
                // Column order follows the map's key iteration order, and values are fetched in
                // that same order so the row lines up with the names.
                String[] names = keySet.toArray(new String[0]);
                if (names != null && names.length > 0) {
                    Object[] values = new Object[names.length];
                    for (int i = 0; i < values.length; i++) {
                        if (names[i] == null) {
                            names[i] = "COL" + i;
                        }
                        values[i] = map.get(names[i]);
                    }
                    MatrixCursor mc = new MatrixCursor(names, 1);
                    mc.addRow(values);
                    return mc;
                }
            }
        }
        return null;
    }

    // 将字符列表以 '|' 为分割符连接并在前后加 '|'
    static String joinWithBars(ArrayList<String> list) {
        // Null entries are skipped, so ["a", null, "b"] gives "|a|b|"; an empty or all-null list
        // gives "".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (String s : list) {
                if (s != null) {
                    sb.append("|");
                    sb.append(s);
                }
            }
            if (sb.length() > 0) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    // 计算 SHA256(idStr + salt) 并返回16进制字符串
    static String sha256Hex(String idStr, byte[] salt) {
        String sha256_hex = null;
        // The result is null only when both inputs are empty or the digest fails. Otherwise the
        // hash covers the UTF-8 bytes of idStr followed by the salt, giving 64 hex characters.
        if (!TextUtils.isEmpty(idStr) || (salt != null && salt.length > 0)) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                if (!TextUtils.isEmpty(idStr)) {
                    md.update(idStr.getBytes("UTF-8"));
                }
                if (salt != null && salt.length > 0) {
                    md.update(salt);
                }
                sha256_hex = toHex(md.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sha256_hex;
    }

    // 字节数组转换为小写16进制数字
    static String toHex(byte[] hash) {
        StringBuilder hex = null;
        if (hash != null) {
            hex = new StringBuilder(2 * hash.length);
            for (int i = 0; i < hash.length; i++) {
                // Masking after the shift removes sign extension: byte -1 gives index 15 twice,
                // producing "ff".
                hex.append(HEX_DIGITS[(hash[i] >> 4) & 0x0F]);
                hex.append(HEX_DIGITS[hash[i] & 0x0F]);
            }
        }
        return hex != null ? hex.toString() : "";
    }

    // 将字段以 '|' 为分割符取出并存入数组
    static void splitInto(String idStr, ArrayList<String> idList, boolean filterEmptyId) {
        if (!TextUtils.isEmpty(idStr) && idList != null) {
            // Limit 0 drops trailing empty strings; the leading '|' still yields an empty first
            // element, which is skipped below. Example: "|a|a|00|" with filtering adds only "a",
            // and IDs already in the list before the call are not added again.
            String[] tmp = idStr.split("\\|", 0);
            if (tmp != null) {
                for (String s : tmp) {
                    if (!TextUtils.isEmpty(s) && !idList.contains(s) && !(filterEmptyId && isAllZeros(s))) {
                        idList.add(s);
                    }
                }
            }
        }
    }

    // 16进制字符数组
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
}
