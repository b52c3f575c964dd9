/*
 * Flushes, clears and saves the log to a File, and receives LogInfo updates.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.LogInfo;

import java.io.File;

public interface LogListener {

    void flushLog();

    void clearLog();

    void saveLog(File file);

    void onLogInfo(LogInfo logInfo);

}
