package com.peldetra.region.utils;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * 内部日志工具类 - 统一管理 SDK 日志输出
 *
 * <h2>设计目标：</h2>
 * <ul>
 * <li>统一的日志入口，便于维护和扩展</li>
 * <li>运行时开关，可选择性禁用日志</li>
 * <li>日志前缀标识，便于调试和排查问题</li>
 * <li>日志级别控制，避免过多日志输出影响性能</li>
 * </ul>
 *
 * <h2>使用方法：</h2>
 * <pre>{@code
 * // 信息级别
 * RegionLogger.info("RegionManager", "Starting region detection");
 *
 * // 警告级别
 * RegionLogger.warn("RegionManager", "Cache lookup timed out");
 *
 * // 错误级别
 * RegionLogger.error("RegionManager", "Failed to register callback", e);
 *
 * // 调试日志
 * RegionLogger.debug("RegionManager", "Task state: " + state);
 *
 * // 调用堆栈
 * RegionLogger.logStackTrace("RegionManager");
 * }</pre>
 *
 * <h2>日志前缀约定：</h2>
 * 所有日志标签统一使用 "Region_" 前缀（如 Region_RegionManager），便于过滤和排查
 *
 * @see android.util.Log
 */
public class RegionLogger {

    /** 是否启用日志 */
    private static boolean enabled = true;

    /** 日志前缀 */
    private static final String LOG_PREFIX = "Region_";

    /** 最小日志级别（VERBOSE < DEBUG < INFO < WARN < ERROR < ASSERT) */
    private static int minLevel = Log.INFO;

    /**
     * 记录 DEBUG 级别日志
     *
     * @param tag 日志标签（通常传入类名）
     * @param message 日志消息
     */
    @SuppressLint("LogTagMismatch")
    public static void debug(String tag, String message) {
        // Off under the default minLevel INFO. Callers still pay for building the message, since
        // arguments are evaluated before this check runs.
        if (isLoggable(Log.DEBUG)) {
            Log.d(withPrefix(tag), message);
        }
    }

    /**
     * 记录 DEBUG 级别日志（带异常）
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    @SuppressLint("LogTagMismatch")
    public static void debug(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(withPrefix(tag), message, throwable);
        }
    }

    /**
     * 记录 ERROR 级别日志
     *
     * @param tag 日志标签（通常传入类名）
     * @param message 日志消息
     */
    @SuppressLint("LogTagMismatch")
    public static void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(withPrefix(tag), message);
        }
    }

    /**
     * 记录 ERROR 级别日志（带异常）
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    @SuppressLint("LogTagMismatch")
    public static void error(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e(withPrefix(tag), message, throwable);
        }
    }

    /**
     * 将日志级别数字转换为可读字符串
     *
     * @param level 日志级别
     * @return 级别名称（VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, UNKNOWN)
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.ASSERT:  return "ASSERT";
            case Log.ERROR:   return "ERROR";
            case Log.WARN:    return "WARN";
            case Log.INFO:    return "INFO";
            case Log.DEBUG:   return "DEBUG";
            case Log.VERBOSE: return "VERBOSE";
            // Any value outside 2 to 7, the Log constants VERBOSE through ASSERT, maps to
            // "UNKNOWN".
            default:          return "UNKNOWN";
        }
    }

    /**
     * 记录 INFO 级别日志
     *
     * @param tag 日志标签（通常传入类名）
     * @param message 日志消息
     */
    @SuppressLint("LogTagMismatch")
    public static void info(String tag, String message) {
        if (isLoggable(Log.INFO)) {
            Log.i(withPrefix(tag), message);
        }
    }

    /**
     * 记录 INFO 级别日志（带异常）
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    @SuppressLint("LogTagMismatch")
    public static void info(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.INFO)) {
            Log.i(withPrefix(tag), message, throwable);
        }
    }

    /**
     * 判断指定级别的日志是否应该输出
     *
     * <p>根据当前日志开关和最小日志级别决定是否输出该级别的日志
     *
     * @param level 日志级别（Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT)
     * @return true 表示应该输出该级别的日志，false 表示不应该输出
     */
    private static boolean isLoggable(int level) {
        // Both conditions must hold. setEnabled(false) silences every level, wtf included. With
        // the default minLevel INFO, verbose, debug and logStackTrace print nothing.
        return enabled && level >= minLevel;
    }

    /**
     * 以 DEBUG 级别输出调用堆栈信息
     *
     * @param tag 日志标签
     */
    @SuppressLint("LogTagMismatch")
    public static void logStackTrace(String tag) {
        if (isLoggable(Log.DEBUG)) {
            // The new Throwable captures the current call stack, with logStackTrace itself as its
            // top frame. It is built only when DEBUG passes the check.
            Log.d(withPrefix(tag), Log.getStackTraceString(new Throwable("Stack trace")));
        }
    }

    /**
     * 启用或禁用日志输出
     *
     * @param enabled true 启用日志，false 禁用日志
     */
    public static void setEnabled(boolean enabled) {
        // Takes effect at the next log call; messages already skipped are not replayed.
        RegionLogger.enabled = enabled;
    }

    /**
     * 设置最小日志级别
     *
     * <p>只输出指定级别及以上的日志
     *
     * <h3>使用示例：</h3>
     * <pre>{@code
     * RegionLogger.setMinLevel(Log.WARN);  // 只输出 WARN 及以上级别的日志
     * RegionLogger.setMinLevel(Log.ERROR);  // 只输出 ERROR 及以上级别的日志
     * }</pre>
     *
     * @param level 最小日志级别
     */
    public static void setMinLevel(int level) {
        // Uses the Log constants, VERBOSE 2 to ASSERT 7. A value above 7 silences every call, and
        // a value of 2 or less lets every level through.
        RegionLogger.minLevel = level;
    }

    /**
     * 记录 VERBOSE 级别日志（最详细）
     *
     * @param tag 日志标签（通常传入类名）
     * @param message 日志消息
     */
    @SuppressLint("LogTagMismatch")
    public static void verbose(String tag, String message) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(withPrefix(tag), message);
        }
    }

    /**
     * 记录 VERBOSE 级别日志（带异常）
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    @SuppressLint("LogTagMismatch")
    public static void verbose(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(withPrefix(tag), message, throwable);
        }
    }

    /**
     * 记录 WARN 级别日志
     *
     * @param tag 日志标签（通常传入类名）
     * @param message 日志消息
     */
    @SuppressLint("LogTagMismatch")
    public static void warn(String tag, String message) {
        if (isLoggable(Log.WARN)) {
            Log.w(withPrefix(tag), message);
        }
    }

    /**
     * 记录 WARN 级别日志（带异常）
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    @SuppressLint("LogTagMismatch")
    public static void warn(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            Log.w(withPrefix(tag), message, throwable);
        }
    }

    /**
     * 记录 WARN 级别日志（仅异常，无自定义消息）
     *
     * @param tag 日志标签
     * @param throwable 异常对象
     */
    @SuppressLint("LogTagMismatch")
    public static void warn(String tag, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            // This overload has no message; Log.w prints the throwable's stack trace under the
            // prefixed tag.
            Log.w(withPrefix(tag), throwable);
        }
    }

    /**
     * 为日志标签添加统一前缀
     *
     * @param tag 原始日志标签
     * @return 带前缀的标签
     */
    private static String withPrefix(String tag) {
        // Every tag gains "Region_", so log filters should match on that prefix; a null tag
        // becomes "Region_null".
        return LOG_PREFIX + tag;
    }

    /**
     * 记录致命错误日志（What a Terrible Failure)
     *
     * @param tag 日志标签（通常传入类名）
     * @param message 日志消息
     */
    public static void wtf(String tag, String message) {
        // Gated at ASSERT, the highest level, so any minLevel up to 7 lets it through.
        if (isLoggable(Log.ASSERT)) {
            Log.wtf(withPrefix(tag), message);
        }
    }

    /**
     * 记录致命错误日志（带异常）
     *
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    public static void wtf(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.ASSERT)) {
            Log.wtf(withPrefix(tag), message, throwable);
        }
    }
}
