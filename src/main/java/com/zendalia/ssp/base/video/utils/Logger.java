package com.zendalia.ssp.base.video.utils;

import android.util.Log;

/*
 * 应用程序日志类
 */
public class Logger {

	/**
	 * Prefixes the current thread's numeric id and a space, so thread 7 logging "start" prints "7
	 * start". This lets interleaved lines from worker threads be told apart.
	 */
	private static String attachThreadId(String msg) {

		return Thread.currentThread().getId() + " " + msg;
	}

	/**
	 * 打印Debug信息
	 * 
	 * @param tag
	 *            调试标签，用于筛选
	 * @param msg
	 *            调试消息
	 * @return
	 */
	public static int d(String tag, String msg) {
		// Every level wrapper adds the thread id and returns what android.util.Log returns for
		// that level.
		return Log.d(tag, attachThreadId(msg));
	}

	/**
	 * 打印Verbose信息
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int v(String tag, String msg) {
		return Log.v(tag, attachThreadId(msg));
	}

	/**
	 * 打印warn信息
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int w(String tag, String msg) {
		return Log.w(tag, attachThreadId(msg));
	}

	/**
	 * 打印error信息
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int err(String tag, String msg) {
		return Log.e(tag, attachThreadId(msg));
	}

	/**
	 * 打印info信息
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int inf(String tag, String msg) {
		return Log.i(tag, attachThreadId(msg));
	}

	/**
	 * 打印error信息及异常
	 * 
	 * @param tag
	 * @param msg
	 * @param thr
	 * @return
	 */
	public static int err(String tag, String msg, Throwable thr) {
		return Log.e(tag, attachThreadId(msg), thr);
	}

}
