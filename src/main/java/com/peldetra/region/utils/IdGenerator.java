/*
 * Produces 32-character lowercase hex IDs: sixteen digits of millisecond timestamp, then sixteen
 * of a sequence with its top bit forced on. nextId updates the shared lastTimestamp and sequence
 * under the class lock, seeding each new millisecond from SecureRandom and incrementing within it.
 * hexPrefixToLong parses the first sixteen digits of such an ID back into a long.
 */
package com.peldetra.region.utils;

import java.security.SecureRandom;

/**
 * 批次ID生成器
 *
 * - 32个十六进制字符 (128 bits)
 * - 轻量级实现
 * - 无外部依赖
 *
 * ID格式：
 * - 128位: [64-bit timestamp][64-bit sequence + randomness]
 * - 字符串: 32个十六进制字符 (小写字母)
 *
 * 碰撞保护：
 * - 毫秒时间戳
 * - 每个新毫秒以 SecureRandom 随机数作为序列起点
 * - 同一毫秒内序列号递增
 */
public final class IdGenerator {

    /** 十六进制字符映射表 */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /** 线程安全随机数生成器 */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 最后一次生成的时间戳 */
    private static long lastTimestamp = -1L;

    /** 当前时间戳内的序列号 */
    private static long sequence = 0L;

    /** 序列号掩码 */
    private static final long SEQUENCE_MASK = 0x3FFFFFFFFFFFFFFFL; // 62位

    /** 私有构造方法防止实例化 */
    private IdGenerator() {
    }

    /**
     * 将十六进制ID的前16个字符解析为64位长整型
     */
    public static long hexPrefixToLong(String id) {
        // 找到第一个分隔符（-），提取前16个字符
        int dashIndex = id.indexOf('-');
        // Only a dash after position 0 cuts the ID; fewer than 16 characters before the cut makes
        // substring throw.
        String hexPart = dashIndex > 0 ? id.substring(0, dashIndex) : id;
        String first16 = hexPart.substring(0, 16);

        return parseHex16(first16);
    }

    /**
     * 生成带后缀的唯一批次ID
     */
    public static String nextIdWithSuffix(String suffix) {
        return nextId() + suffix;
    }

    /**
     * 生成唯一的批次ID（32个十六进制字符）
     */
    public static String nextId() {
        synchronized (IdGenerator.class) {
            long timestamp = System.currentTimeMillis();

            if (timestamp == lastTimestamp) {
                // The mask wraps the sequence to 0 past 0x3FFFFFFFFFFFFFFF, which keeps the
                // increment out of the top two bits.
                sequence = (sequence + 1) & SEQUENCE_MASK;
            } else {
                lastTimestamp = timestamp;
                sequence = RANDOM.nextLong() & SEQUENCE_MASK;
            }

            long timestampPart = timestamp;
            // With bit 63 set and bit 62 clear, the second half always starts with 8, 9, a or b;
            // sequence 5 gives 8000000000000005.
            long randomPart = 0x8000000000000000L | (sequence & SEQUENCE_MASK);

            return toHex32(timestampPart, randomPart);
        }
    }

    /**
     * 将16个十六进制字符解析为64位长整型
     */
    private static long parseHex16(String hex) {
        long result = 0;
        for (int i = 0; i < 16; i++) {
            int digit = hex.charAt(i);
            if (digit >= '0' && digit <= '9') {
                digit = digit - '0';
            } else if (digit >= 'a' && digit <= 'f') {
                digit = digit - 'a' + 10;
            } else if (digit >= 'A' && digit <= 'F') {
                digit = digit - 'A' + 10;
            } else {
                digit = -1;
            }
            if (digit < 0) {
                throw new IllegalArgumentException("Invalid hex: " + hex);
            }
            // For example, "000000000000001f" gives 31, and sixteen f digits give -1 because the
            // last shift fills the sign bit.
            result = (result << 4) | digit;
        }
        return result;
    }

    /**
     * 将两个64位值转换为32个十六进制字符
     */
    private static String toHex32(long timestamp, long random) {
        char[] buffer = new char[32];

        // 高64位（时间戳）
        writeHex16(timestamp, buffer, 0);

        // 低64位（随机）
        writeHex16(random, buffer, 16);

        return new String(buffer);
    }

    /**
     * 将64位长整型写入缓冲区（16个十六进制字符）
     */
    private static void writeHex16(long value, char[] buffer, int offset) {
        for (int i = 0; i < 16; i++) {
            // Index 0 takes bits 60-63, so digits come out most significant first.
            int digit = (int) ((value >>> ((15 - i) * 4)) & 0x0F);
            buffer[offset + i] = HEX_DIGITS[digit];
        }
    }
}
