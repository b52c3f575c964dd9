/*
 * Sends log calls to logcat under one fixed tag, placing the caller's tag inside the message text,
 * and also appends info, warn and error messages to a file. Each level has its own gate: verbose
 * needs test mode, debug needs test mode or a non-formal build, and info and above go to logcat
 * when AppConstants.isSupported. The file path starts in postLog, which creates one background
 * HandlerThread and posts a LogWriteTask per message. The first task resolves and opens the log
 * file, and writeLog then appends entries, rotating the file by size. The handler, the open
 * RandomAccessFile and the path are static state shared by all of these methods.
 */
package cn.dradaria.neostore.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 封装的 log 
 */
public class NeoLog {

    private static final String  TAG                  = "nortaRex";
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes. writeLog rotates only when the file is strictly larger
     * than this.
     */
    private static final long    MAX_LOG_FILE_SIZE    = 5 * 1024 * 1024;                      // 单个文件5M
    // 存储剩余空间低于该值时不再写日志
    private static final long    MAX_LOG_DIR_SIZE     = 30 * 1024 * 1024;
    /**
     * Holds a per-thread value set by setThreadTag. None of the formatting methods shown read it.
     */
    private static ThreadLocal<String> threadTag           = new ThreadLocal<String>();
    /**
     * Created lazily under the class lock in postLog. Every file write is posted to this handler's
     * thread.
     */
    private static Handler       writeHandler         = null;
    private static RandomAccessFile    logFile          = null;
    private static String              logPath          = null;

    public static void setThreadTag(String tag) {
        threadTag.set(tag);
    }

    // LogLevel.V
    public static void verbose(String message) {
        // Verbose output reaches logcat only in test mode and is never written to the file.
        if (!AppConstants.isTestMode()) {
            return;
        }
        Log.v(TAG, message);
    }

    public static void verboseWithTag(String tag, String format, Object... objects) {
        if (!AppConstants.isTestMode()) {
            return;
        }
        String msg = formatTaggedMessage(tag, format, objects);
        Log.v(TAG, msg);
    }

    public static void verboseFormat(String format, Object... objects) {
        if (!AppConstants.isTestMode()) {
            return;
        }
        String msg = formatArgs(format, objects);
        Log.v(TAG, msg);
    }

    // LogLevel.D
    public static void debug(String message) {
        // Passes in test mode or in a non-formal build. Debug output stays in logcat and never
        // goes to the file.
        if (!AppConstants.isTestMode() && !AppConstants.isNonFormalBuild()) {
            return;
        }
        Log.d(TAG, message);

    }

    public static void debugWithTag(String tag, String format, Object... objects) {
        if (!AppConstants.isTestMode() && !AppConstants.isNonFormalBuild()) {
            return;
        }
        String msg = formatTaggedMessage(tag, format, objects);
        Log.d(TAG, msg);

    }

    public static void debugFormat(String format, Object... args) {
        if (!AppConstants.isTestMode() && !AppConstants.isNonFormalBuild()) {
            return;
        }
        String msg = formatArgs(format, args);
        Log.d(TAG, msg);
    }

    /**
     * The logcat and file outputs are gated separately, so a message can be persisted even when
     * logcat is off.
     */
    public static void info(String message) {
        if (AppConstants.isSupported()) {
            Log.i(TAG, message);
        }
        if (isPersistEnabled()) {
            postLog(TAG, message);
        }
    }

    public static void infoWithTag(String tag, String format, Object... objects) {
        // msg stays null unless logcat is enabled. In that case the file branch formats the
        // message itself instead of reusing the logcat text.
        String msg = null;
        if (AppConstants.isSupported()) {

            msg = formatTaggedMessage(tag, format, objects);
            Log.i(TAG, msg);
        }

        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatTaggedMessage(tag, format, objects) : msg);
        }
    }

    public static void infoFormat(String format, Object... args) {
        String msg = null;
        if (AppConstants.isSupported()) {
            msg = formatArgs(format, args);
            Log.i(TAG, msg);
        }

        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatArgs(format, args) : msg);
        }
    }

    public static void warn(String message) {
        if (AppConstants.isSupported()) {
            Log.w(TAG, message);
        }
        if (isPersistEnabled()) {
            postLog(TAG, message);
        }
    }

    public static void warnWithTag(String tag, String format, Object... objects) {
        String msg = null;
        if (AppConstants.isSupported()) {

            msg = formatTaggedMessage(tag, format, objects);
            Log.w(TAG, msg);
        }

        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatTaggedMessage(tag, format, objects) : msg);
        }
    }

    public static void warnFormat(String format, Object... args) {
        String msg = null;
        if (AppConstants.isSupported()) {
            msg = formatArgs(format, args);
            Log.w(TAG, msg);
        }

        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatArgs(format, args) : msg);
        }
    }

    public static void error(String message) {
        if (AppConstants.isSupported()) {
            Log.e(TAG, message);
        }
        if (isPersistEnabled()) {
            postLog(TAG, message);
        }
    }

    /**
     * A call with exactly two strings resolves to this non-varargs overload. Any "%" in message is
     * then formatted with no arguments. If that throws, formatTaggedMessage falls back to the bare
     * tag.
     */
    public static void errorWithTag(String tag, String message) {
        String msg = null;
        if (AppConstants.isSupported()) {
            msg = formatTaggedMessage(tag, message);
            Log.e(TAG, msg);
        }
        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatTaggedMessage(tag, message) : msg);
        }
    }

    public static void errorFormatWithTag(String tag, String format, Object... objects) {
        String msg = null;
        if (AppConstants.isSupported()) {
            msg = formatTaggedMessage(tag, format, objects);
            Log.e(TAG, msg);
        }

        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatTaggedMessage(tag, format, objects) : msg);
        }
    }

    public static void errorFormat(String format, Object... args) {
        String msg = null;
        if (AppConstants.isSupported()) {
            msg = formatArgs(format, args);
            Log.e(TAG, msg);
        }
        if (isPersistEnabled()) {
            postLog(TAG, TextUtils.isEmpty(msg) ? formatArgs(format, args) : msg);
        }
    }


    // The tagged and short names the store's files log by; each goes to the level it names.
    public static void verbose(String tag, String format, Object... objects) {
        verboseWithTag(tag, format, objects);
    }

    public static void v(String tag, String format, Object... objects) {
        verboseWithTag(tag, format, objects);
    }

    public static void debug(String tag, String format, Object... objects) {
        debugWithTag(tag, format, objects);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void d(String tag, String format, Object... objects) {
        debugWithTag(tag, format, objects);
    }

    public static void logDebug(String tag, String format, Object... objects) {
        debugWithTag(tag, format, objects);
    }

    public static void trace(String tag, String format, Object... objects) {
        debugWithTag(tag, format, objects);
    }

    public static void info(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void i(String message) {
        info(message);
    }

    public static void i(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void log(String message) {
        info(message);
    }

    public static void log(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void logFormat(String format, Object... args) {
        infoFormat(format, args);
    }

    public static void logFormat(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void logInfo(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void logMessage(String message) {
        info(message);
    }

    public static void logObject(String tag, Object object) {
        // String.valueOf turns a null object into "null" rather than failing. The text is passed
        // as the format with no arguments.
        infoWithTag(tag, String.valueOf(object));
    }

    public static void print(String message) {
        info(message);
    }

    public static void print(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void write(String tag, String format, Object... objects) {
        infoWithTag(tag, format, objects);
    }

    public static void warn(String tag, String format, Object... objects) {
        warnWithTag(tag, format, objects);
    }

    public static void w(String message) {
        warn(message);
    }

    public static void w(String tag, String format, Object... objects) {
        warnWithTag(tag, format, objects);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String tag, String format, Object... objects) {
        errorFormatWithTag(tag, format, objects);
    }

    /**
     * Varargs twin of the two-string errorWithTag. It is chosen only when at least one argument
     * follows the format.
     */
    public static void errorWithTag(String tag, String format, Object... objects) {
        errorFormatWithTag(tag, format, objects);
    }

    public static void e(String message) {
        error(message);
    }

    public static void e(String tag, String format, Object... objects) {
        errorFormatWithTag(tag, format, objects);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(String tag, String format, Object... objects) {
        errorFormatWithTag(tag, format, objects);
    }

    public static void printError(String message) {
        error(message);
    }

    

    static String getLogPath() {
        return logPath;
    }

    static void setLogPath(String path) {
        logPath = path;
    }

    static void ensureLogFileOpen() {
        openLogFile();
    }

    static String buildLogEntry(String tag, String message) {
        return formatLogEntry(tag, message);
    }

    /**
     * Carries either a tag and message to be stamped by buildLogEntry, or a preformatted block
     * such as the device header, which is written as is.
     */
    static class LogWriteTask implements Runnable {
        private  String tag;
        private  String message;
        private  String preformatted;

        LogWriteTask(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

        LogWriteTask(String preformatted) {
            this.preformatted = preformatted;
        }

        /**
         * Runs on the log handler thread, so the timestamp, pid and thread id in the entry are
         * taken when the task runs there, not where the message was logged.
         */
        @Override
        public void run() {
            // The file ends up as log.txt inside the directory CacheDirs.getDir returns for
            // "nortaRex/log". Until the app context is available, logPath stays unset.
            if (getLogPath() == null && ContextHolder.getAppContext() != null) {
                setLogPath(CacheDirs.getDir(ContextHolder.getAppContext(), "nortaRex/log")
                        .getAbsolutePath() + File.separator + "log.txt");
                ensureLogFileOpen();
            }

            if (TextUtils.isEmpty(preformatted)) {
                writeLog(buildLogEntry(tag, message));
            } else {
                writeLog(preformatted);
            }

        }

    }

    /**
     * Returns the number of bytes written on success, 0 for null bytes, -2 when no file is open
     * and -1 on an I/O error. The seek to the current length makes each write append, even though
     * "rw" mode opens at offset 0.
     */
    private static int writeToFile(RandomAccessFile loggerRandomFile, byte[] bytes) {
        int len = 0;
        if (bytes != null) {
            if (loggerRandomFile == null) {
                return -2;
            } else {
                try {
                    loggerRandomFile.seek(loggerRandomFile.length());
                    loggerRandomFile.write(bytes);
                } catch (IOException e) {
                    Log.w(TAG, "Neolog writing logs file fail, msg : " + e.getMessage());
                    return -1;
                } 
                len = bytes.length;
            }
        }
        return len;
    }

    public static void writeLog(String message) {
        try {
            // Writing is skipped entirely while free space on the storage holding logPath is below
            // MAX_LOG_DIR_SIZE, 30 MiB.
            long availableBytes = FileUtils2.getAvailableBytes(FileUtils2.getStorageRootFor(logPath));

            if (availableBytes < MAX_LOG_DIR_SIZE) {
                return;
            }

            // Rotation order: delete the file at logPath, drop the handle, and reopen through
            // createLogFile, which recreates an empty file. The device header is then queued, and
            // this message is re-posted so that it runs after the header.
            if (logFile != null && logFile.length() > MAX_LOG_FILE_SIZE) {
                Log.w(TAG, "Neolog write logs, but logs file overflows, delete and reopening...");
                deleteLogFile();
                closeLogFile();
                openLogFile();
                writeDeviceHeader();
                writeHandler.post(new LogWriteTask(message));
                return;
            }

            // A negative length means no file is open or the write failed. It is only logged, and
            // the message is dropped.
            int len = writeToFile(logFile, message.getBytes("utf-8"));
            if (len < 0) {
                Log.w(TAG, "write logs fail, len : " + len);
            }
        } catch (Exception e) {
            Log.w(TAG, "write logs fail, msg : " + e.getMessage());
        } 
    }

    /**
     * Builds a block between dashed lines with brand, model, manufacturer, display, product,
     * incremental, release, SDK level, app version name and the network type's enum name. It
     * starts each log file after rotation.
     */
    private static String buildDeviceHeader() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String display = Build.DISPLAY;
        String product = Build.PRODUCT;
        String incremental = Build.VERSION.INCREMENTAL;
        String release = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        String versionName = CommonUtils3.getAppVersionName(ContextHolder.getAppContext());
        String current_network = "Current network : "
                + NetworkUtils.getNetWorkType(ContextHolder.getAppContext()).name();
        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------------------------------------\n");
        sb.append(brand).append(" ");// <BRAND>
        sb.append(model).append("/ ");// <MODEL>
        sb.append(manufacturer).append("/ ");// <MANUFACTURER>
        sb.append(display).append("/ ");// <DISPLAY>
        sb.append(product).append("/");// <PRODUCT>
        sb.append(incremental).append(" ");// <INCREMENTAL>
        sb.append(release).append("(");// <RELEASE>
        sb.append(sdkInt).append(") ");// <SDKINT>
        sb.append(versionName).append("\n");// <VERSIONNAME>
        sb.append(current_network);// <NETWORK>
        sb.append("\n--------------------------------------------------------------\n");
        return sb.toString();
    }


    private static void writeDeviceHeader() {
        String deviceHeader = buildDeviceHeader();
        LogWriteTask runnable = new LogWriteTask(deviceHeader);
        writeHandler.post(runnable);
    }


        
    private static void postLog(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            // The lock makes sure only one HandlerThread is ever created. Posting happens outside
            // the lock, since Handler.post can be called from any thread.
            synchronized (NeoLog.class) {
                if (writeHandler == null) {
                    // 10 is the value of Process.THREAD_PRIORITY_BACKGROUND, so this thread runs
                    // at background priority.
                    HandlerThread thread = new HandlerThread("thread-to-write-logs", 10);
                    thread.start();
                    writeHandler = new Handler(thread.getLooper());
                }
            }
            LogWriteTask logWriteTask = new LogWriteTask(tag, message);
            writeHandler.post(logWriteTask);
        }
    }
    
        /**
         * Messages longer than 500 characters keep their first 500 and gain "...". The resulting
         * line looks like "<timestamp> (<pid>/<threadId>) <tag> <message>\n".
         */
        private static String formatLogEntry(String tag, String str) {
        StringBuilder sb = new StringBuilder();
        String substring = str.length() > 500 ? str.substring(0, 500) + "..." : str;
        sb.append(TimeFormatter.getTimestamp());
        sb.append(" (");
        sb.append(Process.myPid());
        sb.append("/");
        sb.append(Thread.currentThread().getId());
        sb.append(") ");
        sb.append(tag);
        sb.append(" ");
        sb.append(substring);
        sb.append("\n");
        return sb.toString();
    }
    
    private static void closeLogFile() {
        try {
            if (logFile != null) {
                logFile.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Neolog close logs file fail, msg : " + e.getMessage());
        } finally {
            // Clearing the field in finally lets openLogFile open a new file even when close
            // threw.
            logFile = null;
        }
    }

    private static File createLogFile() {
        try {
            File file = new File(logPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            Log.w(TAG, "Neolog creating logs file fail, msg : " + e.getMessage());
            return null;
        }
    }

    /**
     * Every call also prints a freshly built device header to logcat at error level, whether or
     * not a file is already open. A file that is already open is left as is.
     */
    private static void openLogFile() {
        Log.e("buildHeaders ", buildDeviceHeader());
        if (logFile == null) {
            try {
                File file = createLogFile();
                if (file == null) {
                    Log.w(TAG, "Neolog creating logs file fail...");
                }
                logFile = new RandomAccessFile(file, "rw");
            } catch (Exception e) {
                // On any failure the handle is cleared, so writeToFile reports -2 until a later
                // open succeeds.
                closeLogFile();
                Log.w(TAG, "Neolog open logs file fail, msg : " + e.getMessage());
            }
        }
    }

    private static void deleteLogFile() {
        try {
            File file = new File(logPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.w(TAG, "Neolog delete logs file fail, msg : " + e.getMessage());
        } 
    }




    /**
     * Two modes. If tag contains "%", tag is the format, and format becomes its first argument
     * ahead of objects. Otherwise the result is "[tag]" followed by format, run through
     * String.format only when it contains "%". For example, ("AppUtils", "abi:%s", "64") gives
     * "[AppUtils]abi:64". Any formatting exception returns the bare tag.
     */
    private static String formatTaggedMessage(String tag, String format, Object... objects) {
        String ret = tag;
        try {
            StringBuilder sb = new StringBuilder("[");
            if (tag.contains("%")) {
                Object[] args = new Object[objects.length + 1];
                args[0] = format;
                for (int i = 0, len = objects.length; i < len; i++) {
                    args[i + 1] = objects[i];
                }
                ret = String.format(tag, args);
            } else {
                sb.append(tag).append("]");
                if (format.contains("%")) {
                    sb.append(String.format(format, objects));
                } else {
                    sb.append(format);
                }
                ret = sb.toString();
            }
        } catch (Exception e) {
            ret = tag;
            Log.d(TAG, "format exception " + format);
        }
        return ret;
    }

    /**
     * If String.format throws, for example on a missing argument, the unformatted format string is
     * returned and the error goes to logcat.
     */
    private static String formatArgs(String format, Object... args) {
        String ret = format;
        try {
            ret = (String.format(format, args));
        } catch (Exception e) {
            ret = format;
            Log.e(TAG, e.getLocalizedMessage());
            Log.e(TAG, "format exception " + format + args);
        }
        return ret;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Returns true, so info, warn and error messages with a non-empty tag and message are always
     * posted to the file writer.
     */
    private static boolean isPersistEnabled() {
        return true;
    }


}
