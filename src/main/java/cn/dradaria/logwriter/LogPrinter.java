/*
 * Logs asynchronously to files. Callers add LogRecords through enqueue, and a single background
 * thread takes them, formats them, optionally echoes them to logcat and appends them to one of a
 * rotating set of files in logDir. startLogging, or startLoggingWithFiles, sets the directory and
 * starts that thread; records queued earlier simply wait until then. currentFile, currentWriter,
 * fileNames and logDir are static and shared by the writer thread and writeLog, which writes
 * directly from the caller's thread.
 */
package cn.dradaria.logwriter;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

public class LogPrinter {
    private static final String TAG = "NeoLogPrinter";
    /**
     * Writes are skipped, not failed, while the target volume has less than 200 MiB (209,715,200
     * bytes) free.
     */
    private static final long minFreeSpace = 200 * 1024 * 1024;
    private static File currentFile;
    private static RandomAccessFile currentWriter;
    /**
     * This is the rotation threshold, 10 MiB by default. It is checked only before each queued
     * record, so a file can pass it by one record.
     */
    private static long maxFileSize = 10 * 1024 * 1024;
    /**
     * enqueue drops records once 100,000 are waiting, which bounds memory if the writer falls
     * behind.
     */
    private static final long maxQueueSize = 100000;
    private static final LogWriterThread writerThread = new LogWriterThread();
    private static final LinkedBlockingQueue<LogRecord>
            logQueue = new LinkedBlockingQueue<>();
    private static String logDir = "";
    /**
     * This is the default rotation pair, which startLoggingWithFiles replaces.
     */
    private static LogFileRotation fileNames =
            new LogFileRotation(new String[] { "log-1.txt", "log-2.txt" });

    static String getLogDir() {
        return logDir;
    }

    public static String getDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("--------------------------------------------------------------\n")
                .append(Build.BRAND).append(" ").append(Build.MODEL).append("/ ")
                .append(Build.MANUFACTURER).append("/ ").append(Build.DISPLAY).append("/ ")
                .append(Build.PRODUCT).append("/")
                .append(Build.VERSION.INCREMENTAL).append(" ")
                .append(Build.VERSION.RELEASE).append("(")
                .append(Build.VERSION.SDK_INT).append(") \n")
                .append("--------------------------------------------------------------\n");
        return builder.toString();
    }

    public static String formatLogLine(String tag, String message) {
        final int maxLength = 1000;
        // A message over 1000 characters is cut to 1000 and gets "..." appended, giving 1003
        // characters.
        if (message.length() > maxLength) {
            message = message.substring(0, maxLength) + "...";
        }
        // The line is the timestamp, then (pid/thread id), tag, message and a newline. The thread
        // id is that of the formatting thread, which for queued records is the writer thread, not
        // the caller.
        return LogTimeFormatter.currentTimestamp()
                + " (" + android.os.Process.myPid() + "/"
                + Thread.currentThread().getId() + ") "
                + tag + " " + message + "\n";
    }

    public static String formatMessage(String tag, String message, Object... args) {
        try {
            // A tag containing % is used as the format string itself, with message as its first
            // argument followed by args. For example, tag "%s=%d", message "n" and args {3} give
            // "n=3".
            if (tag.contains("%")) {
                Object[] o = new Object[args.length + 1];
                o[0] = message;
                for (int i = 0; i < args.length; i++) {
                    o[i + 1] = args[i];
                }
                return String.format(tag, o);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(tag).append("]");
            // Otherwise the tag is put in brackets, and the message is formatted only if it
            // contains %. For example, tag "A" and message "x" give "[A]x".
            if (message.contains("%")) {
                return builder.append(String.format(message, args)).toString();
            }
            return builder.append(message).toString();
        } catch (Exception e) {
            // formatting failed: append the message and its arguments as they are
            StringBuilder builder = new StringBuilder();
            // A null tag throws at contains and also ends up here, where it is appended as "null".
            builder.append("[").append(tag).append("]");
            builder.append(message);
            if (args.length > 0 ) {
                for (Object arg: args) {
                    builder.append(arg);
                }
            }
            return builder.toString();
        }
    }

    public static void ensureFileExists(File logFile) throws IOException {
        // Missing parent directories are created first, because createNewFile cannot create a file
        // whose parent does not exist.
        if (logFile != null
                && logFile.getParentFile() != null
                && !logFile.getParentFile().exists()) {
            logFile.getParentFile().mkdirs();
        }
        if (logFile != null && !logFile.exists()) {
            logFile.createNewFile();
        }
    }

    /**
     * Picks the existing file with the newest modification time and sets the rotation index to it,
     * so nextFileName continues from there. If no file exists, index 0 is chosen.
     */
    public static String selectLatestLogFileName() {
        String[] names = fileNames.getFileNames();
        long lastModified = 0;
        int chosenFile = 0;
        for (int i = 0; i < names.length; i++) {
            File file = new File(logDir, names[i]);
            // The strict > means a tie keeps the earlier name.
            if (file.exists() && file.lastModified() > lastModified) {
                chosenFile = i;
                lastModified = file.lastModified();
            }
        }
        fileNames.setIndex(chosenFile);
        return names[chosenFile];
    }

    /**
     * Thread.start throws IllegalThreadStateException on a second call, so this can succeed only
     * once.
     */
    public static void startLogging(String dir) {
        logDir = dir;
        renameLegacyLogFile();
        writerThread.setName("NeoLogWriter");
        writerThread.start();
    }

    public static void startLoggingWithFiles(String dir, String[] fileNames) {
        startLogging(dir);
        // The rotation list is replaced after startLogging returns, and the legacy rename done
        // there still targets log-1.txt.
        LogPrinter.fileNames = new LogFileRotation(fileNames);
    }

    /**
     * Opens the file without truncating it, unlike LogWriterThread.openFile, which deletes the
     * file first. On failure currentWriter stays null and writeToFile skips writes.
     */
    private static void openLogFile(String fileName) {
        closeCurrentWriter();
        LogPrinter.currentFile = new File(logDir, fileName);
        try {
            ensureFileExists(LogPrinter.currentFile);
            LogPrinter.currentWriter =
                    new RandomAccessFile(LogPrinter.currentFile, "rw");
        } catch (IOException e) {
            Log.e(TAG, "init log file failed." + e.getMessage());
        }
    }

    /**
     * Close errors are ignored, and the field is cleared either way, so a later write sees no
     * writer.
     */
    private static void closeCurrentWriter() {
        if (currentWriter != null) {
            try {
                currentWriter.close();
            } catch (IOException ignored) {
            }
            currentWriter = null;
        }
    }

    /**
     * Every entry is logged under this class's TAG; the record's own tag appears only inside the
     * formatted message.
     */
    public static void printToLogcat(LogLevel level, String message) {
        switch (level) {
            case LOG_V:
                Log.v(TAG, message);
                break;
            case LOG_I:
                Log.i(TAG, message);
                break;
            case LOG_D:
                Log.d(TAG, message);
                break;
            case LOG_W:
                Log.w(TAG, message);
                break;
            case LOG_E:
                Log.e(TAG, message);
                break;
            default:
                break;
        }
    }

    public static void enqueue(LogRecord record) {
        // Records over the limit are dropped without notice; add itself cannot fail because the
        // queue has no capacity bound.
        if (LogPrinter.logQueue.size() < maxQueueSize) {
            LogPrinter.logQueue.add(record);
        }
    }

    /**
     * Writes on the caller's thread, bypassing the queue and the size-based rotation. It opens the
     * latest file first if none is open or the file has vanished.
     */
    public static void writeLog(String message) {
        if (currentFile == null || !currentFile.exists()) {
            openLogFile(selectLatestLogFileName());
        }
        writeToFile(formatLogLine(TAG, message));
    }

    private static void renameLegacyLogFile() {
        File legacyLog = new File(logDir, "log.txt");
        File newLog = new File(logDir, "log-1.txt");
        // Moves log.txt to log-1.txt only when log-1.txt does not exist yet, so an existing
        // log-1.txt is kept.
        if (legacyLog.exists() && !newLog.exists()) {
            legacyLog.renameTo(newLog);
        }
    }

    public static void setMaxFileSize(long maxSize) {
        maxFileSize = maxSize;
    }

    /**
     * Appends UTF-8 bytes at the current end of file, because seeking to length first puts each
     * write after everything already there. If free space is below minFreeSpace, the message is
     * dropped without an error.
     */
    private static void writeToFile(String message) {
        try {
            if (currentWriter != null && !message.isEmpty()) {
                if (LogFileUtils.availableSpace(
                        LogFileUtils.getRootForPath(currentFile.getAbsolutePath()))
                        >= minFreeSpace) {
                    if (currentFile.exists()) {
                        currentWriter.seek(currentFile.length());
                        currentWriter.write(
                                message.getBytes(StandardCharsets.UTF_8));
                    } else {
                        // A file deleted while open counts as a write failure, so the catch resets
                        // currentFile and the next record reopens a file.
                        throw new FileNotFoundException();
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "write log file failed." + e.getMessage());
            closeCurrentWriter();
            currentFile = null;
        }
    }

    public static class LogFileRotation {
        private final String[] fileNames;
        /**
         * -1 means no file has been chosen yet, so the first nextFileName call returns index 0.
         */
        private int index = -1;

        public LogFileRotation(String[] fileNames) {
            this.fileNames = fileNames;
        }

        public String[] getFileNames() {
            return fileNames;
        }

        public String nextFileName() {
            // Cycles round-robin: with two names, the index goes 0, 1, 0, 1.
            if (index < fileNames.length - 1) {
                index += 1;
            } else {
                index = 0;
            }
            return fileNames[index];
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    static class LogWriterThread extends Thread {
        LogRecord currentRecord;

        /**
         * Deletes the target first so the rotated-to file starts empty, then writes the device
         * banner as its first lines.
         */
        private void openFile(String fileName) {
            try {
                closeCurrentWriter();
                currentFile = new File(getLogDir(), fileName);
                if (currentFile.exists()) {
                    currentFile.delete();
                }
                ensureFileExists(currentFile);
                currentWriter = new RandomAccessFile(currentFile, "rw");
                writeToFile(getDeviceInfo());
            } catch (IOException e) {
                Log.w(TAG, "Neolog writing logs file fail, msg : " + e.getMessage());
            }
        }

        /**
         * Takes queued records and writes them, switching to the next file
         * when the current one grows beyond the maximum size.
         */
        @Override
        public void run() {
            while (true) {
                try {
                    currentRecord = logQueue.take();
                    // If there is no file yet or it has vanished, this reopens the most recently
                    // modified one and appends; otherwise it rotates once the size limit is
                    // passed.
                    if (currentFile == null
                            || !currentFile.exists()) {
                        openLogFile(selectLatestLogFileName());
                    } else if (currentFile.length() > maxFileSize) {
                        Log.w(TAG, "Neolog write logs, but " +
                                        "logs file overflows, switch to new file...");
                        // For example, with log-1.txt current at index 0, this moves to log-2.txt
                        // and empties it, discarding the older log held there.
                        openFile(LogPrinter.fileNames.nextFileName());
                    }
                    String message = formatMessage(currentRecord.tag,
                            currentRecord.message, currentRecord.args);
                    // The console and file flags are independent, so a record with both false is
                    // formatted and then discarded.
                    if (currentRecord.printToConsole) {
                        printToLogcat(currentRecord.level, message);
                    }
                    if (currentRecord.writeToFile) {
                        // The message already carries the record's tag, and formatLogLine puts
                        // this class's TAG in front of it.
                        writeToFile(formatLogLine(TAG, message));
                    }
                } catch (Exception e) {
                    // Catching every Exception keeps the loop running, and an InterruptedException
                    // from take is caught here too, so interrupting the thread does not end it.
                    Log.w(TAG, "Neolog writing logs file fail, msg : " + e.getMessage());
                }
            }
        }
    }
}
