/*
 * Holds one log call for LogPrinter's writer thread: level, tag, message with its format
 * arguments, and flags for console and file output.
 */
package cn.dradaria.logwriter;

public class LogRecord {
    LogLevel level;
    boolean printToConsole;
    boolean writeToFile;
    String tag;
    String message;
    Object[] args;

    public LogRecord(LogLevel logLevel, boolean printToConsole, boolean writeToFile,
            String tag, String message, Object... args) {
        this.level = logLevel;
        this.printToConsole = printToConsole;
        this.writeToFile = writeToFile;
        this.tag = tag;
        this.message = message;
        this.args = args;
    }
}
