/*
 * Sends log messages through one replaceable static sink that decides whether and how each message
 * reaches Android logcat. The default sink prints only when the global debuggable flag is set or
 * Log.isLoggable allows the tag and level. The alternative sink prints every message after XORing
 * it with the tag's bytes and passing the result to CodecUtils. setSink swaps sinks and returns
 * the previous one, and every level helper funnels into log.
 */
package app.util2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.util.codec.CodecUtils;

import java.nio.charset.StandardCharsets;

/**
 * 作用：日志工具
 */
public class Logger {

    // 为 true 时不再检查 Log.isLoggable
    public static boolean debuggable = false;
    /**
     * Shared by all static helpers; it is replaced only through setSink and is never left null.
     */
    private static LogSink sink = new LogcatSink();

    /**
     * 日志接口回调
     */
    public interface LogSink {
        void println(@NonNull String tag, int priority, @NonNull String msg);

        boolean isLoggable(String tag, int level);

        boolean isEnabledForDebug(String tag, int level);
    }

    private static class LogcatSink implements LogSink {
        @Override
        public void println(@NonNull String tag, int priority, @NonNull String msg) {
            if (isLoggable(tag, priority)) {
                Log.println(priority, tag, msg);
            }
        }

        @Override
        public boolean isLoggable(String tag, int level) {
            // The flag short-circuits the platform check, so setting debuggable prints every tag
            // at every level.
            return debuggable || Log.isLoggable(tag, level);
        }

        @Override
        public boolean isEnabledForDebug(String tag, int level) {
            return isLoggable(tag, level);
        }
    }

    public static class EncryptedLogSink implements LogSink {
        @Override
        public void println(@NonNull String tag, int priority, @NonNull String msg) {
            // Does not consult isLoggable, so every message is written, using the tag as the XOR
            // key.
            Log.println(priority, tag, XorEncoder.encode(tag, msg));
        }

        @Override
        public boolean isLoggable(String tag, int level) {
            return true;
        }

        @Override
        public boolean isEnabledForDebug(String tag, int level) {
            return false;
        }
    }

    // 以 key 的字节循环异或消息内容
    private static class XorEncoder {
        public static String encode(@NonNull String key, @NonNull String msg) {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                // Key bytes repeat: with a two-byte tag, message byte 3 is XORed with key byte 3 %
                // 2 = 1.
                bytes[i] = (byte) (keyBytes[i % keyBytes.length] ^ bytes[i]);
            }
            return String.format("", "", CodecUtils.encode(bytes, false));
        }
    }

    public static synchronized LogSink setSink(LogSink sink2) {
        LogSink old;
        old = sink;
        // Passing null installs a fresh logcat sink instead of leaving logging without one, and
        // the returned old sink lets a caller restore it later.
        sink = sink2 != null ? sink2 : new LogcatSink();
        return old;
    }

    public static void log(@NonNull String tag, int priority, @Nullable String msg) {
        // Null messages are dropped here, so sinks can rely on the non-null contract of println.
        if (msg != null) {
            sink.println(tag, priority, msg);
        }
    }

    public static void debug(String tag, String msg) {
        // Priority 3 is android.util.Log.DEBUG, the same level that isDebugLoggable and
        // isDebugEnabled query.
        log(tag, 3, msg);
    }

    public static boolean isDebugLoggable(String tag) {
        return isLoggable(tag, 3);
    }

    public static boolean isLoggable(String tag, int level) {
        return sink.isLoggable(tag, level);
    }

    public static void error(String tag, String msg) {
        log(tag, 6, msg);
    }

    public static boolean isDebugEnabled(String tag) {
        // Unlike isDebugLoggable, this asks the sink's own debug switch, which the encrypted sink
        // always answers false.
        return sink.isEnabledForDebug(tag, 3);
    }

    public static void info(String tag, String msg) {
        log(tag, 5, msg);
    }
}
