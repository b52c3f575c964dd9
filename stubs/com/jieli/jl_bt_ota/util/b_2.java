// Stand-in for the JieLi jl_bt_ota library's byte helper (obfuscated name b_2; library not served):
// big-endian int encodings and hex printing, as the parameter classes call them.
package com.jieli.jl_bt_ota.util;

public final class b_2 {
    private b_2() {
    }

    /** Hex string of the bytes ("null" for null). */
    public static String b(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte d : data) {
            sb.append(String.format("%02X", d & 0xFF));
        }
        return sb.toString();
    }

    /** Low two bytes of value, big-endian. */
    public static byte[] v(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** All four bytes of value, big-endian. */
    public static byte[] w(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
