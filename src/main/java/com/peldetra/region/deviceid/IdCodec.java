/*
 * Static helpers for building and storing device IDs, with no shared state. joinWithBars and
 * splitIntoList convert between a list of IDs and one '|'-delimited string, and isAllZeros lets
 * the split step drop all-zero IDs. sha256Hex hashes a string plus random bytes, and toHex renders
 * bytes as lowercase hex. SwIdGenerator relies on both. toMatrixCursor turns a map into a one-row
 * Cursor.
 */
package com.peldetra.region.deviceid;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IdCodec {
    private static final String TAG = "IdCodecer";

    public static final String PLACEHOLDER_ID = "oooooooo";

    /**
     * Last-resort value of SwIdGenerator.generate when hashing and hex encoding both give nothing;
     * isAllZeros reports true for it.
     */
    public static final String ZERO_ID = "00000000";

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 判断 deviceid 是否全 0。
     *
     * @param id ID。
     * @return 是/否。
     */
    static boolean isAllZeros(String id) {
        // Null or empty input gives false. Otherwise the flag starts true and the first non-'0'
        // character clears it, e.g. "000" gives true and "010" gives false.
        boolean b = false;
        if (!TextUtils.isEmpty(id)) {
            b = true;
            for (int i = 0; i < id.length(); i++) {
                if ('0' != id.charAt(i)) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }


    /**
     * 生成 cursor。
     *
     * @param data 二维表数据。
     * @return 结果。
     */
    static Cursor toMatrixCursor(Map<String, Object> data) {
        // A null or empty map gives null. Otherwise the cursor has one column per key, in the
        // map's key iteration order, and exactly one row of the matching values.
        Cursor cursor = null;
        if (data != null) {
            Set<String> colSet = data.keySet();
            if (colSet != null && colSet.size() > 0) {
                String[] colArr = colSet.toArray(new String[0]);
                if (colArr != null && colArr.length > 0) {
                    Object[] vArr = new Object[colArr.length];
                    for (int i = 0; i < colArr.length; i++) {
                        // A null key is renamed to "COL" plus its index, e.g. "COL2" at index 2,
                        // and the value for that column is then read under the new name.
                        if (null == colArr[i]) {
                            colArr[i] = "COL" + i;
                        }
                        vArr[i] = data.get(colArr[i]);
                    }

                    MatrixCursor matrixCursor = new MatrixCursor(colArr, 1);
                    matrixCursor.addRow(vArr);
                    cursor = matrixCursor;
                }
            }
        }
        return cursor;
    }

    /**
     * 拼接字符串。
     *
     * @param list 原始列表。
     * @return 拼接后的值。
     */
    static String joinWithBars(ArrayList<String> list) {
        // Each non-null element gets a leading '|' and one '|' closes the result, e.g. ["a", null,
        // "b"] gives "|a|b|". A null or empty list, or one with only nulls, gives "".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String str = it.next();
                if (str != null) {
                    sb.append("|").append(str);
                }
            }
            if (sb.length() > 0) {
                sb.append("|");
            }
        }
        return sb.toString();
    }


    static String sha256Hex(String baseData, byte[] bytesRandom) {
        // Null when both inputs are empty or when anything throws. Otherwise the UTF-8 bytes of
        // baseData are hashed first and the random bytes second, giving 64 lowercase hex
        // characters.
        String str = null;
        if (!TextUtils.isEmpty(baseData) || (bytesRandom != null && bytesRandom.length > 0)) {
            try {
                MessageDigest df = MessageDigest.getInstance("SHA-256");
                if (!TextUtils.isEmpty(baseData)) {
                    df.update(baseData.getBytes("UTF-8"));
                }
                if (bytesRandom != null && bytesRandom.length > 0) {
                    df.update(bytesRandom);
                }
                str = toHex(df.digest());
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    static String toHex(byte[] bytes) {
        String str = "";
        if (bytes != null) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                // The mask removes sign extension: byte 0xA3 (-93) shifted is 0xFFFFFFFA, masked
                // to 0xA, so 'a' and then '3' are emitted. A null array gives "" rather than null.
                sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
                sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
            }
            str = sb.toString();
        }
        return str;
    }


    static void splitIntoList(String data, ArrayList<String> list, boolean filterZeros) {
        if (!TextUtils.isEmpty(data) && list != null) {
            // Limit 0 drops trailing empty pieces, and the check below skips the others, so
            // "|a|b|a|" adds "a" and "b" once each. Existing list entries are kept and never
            // duplicated.
            String[] dataArr = data.split("\\|", 0);
            if (dataArr != null) {
                int len = dataArr.length;
                for (int i = 0; i < len; i++) {
                    String s = dataArr[i];
                    if (!TextUtils.isEmpty(s)) {
                        if (!list.contains(s)) {
                            if (!filterZeros || !isAllZeros(s)) {
                                list.add(s);
                            }
                        }
                    }
                }
            }
        }
    }
}
