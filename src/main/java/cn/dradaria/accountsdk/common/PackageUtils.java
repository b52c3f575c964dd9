/*
 * Wraps package manager lookups, a main-thread test, a connectivity test and a hardware check in
 * static methods that turn failures into plain defaults. Every package query goes through
 * getPackageInfoOrNull. An uninstalled package, or any exception from the lookup, therefore shows
 * up as null info, version code 0, version name "" or false.
 */
package cn.dradaria.accountsdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PackageUtils {
	private static final String HW_VERSION_CONFIG_PATH = "/sys/ztemt_hw_version/config";
	private static final String HW_VERSION_HC = "HC";

	private static PackageInfo getPackageInfoOrNull(Context context, String packagename) {
		PackageInfo pm = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			// Android 13 and newer take the flags as a PackageInfoFlags object; older releases
			// take the same value 128 as an int.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				pm = packageManager
						.getPackageInfo(packagename, PackageManager.PackageInfoFlags.of(128L));
			} else {
				pm = packageManager.getPackageInfo(packagename, 128);
			}
			return pm;
		} catch (Exception e) {
			return pm;
		}
	}

	public static int getVersionCode(Context context, String packagename) {
		PackageInfo pi = getPackageInfoOrNull(context, packagename);
		return pi == null ? 0 : pi.versionCode;
	}

	public static String getVersionName(Context context, String packagename) {
		PackageInfo pi = getPackageInfoOrNull(context, packagename);
		return pi == null ? "" : pi.versionName;
	}

	public static boolean isPackageInstalled(Context context, String packagename) {
		return getPackageInfoOrNull(context, packagename) != null;
	}

	public static boolean isMainThread() {
		// True only when the calling thread's Looper is the main Looper; a thread with no Looper
		// gets null and therefore false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		try {
			// Exceptions from the query are swallowed and count as not connected.
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if ((networkInfo != null) && (networkInfo.isConnected())) {
				return true;
			}
		} catch (Exception localException) {
		}
		return false;
	}

	public static boolean isHwVersionHc() {
		String device = Build.DEVICE;
		// Either device-name match returns true without reading the file.
		if (device.contains("NX531J") || device.contains("NX527J")) {
			return true;
		}
		boolean result = false;
		try {
			// The file's first line is compared case-insensitively. An empty file yields a null
			// line and so false, and a read error, including a missing file, is printed and also
			// gives false.
			result = HW_VERSION_HC.equalsIgnoreCase(readFirstLine(HW_VERSION_CONFIG_PATH));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static String readFirstLine(String path) throws IOException {
	    // Uses a 256-character buffer, and the reader is closed in finally even when readLine
	    // throws.
	    BufferedReader reader = new BufferedReader(new FileReader(path), 256);
	    try {
	        return reader.readLine();
	    } finally {
	        reader.close();
	    }
	}
}
