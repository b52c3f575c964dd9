// Stand-in for the Telink OTA library's byte helper (library not served).
package com.telink.ota.util;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Hex pairs joined by separator; "" for null. */
    public static String toHexString(byte[] data, String separator) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
