package com.zenverex.gwlibrary.utils;

/**
 * String helpers of the gamepad library.
 */
public class StringUtil {

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. {0x01, (byte) 0xAB} gives "01 AB";
     * null gives "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", src[i] & 0xFF));
        }
        return sb.toString();
    }
}
