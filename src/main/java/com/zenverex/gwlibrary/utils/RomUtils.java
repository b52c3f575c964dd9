/*
 * Detects the device's vendor build by substrings of Build.MANUFACTURER or by reading system
 * properties, and parses version numbers from those properties. Each property read starts a
 * `getprop` child process and keeps only the first line of its output. Parsing failures fall back
 * to fixed values: false, null, -1, 4.0 or 0 depending on the method.
 */
package com.zenverex.gwlibrary.utils;

import android.os.Build;
import android.text.TextUtils;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * rom相关信息
 */
public class RomUtils {

	private static final String TAG = "RomUtils";

	/**
	 * 判断是否是360rom
	 * 
	 * @return true：是
	 */
	public static boolean is360Rom() {
		// String.contains is case-sensitive, so the manufacturer value must match this exact case.
		return Build.MANUFACTURER.contains("QiKU");
	}

	/**
	 * 判断是否魅族系统
	 * 
	 * @return true：是
	 */
	public static boolean isFlyme() {
		String displayId = getSystemPropertyStr("ro.build.display.id");
		if (TextUtils.isEmpty(displayId)) {
			return false;
		}
		// The lowercased check makes the match case-insensitive.
		return displayId.contains("flyme") || displayId.toLowerCase().contains("flyme");
	}
	
	/**
	 * 判断是否华为rom
	 * 
	 * @return true：是
	 */
	public static boolean isHuaweiRom() {
		return Build.MANUFACTURER.contains("HUAWEI");
	}
	
	/**
	 * 判断是否是vivorom
	 * 
	 * @return true：是
	 */
	public static boolean isvivoRom() {
		return Build.MANUFACTURER.contains("vivo");
	}

	public static boolean isMIUI() {
		boolean isMiui = false;
		// The build counts as this vendor's if any one of the three properties is set.
		if (getSystemProperty("ro.miui.ui.version.code")) {
			isMiui = true;
		} else if (getSystemProperty("ro.miui.ui.version.name")) {
			isMiui = true;
		} else if (getSystemProperty("ro.miui.internal.storage")) {
			isMiui = true;
		}
		return isMiui;
	}

	public static int getMIUIVersion(){
		String version = getSystemPropertyStr("ro.miui.ui.version.name");
		if (version != null){
			try {
				// Drops the first character before parsing, so "V12" gives 12; an empty value
				// makes substring throw and the result is -1.
				return Integer.parseInt(version.substring(1));
			} catch (Exception e){
				LogUtil.e(TAG, "get miui version code error, version : " + version);
			}
		}

		return -1;
	}

	private static boolean getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			LogUtil.e(TAG, "Unable to read sysprop " + propName, ex);
			return false;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					LogUtil.e(TAG, "Exception while closing InputStream", e);
				}
			}
		}
		// getprop prints an empty line for an unset property, so a non-empty line means the
		// property exists.
		return line.length() > 0;
	}

	/**
	 * 获取EMUI版本号
	 */
	public static double getEmuiVersion() {
		try {
			String emuiVerion = getSystemPropertyStr("ro.build.version.emui");
			// Parses the text after the first underscore: "X_9.1" gives 9.1, and with no
			// underscore indexOf yields -1, so the whole value is parsed; "X_9.1.0" is not a valid
			// double and falls back to 4.0.
			double version = Double.parseDouble(emuiVerion.substring(emuiVerion.indexOf("_") + 1));
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 4.0;
	}
	
	/**
	 * 获取vivo系统版本号
	 */
	public static double getViVOVersion() {
		try {
			String emuiVerion = getSystemPropertyStr("ro.vivo.os.version");
			// A null, empty or non-numeric property value throws inside the try and returns 0.
			double version = Double.parseDouble(emuiVerion);
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 获取系统属性
	 */
	public static String getSystemPropertyStr(String propName) {
		String line;
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			LogUtil.e(TAG, "Unable to read sysprop " + propName, ex);
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					LogUtil.e(TAG, "Exception while closing InputStream", e);
				}
			}
		}
		// An unset property comes back as an empty string, not null; null is returned only when
		// reading the process output fails.
		return line;
	}
}
