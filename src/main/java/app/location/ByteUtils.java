package app.location;

import java.nio.charset.StandardCharsets;

/**
 * Reads and writes unsigned values in byte arrays, most significant byte first (the GAIA byte
 * order). readLong/writeLong use the rest of the array from the offset.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static int readUInt8(byte[] source, int offset) {
        return source[offset] & 0xFF;
    }

    public static void writeUInt8(int value, byte[] target, int offset) {
        target[offset] = (byte) (value & 0xFF);
    }

    public static int getUINT8(byte[] source, int offset) {
        return readUInt8(source, offset);
    }

    public static void setUINT8(int value, byte[] target, int offset) {
        writeUInt8(value, target, offset);
    }

    public static int byteValue(byte[] source, int offset) {
        return readUInt8(source, offset);
    }

    public static int readUInt16(byte[] source, int offset) {
        return ((source[offset] & 0xFF) << 8) | (source[offset + 1] & 0xFF);
    }

    public static void setUINT16(int value, byte[] target, int offset) {
        target[offset] = (byte) ((value >> 8) & 0xFF);
        target[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * Reads the bytes from offset to the end of the array (at most 8) as one unsigned value.
     */
    public static long readLong(byte[] source, int offset) {
        long value = 0;
        int end = Math.min(source.length, offset + 8);
        for (int i = offset; i < end; i++) {
            value = (value << 8) | (source[i] & 0xFF);
        }
        return value;
    }

    /**
     * Writes value into the bytes from offset to the end of the array (at most 8), low byte last.
     */
    public static void writeLong(long value, byte[] target, int offset) {
        int end = Math.min(target.length, offset + 8);
        for (int i = end - 1; i >= offset; i--) {
            target[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
    }

    /**
     * Copies the whole source into target starting at targetOffset.
     */
    public static void copyArray(byte[] source, byte[] target, int targetOffset) {
        System.arraycopy(source, 0, target, targetOffset, source.length);
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
