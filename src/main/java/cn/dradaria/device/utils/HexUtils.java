/*
 * Formats bytes as lowercase two-character hex, either one byte or an array from a given index to
 * its end.
 */
package cn.dradaria.device.utils;

public class HexUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte b) {
        // Masking before the shift drops sign extension, so (byte) -1 gives "ff" and 10 gives
        // "0a".
        return "" + HEX_DIGITS[(b & 0xf0) >>> 4] + HEX_DIGITS[b & 0x0f];
    }

    public static String toHexString(byte[] array){
        return toHexStringFrom(array,0);
    }

    public static String toHexStringFrom(byte[] array,int from) {
        StringBuilder sb = new StringBuilder();

        // A null array, or a from at or past its length, gives an empty string; a negative from
        // throws ArrayIndexOutOfBoundsException.
        if (array != null) {
            for (int i = from; i < array.length; i++) {
                sb.append(HEX_DIGITS[(array[i] & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[array[i] & 0x0f]);
                if (i < array.length - 1) {
                    sb.append("");
                }
            }
        }
        return sb.toString();
    }
}
