package com.zenverex.gtouch.device.bluetooth.util;

import java.util.Collection;

/**
 * Byte helpers of the pad links: hex text for logs, the empty-read test and the timestamp bytes
 * of the UUID challenge.
 */
public class BleUtil {

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, "");
    }

    /** Upper-case hex pairs joined by separator; null gives "". */
    public static String toHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes, String separator) {
        return toHexString(bytes, separator);
    }

    /** The bytes as unsigned decimal numbers joined by separator. */
    public static String joinBytes(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }

    public static String join(byte[] bytes, String separator) {
        return joinBytes(bytes, separator);
    }

    public static String join(Collection<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** A failed read gives null or all zeros: both count as no data. */
    public static boolean isEmptyData(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return true;
        }
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** The 8 bytes of value, most significant first. */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
