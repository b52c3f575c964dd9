/*
 * Produces 32-character lower-case hex ids: 16 digits of the current millisecond, then 16 digits
 * of a value with its top bit set and a 62-bit sequence below. Both generators share one
 * class-wide lock and the same state. A new clock reading restarts the sequence at a SecureRandom
 * value, and each further id in that millisecond adds one. parseHighBits reads the first 16 digits
 * back.
 */
package app.report;

import java.security.SecureRandom;

public final class UniqueIdGenerator {
    private static final SecureRandom random = new SecureRandom();
    /**
     * Equals 2^62 − 1, the low 62 bits; the sequence is masked with it, so an increment past the
     * top wraps to 0.
     */
    private static final long MAX_SEQUENCE_MASK = 4611686018427387903L;
    private static long lastTimeMillis = -1;
    private static long sequence = 0;
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private UniqueIdGenerator() {
    }

    public static long parseHighBits(String sessionId) {
        int index = sessionId.indexOf('-');
        String prefix = index > 0 ? sessionId.substring(0, index) : sessionId;
        // The part before the first dash must hold at least 16 characters, or substring throws;
        // for a generated id this returns the millisecond timestamp.
        return parseHex16(prefix.substring(0, 16));
    }

    public static String generate() {
        long timeMillis;
        long highBits;
        synchronized (UniqueIdGenerator.class) {
            timeMillis = System.currentTimeMillis();
            if (timeMillis == lastTimeMillis) {
                sequence = sequence + 1 & MAX_SEQUENCE_MASK;
            } else {
                lastTimeMillis = timeMillis;
                sequence = random.nextLong() & MAX_SEQUENCE_MASK;
            }
            // Bit 63 is forced on and bit 62 stays off, so the 17th hex digit is always 8, 9, a or
            // b.
            highBits = sequence & MAX_SEQUENCE_MASK | Long.MIN_VALUE;
        }
        return toHexString(timeMillis, highBits);
    }

    public static String generateWithSuffix(String suffix) {
        long timeMillis;
        long highBits;
        synchronized (UniqueIdGenerator.class) {
            timeMillis = System.currentTimeMillis();
            if (timeMillis == lastTimeMillis) {
                sequence = sequence + 1 & MAX_SEQUENCE_MASK;
            } else {
                lastTimeMillis = timeMillis;
                sequence = random.nextLong() & MAX_SEQUENCE_MASK;
            }
            highBits = sequence & MAX_SEQUENCE_MASK | Long.MIN_VALUE;
        }
        return toHexString(timeMillis, highBits) + suffix;
    }

    private static long parseHex16(String hex) {
        long result = 0L;
        for (int i = 0; i < 16; i++) {
            int digit = hex.charAt(i);
            if (digit >= '0' && digit <= '9') {
                digit -= 48;
            } else if (digit >= 'a' && digit <= 'f') {
                digit -= 87;
            } else if (digit >= 'A' && digit <= 'F') {
                digit -= 55;
            } else {
                digit = -1;
            }
            if (digit < 0) {
                throw new IllegalArgumentException("Invalid hex: " + hex);
            }
            result = result << 4 | digit;
        }
        return result;
    }

    private static String toHexString(long timeMillis, long highBits) {
        char[] result = new char[32];
        writeHexDigits(timeMillis, result, 0);
        writeHexDigits(highBits, result, 16);
        return new String(result);
    }

    private static void writeHexDigits(long value, char[] buffer, int offset) {
        for (int i = 0; i < 16; i++) {
            // Shifting by (15 − i) × 4 puts the most significant nibble first, e.g. 255 at offset
            // 0 gives fourteen '0's and then "ff".
            buffer[offset + i] = HEX_DIGITS[(int) (value >>> (15 - i << 2) & 15L)];
        }
    }
}
