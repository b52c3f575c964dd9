/*
 * Formats bytes 4 to 9 of an array as an uppercase, colon-separated hex address.
 */
package cn.dradaria.device.bluetooth.jieli;

import androidx.annotation.NonNull;

public class MacAddressFormatter {
    public static String formatMacAddress(@NonNull byte[] data) {
        // A null array or one shorter than ten bytes gives null, despite the NonNull mark.
        if (data != null && data.length >= 10) {
            // Bytes 4..9 carry the six address octets
            int octet0 = data[4] & 0xFF;
            int octet1 = data[5] & 0xFF;
            int octet2 = data[6] & 0xFF;
            int octet3 = data[7] & 0xFF;
            int octet4 = data[8] & 0xFF;
            int octet5 = data[9] & 0xFF;
            // Each octet prints as two uppercase hex digits: a byte of -1 becomes 255 after the
            // 0xFF mask and prints FF, and 10 prints 0A.
            return String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                    octet0, octet1, octet2, octet3, octet4, octet5);
        }
        return null;
    }
}
