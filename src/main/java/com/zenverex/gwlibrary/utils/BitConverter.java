package com.zenverex.gwlibrary.utils;

/**
 * Little-endian conversions between numbers and bytes for the pad's config blocks.
 */
public class BitConverter {

    public static byte[] GetBytes(byte value) {
        return new byte[]{value};
    }

    public static byte[] GetBytes(boolean value) {
        return new byte[]{(byte) (value ? 1 : 0)};
    }

    public static byte[] GetBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] GetBytes(char value) {
        return GetBytes((short) value);
    }

    public static byte[] GetBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] GetBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] GetBytes(float value) {
        return GetBytes(Float.floatToIntBits(value));
    }

    /** The low byte of value. */
    public static byte IntToByte(int value) {
        return (byte) value;
    }

    public static short ToInt16(byte[] bytes, int startIndex) {
        return (short) ((bytes[startIndex] & 0xFF) | ((bytes[startIndex + 1] & 0xFF) << 8));
    }

    public static int ToInt32(byte[] bytes, int startIndex) {
        return (bytes[startIndex] & 0xFF) | ((bytes[startIndex + 1] & 0xFF) << 8)
                | ((bytes[startIndex + 2] & 0xFF) << 16) | ((bytes[startIndex + 3] & 0xFF) << 24);
    }

    public static long ToUInt32(byte[] bytes, int startIndex) {
        return ToInt32(bytes, startIndex) & 0xFFFFFFFFL;
    }

    /** length bytes from startIndex; a length of 0 (or less) takes the rest of the array. */
    public static byte[] Split(byte[] bytes, int startIndex, int length) {
        if (length <= 0) {
            length = bytes.length - startIndex;
        }
        byte[] out = new byte[length];
        System.arraycopy(bytes, startIndex, out, 0, length);
        return out;
    }

    /** The arrays one after another; null arrays add nothing. */
    public static byte[] Concat(byte[]... arrays) {
        int total = 0;
        for (byte[] a : arrays) {
            if (a != null) {
                total += a.length;
            }
        }
        byte[] out = new byte[total];
        int pos = 0;
        for (byte[] a : arrays) {
            if (a != null) {
                System.arraycopy(a, 0, out, pos, a.length);
                pos += a.length;
            }
        }
        return out;
    }
}
