/*
 * Static helpers that lengthen data: space padding through the String.format width, PKCS#5-style
 * byte padding, and zero padding to a multiple.
 */
package cn.dradaria.neostore.aes;

public class PaddingUtils {
    public static String padLeft(String str, int length) {
        return String.format("%1$" + length + "s", str);
    }

    public static String padRight(String str, int length) { return String.format("%1$-" + length + "s", str); }

    public static byte[] addPkcs5Padding(int blockSize, byte[] data) {
        int dataLength = data.length;

        // 允许的长度，ps：要与block长度一致
        int blocklen = blockSize / 8;

        // 补码长度 [1 - blocklen]
        final int padLength = blocklen - (dataLength % blocklen);

        // 新的data
        byte[] result = new byte[dataLength + padLength];
        for (int i = 0; i < dataLength; i++) {
            result[i] = data[i];
        }

        // 合并
        byte pad = (byte) (padLength & 0xFF);
        for (int i = 0; i < padLength; i++) {
            result[i + dataLength] = pad;
        }
        return result;
    }

    public static byte[] padWithSpaces(int blockSize, byte[] input) {
        byte[] updatedInput = input;
        String paddedInput = new String(input);
        int padding = input.length / 2;
        // Pad the original text with trailing spaces until its byte length is a multiple of the block size
        while (updatedInput.length % blockSize != 0) {
            padding++;
            // Example: blockSize 128 with 10 ASCII bytes starts padding at 5, widths up to 10
            // leave the string unchanged, and the loop stops at width 128.
            updatedInput = PaddingUtils.padRight(paddedInput, padding).getBytes();
        }
        return updatedInput;
    }

    public static byte[] padToMultiple(int mod, byte[] input) {
        int inputLength = input.length;
        int outputLength = inputLength;
        // Zero bytes fill the tail: 10 bytes with mod 16 become 16, and an exact multiple yields a
        // same-length copy.
        if (inputLength % mod != 0) {
            outputLength += mod - (inputLength % mod);
        }
        byte[] updatedInput = new byte[outputLength];
        System.arraycopy(input, 0, updatedInput, 0, input.length);
        return updatedInput;
    }
}
