/*
 * Sends the download library's log messages to Android's Log, one Log level per Logger method. The
 * plain and Format methods all log under the fixed logTag, while the WithTag methods log under the
 * tag the caller passes. DownloadSettings creates one of these as its logger until setLogger
 * replaces it.
 */
package cn.dradaria.downloadlib.utils;

import android.util.Log;

public class DefaultLogger implements DownloadSettings.Logger {
    /**
     * Shared tag for every method that takes no tag of its own, so all that output sits under one
     * name in logcat.
     */
    private static final String logTag = "DefaultLogger";

    @Override
    public void logWarnWithTag(String tag, String message, Object... arguments) {
        Log.w(tag, message);
    }

    @Override
    public void logInfoWithTag(String tag, String message, Object... arguments) {
        Log.i(tag, message);
    }

    @Override
    public void logInfo(String message) {
        Log.i(logTag, message);
    }

    @Override
    public void logInfoFormat(String message, Object... arguments) {
        Log.i(logTag, message);
    }

    @Override
    public void logWarn(String message) {
        Log.w(logTag, message);
    }

    @Override
    public void logError(String message) {
        Log.e(logTag, message);
    }

    @Override
    public void logVerbose(String message) {
        Log.v(logTag, message);
    }

    @Override
    public void logDebug(String message) {
        Log.d(logTag, message);
    }

    @Override
    public void logDebugFormat(String message, Object... arguments) {
        Log.d(logTag, message);
    }

    @Override
    public void logVerboseFormat(String message, Object... arguments) {
        Log.v(logTag, message);
    }

    @Override
    public void logErrorFormat(String message, Object... arguments) {
        Log.e(logTag, message);
    }

    @Override
    public void logWarnFormat(String message, Object... arguments) {
        Log.w(logTag, message);

    }

    @Override
    public void logDebugWithTag(String tag, String message, Object... arguments) {
        Log.d(tag, message);

    }

    @Override
    public void logErrorWithTag(String tag, String message, Object... arguments) {
        Log.e(tag, message);
    }

    @Override
    public void logVerboseWithTag(String tag, String message, Object... arguments) {
        Log.v(tag, message);
    }
}
