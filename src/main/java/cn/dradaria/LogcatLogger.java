/*
 * Implements the download library's Logger interface by writing straight to android.util.Log. Each
 * method maps to the logcat level in its name: info, warn, error, verbose or debug. Callers that
 * want values in the output must build the full message string themselves, because no formatting
 * happens here.
 */
package cn.dradaria;

import android.util.Log;

import cn.dradaria.downloadlib.utils.DownloadSettings.Logger;

/**
 * Routes logging to logcat. The plain methods use one fixed tag and the WithTag methods use the
 * caller's tag. Every variant ignores args and logs message as given, so logInfoFormat("n=%d", 5)
 * logs "n=%d".
 */
public class LogcatLogger implements Logger {
  /**
   * Tag used by every method that takes no tag parameter.
   */
  private static final String TAG = "MyLogger";
  @Override
  public void logInfo(String message) {
    Log.i(TAG, message);
  }

  @Override
  public void logInfoFormat(String message, Object... args) {
    Log.i(TAG, message);
  }

  @Override
  public void logWarn(String message) {
    Log.w(TAG, message);
  }

  @Override
  public void logError(String message) {
        Log.e(TAG, message);

  }

  @Override
  public void logVerbose(String message) {
    Log.v(TAG, message);
  }

  @Override
  public void logDebug(String message) {
    Log.d(TAG, message);
  }

  @Override
  public void logDebugFormat(String message, Object... args) {
    Log.d(TAG, message);
  }

  @Override
  public void logVerboseFormat(String message, Object... args) {
    Log.v(TAG, message);
  }

  @Override
  public void logErrorFormat(String message, Object... args) {
    Log.e(TAG, message);
  }

  @Override
  public void logWarnFormat(String message, Object... args) {
    Log.w(TAG, message);
  }

  @Override
  public void logDebugWithTag(String tag, String message, Object... args) {
    Log.d(tag, message);
  }

  @Override
  public void logInfoWithTag(String tag, String message, Object... args) {
    Log.i(tag, message);
  }

  @Override
  public void logErrorWithTag(String tag, String message, Object... args) {
    Log.e(tag, message);
  }

  @Override
  public void logVerboseWithTag(String tag, String message, Object... args) {
    Log.v(tag, message);
  }

  @Override
  public void logWarnWithTag(String tag, String message, Object... args) {
    Log.w(tag, message);
  }
}
