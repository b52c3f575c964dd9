package cn.dradaria.neostore.aes;

/**
 * A utility class to convert any byte stream to hexidecimal format.
 */
public abstract class HexUtils {

    private static final char[] HEX_DIGITS =
            new char[] {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Converts any byte stream to hexidecimal format.
     */
    public static String toHex(byte data[]) {
        //must not convert it if null.
        if (null == data) {
            return null;
        }
        // Each byte becomes two characters, high nibble first: 0xA5 gives "a5".
        final StringBuilder log = new StringBuilder(data.length * 2);
        int dataLength = data.length;
        for (int i = 0; i < dataLength; i++) {
            int rightBin = data[i] & 0x0F;
            // Masking before the shift keeps a negative byte from sign-extending, so (byte) 0xF0
            // yields 15.
            int leftBin = data[i] & 0xF0;
            leftBin = leftBin >> 4;
            log.append(HEX_DIGITS[leftBin & 0x0F]);
            log.append(HEX_DIGITS[rightBin & 0x0F]);
        }
        return log.toString();
    }

    /**
     * Converts hex to byte array.
     */
    public static byte[] fromHex(String hexData) {
        //nothing to convert is hexData is null
        if (hexData == null) {
            return null;
        }
        // An odd trailing character is ignored: "abc" yields one byte.
        byte[] byteArray = new byte[hexData.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            // Character.digit returns -1 for a non-hex character, which the mask turns into 0xF.
            byte first = (byte) ((byte) (Character.digit(hexData.charAt(2 * i), 16) & 0x0F) << 4);
            byte second = (byte) (Character.digit(hexData.charAt(2 * i + 1), 16) & 0x0F);
            byteArray[i] = (byte) (first | second);
        }
        return byteArray;
    }
}
