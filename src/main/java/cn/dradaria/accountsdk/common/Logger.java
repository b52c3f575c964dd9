/*
 * Writes log lines under one fixed tag, optionally prefixed with a bracketed tag argument. The
 * static enabled flag switches debug, info and warn output off entirely. Error output is always
 * written, and for errors the flag only decides whether the caller's thread and source location
 * are prepended. That location comes from scanning the current stack for the first frame outside
 * Logger and Thread.
 */
package cn.dradaria.accountsdk.common;

import android.util.Log;

public class Logger {
	private static final String TAG = "NBAccountSDK-full";
	/**
	 * Defaults to false, so debug, info and warn output stays silent until setEnabled(true) is
	 * called.
	 */
	public static boolean enabled;

	private static String formatMessage(String msg) {
		String caller = getCallerLocation();
		if (null != caller) {
			return caller + " - " + msg;
		} else {
			return msg;
		}

	}

	public static void debug(String msg) {
		if (enabled)
			Log.d(TAG, formatMessage(msg));
	}

	public static void debug(String tag, String msg) {
		debugWithTag(tag, msg);
	}

	public static void debugWithTag(String tag, String msg) {
		if (enabled)
			Log.d(TAG, "[" + tag + "] " + formatMessage(msg));
	}

	public static void error(String msg) {
		// When disabled, errors are still logged, just without the costly stack walk.
		if (enabled) {
			Log.e(TAG, formatMessage(msg));
		} else {
			Log.e(TAG, msg);
		}
	}

	public static void errorWithTag(String tag, String msg) {
		if (enabled) {
			Log.e(TAG, "[" + tag + "] " + formatMessage(msg));
		} else {
			Log.e(TAG, "[" + tag + "] " + msg);
		}
	}

	private static String getCallerLocation() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if (null == stack) {
			return null;
		}
		// Frames are skipped while they are native, belong to Thread or belong to Logger itself,
		// so the first frame left is the code that called the logger.
		for (StackTraceElement e : stack) {
			if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName())
					&& !e.getClassName().equals(Logger.class.getName())) {
				return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
						+ "):" + e.getFileName() + ":" + e.getLineNumber() + "]";
			}
		}
		return null;
	}

	public static void info(String msg) {
		if (enabled)
			Log.i(TAG, formatMessage(msg));
	}

	public static void infoWithTag(String tag, String msg) {
		if (enabled)
			Log.i(TAG, "[" + tag + "] " + formatMessage(msg));
	}

	public static void setEnabled(boolean newEnabled) {
		enabled = newEnabled;
	}

	public static void warn(String msg) {
		if (enabled)
			Log.w(TAG, formatMessage(msg));
	}

	public static void warnWithTag(String tag, String msg) {
		if (enabled)
			Log.w(TAG, "[" + tag + "] " + formatMessage(msg));
	}

	public static void warnWithThrowable(String tag, String msg, Throwable e) {
		if (enabled)
			Log.w(TAG, "[" + tag + "] " + formatMessage(msg), e);
	}
}
