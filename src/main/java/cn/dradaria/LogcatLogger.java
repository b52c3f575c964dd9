package cn.dradaria;

import android.util.Log;

import logging.Logger;

/**
 * Routes logging to logcat. The plain methods use one fixed tag and the WithTag methods use the
 * caller's tag. Every variant ignores args and logs message as given, so infoFormat("n=%d", 5)
 * logs "n=%d".
 */
public class LogcatLogger implements Logger {
  private static final String TAG = "MyLogger";
  @Override
  public void info(String message) {
    Log.i(TAG, message);
  }

  @Override
  public void infoFormat(String message, Object... args) {
    Log.i(TAG, message);
  }

  @Override
  public void warn(String message) {
    Log.w(TAG, message);
  }

  @Override
  public void error(String message) {
        Log.e(TAG, message);

  }

  @Override
  public void verbose(String message) {
    Log.v(TAG, message);
  }

  @Override
  public void debug(String message) {
    Log.d(TAG, message);
  }

  @Override
  public void debugFormat(String message, Object... args) {
    Log.d(TAG, message);
  }

  @Override
  public void verboseFormat(String message, Object... args) {
    Log.v(TAG, message);
  }

  @Override
  public void errorFormat(String message, Object... args) {
    Log.e(TAG, message);
  }

  @Override
  public void warnFormat(String message, Object... args) {
    Log.w(TAG, message);
  }

  @Override
  public void debugWithTag(String tag, String message, Object... args) {
    Log.d(tag, message);
  }

  @Override
  public void infoWithTag(String tag, String message, Object... args) {
    Log.i(tag, message);
  }

  @Override
  public void errorWithTag(String tag, String message, Object... args) {
    Log.e(tag, message);
  }

  @Override
  public void verboseWithTag(String tag, String message, Object... args) {
    Log.v(tag, message);
  }

  @Override
  public void warnWithTag(String tag, String message, Object... args) {
    Log.w(tag, message);
  }
}
