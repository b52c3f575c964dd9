package cn.dradaria.device.utils;

/**
 * Byte-array helpers the headset advertisement parsers call from Java.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The bytes from start (inclusive) to end (exclusive).
     */
    public static byte[] subBytes(byte[] src, int start, int end) {
        byte[] out = new byte[end - start];
        System.arraycopy(src, start, out, 0, end - start);
        return out;
    }
}
