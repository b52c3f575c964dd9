/*
 * Converts between byte arrays and lowercase hex strings at two characters per byte. Null input
 * gives null output in both directions.
 */
package cn.dradaria.upgrade.util.encode.crypto;

public abstract class HexUtils {

    private static final char[] HEX_DIGITS = new char[] { //
    '0', //
            '1', //
            '2', //
            '3', //
            '4', //
            '5', //
            '6', //
            '7', //
            '8', //
            '9', //
            'a', //
            'b', //
            'c', //
            'd', //
            'e', //
            'f', //
    };

    public static String toHexString(final byte[] data) {
        if (data == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(2 * data.length);
        for (byte b : data) {
            // Masking before the shift drops sign extension, so byte -1 (0xFF) gives 0xF0 >> 4 =
            // 15, which is 'f'.
            sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
            sb.append(HEX_DIGITS[(b & 0x0f)]);
        }
        return sb.toString();
    }

    public static byte[] fromHexString(final String aData) {
        if (aData == null) {
            return null;
        }

        // With an odd-length string, the last character is ignored.
        byte[] bytes = new byte[aData.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Pairs of characters form each byte as high nibble then low. For example, "a3" gives
            // 10 << 4 | 3 = 0xA3.
            bytes[i] = (byte) (((byte) (Character.digit(aData.charAt(i * 2), 16) & 0xF) << 4) //
                    | ((byte) (Character.digit(aData.charAt((i * 2) + 1), 16) & 0xF)));
        }
        return bytes;
    }
}
