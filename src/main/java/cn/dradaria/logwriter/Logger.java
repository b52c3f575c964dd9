package cn.dradaria.logwriter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static front end. Every call builds a LogRecord and hands it to LogPrinter's queue, so nothing
 * is formatted or written on the caller's thread except through logToFile.
 */
public class Logger {
    private static final String TAG = "NeoLog";
    private static boolean enabled = true;
    private static boolean printToConsole = true;

    /**
     * Log debug messages.
     *
     * @param message String.
     */
    public static void debug(String message) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_D, printToConsole,true, TAG, message));
        }
    }

    /**
     * Log debug messages.
     */
    public static void debug(String tag, String message, Object... args) {
        // A call with exactly two strings binds here, so the first string becomes the tag, not a
        // format.
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_D, printToConsole,true, tag, message, args));
        }
    }

    /**
     * Log debug messages.
     *
     * @param message String message. Could be a format.
     * @param args Formatting parameters.
     */
    public static void debug(String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_D, printToConsole,true, TAG, message, args));
        }
    }

    /**
     * Log error messages.
     *
     * @param message String.
     */
    public static void error(String message) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_E, printToConsole,true, TAG, message));
        }
    }

    /**
     * Log error messages.
     *
     * @param tag String.
     * @param message String.
     */
    public static void error(String tag, String message) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_E, printToConsole,true, tag, message));
        }
    }

    /**
     * Log error messages.
     *
     * @param tag String.
     * @param message String message. Could be a format.
     * @param args Formatting parameters.
     */
    public static void error(String tag, String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_E, printToConsole,true, tag, message, args));
        }
    }

    /**
     * Log error messages.
     *
     * @param message String message. Could be a format.
     * @param args Formatting parameters.
     */
    public static void error(String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_E, printToConsole,true, TAG, message, args));
        }
    }

    /**
     * Enables or disables logging.
     */
    public static void setEnabled(boolean enable) {
        // Read at each call. Records already queued are still written after logging is disabled.
        Logger.enabled = enable;
    }

    /**
     * Log messages to system console.
     *
     * @param printToConsole if print string to system console.
     */
    public static void setPrintToConsole(boolean printToConsole) {
        // Copied into each record when it is created, so records already queued keep the old
        // setting.
        Logger.printToConsole = printToConsole;
    }

    /**
     * Log information messages.
     *
     * @param message String.
     */
    public static void info(String message) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_I, printToConsole,true, TAG, message));
        }
    }

    /**
     * Log information messages.
     *
     * @param message String. Could be a format.
     * @param args Format parameters.
     */
    public static void info(String tag, String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(
                    new LogRecord(LogLevel.LOG_I,
                            printToConsole,true, tag, message, args));
        }
    }

    /**
     * Log information messages.
     *
     * @param message String. Could be a format.
     * @param args Format parameters.
     */
    public static void info(String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_I,
                    printToConsole,true, TAG, message, args));
        }
    }

    /**
     * Setup folder where logs will be stored.
     * @param path Path to writable folder.
     */
    public static void setLogDirectory(String path) {
        // Starts the writer thread. Thread.start throws IllegalThreadStateException on a second
        // call, so call this at most once.
        LogPrinter.startLogging(path);
    }

    /**
     * Setup folder where logs will be stored.
     * @param path Path to writable folder.
     * @param fileNames Log file names.
     */
    public static void setLogDirectoryWithFiles(String path, String[] fileNames) {
        // Also starts the writer thread, so call either this or setLogDirectory, and only once.
        LogPrinter.startLoggingWithFiles(path, fileNames);
    }

    /**
     * Logs string to a file.
     */
    public static void logToFile(String message) {
        if (enabled) {
            // Writes on the caller's thread, bypassing the queue and the console.
            LogPrinter.writeLog(message);
        }
    }

    /**
     * Sets maximum log file size in bytes.
     */
    public static void setMaxFileSize(long maxSize) {
        // Applies at the writer thread's next size check. The current file is not truncated.
        LogPrinter.setMaxFileSize(maxSize);
    }

    /**
     * Returns stack trace of the exception into string.
     */
    public static String getStackTraceString(Throwable throwable) {
        StringWriter errorStringBuilder = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errorStringBuilder);
        throwable.printStackTrace(printWriter);
        return errorStringBuilder.toString();
    }

    /**
     * Log verbose messages.
     *
     * @param message String.
     */
    public static void verbose(String message) {
        // Like the other level methods, this overload passes writeToFile true, so its message
        // reaches the log file.
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_V, printToConsole,true, TAG, message));
        }
    }

    /**
     * Log verbose messages.
     */
    public static void verbose(String tag, String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_V,
                    printToConsole, true, tag, message, args));
        }
    }

    /**
     * Log verbose messages.
     *
     * @param message String message. Could be a format.
     * @param args Formatting parameters.
     */
    public static void verbose(String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_V,
                    printToConsole, true, TAG, message, args));
        }
    }

    /**
     * Log warning messages.
     */
    public static void warn(String message) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(
                    LogLevel.LOG_W, printToConsole, true, TAG, message));
        }
    }

    /**
     * Log warning messages.
     */
    public static void warn(String tag, String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_W,
                    printToConsole, true, tag, message, args));
        }
    }

    /**
     * Log warning messages.
     *
     * @param message String message. Could be a format.
     * @param args Formatting parameters.
     */
    public static void warn(String message, Object... args) {
        if (enabled) {
            LogPrinter.enqueue(new LogRecord(LogLevel.LOG_W,
                    printToConsole, true, TAG, message, args));
        }
    }

    /**
     * Log error messages unconditionally.
     */
    public static void errorUnconditional(String message) {
        // Ignores the enabled flag, so the record is queued even after setEnabled(false).
        LogPrinter.enqueue(new LogRecord(
                LogLevel.LOG_E, printToConsole, true, TAG, message));
    }
}
