package com.peldetra.region.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 * 提供字符串操作的通用方法
 */
public class StringUtils2 {
    private static final String TAG = "StringUtils";

    /**
     * 比较两个字符串是否相等，且第一个字符串非空
     * @param string1 第一个字符串
     * @param string2 第二个字符串
     * @return 如果 string1 不为 null、不为空字符串且与 string2 相等，返回 true；否则返回 false
     */
    public static boolean equalsNonEmpty(String string1, String string2) {
        // An empty string1 is never equal, even when string2 is also empty.
        return string1 != null && !string1.isEmpty() && string1.equals(string2);
    }

    /**
     * 检查字符串是否仅包含 0x20 到 0x7F 范围内的字符
     * @param str 待检查的字符串
     * @return 为空或全部字符在范围内返回true，否则返回false
     */
    public static boolean isPrintableAscii(String str) {
        // Null or empty input counts as printable.
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        char[] chars = str.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            // The accepted range is 0x20 to 0x7F inclusive. DEL (0x7F) passes, while tab, newline
            // and any non-ASCII character fail.
            if (chars[i] <= 0x001f || chars[i] > 0x007f) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查字符串是否为纯数字，使用正则表达式匹配
     * @param str 待检查的字符串
     * @return 如果是纯数字返回true，否则返回false
     */
    public static boolean isDigits(String str) {
        // Empty input returns false, although the pattern alone would match it.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Only ASCII 0-9 match. No sign is allowed, so "-1" returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 解析字符串为Long类型，若失败则返回默认值
     * @param s 待解析的字符串
     * @param def 默认值
     * @return 解析后的Long值，失败时返回默认值
     */
    public static long parseLongOrDefault(String s, long def) {
        long result = def;

        try {
            // Null, non-numeric or overflowing input, such as "9223372036854775808", leaves def in
            // place.
            result = Long.parseLong(s);
        } catch (Exception e) {
            RegionLogger.error(TAG, e.getMessage());
        }

        return result;
    }
}
