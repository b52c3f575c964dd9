/*
 * Collects device, build, app and network facts through static methods, and each method queries
 * the system when it is called. Lookups that can fail fall back to the shared unknownValue text,
 * an empty string, 0, false or null, depending on the method, so in most paths callers get a value
 * instead of an exception. Hidden system properties are read by reflection on
 * android.os.SystemProperties. Context-dependent calls go through ContextHolder's application
 * context. Only deviceId is cached: once it holds a non-empty value, later calls return it without
 * querying again.
 */
package cn.dradaria.neostore.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.dradaria.accountsdk.common.DeviceIds;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.dradaria.neostore.ContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfo2 {

	/**
	 * Fallback text used by getInternalId, getRomId, getCpuInfo, getHardware and getLanguage when
	 * a value cannot be read; it is public and non-final, so reassigning it changes what those
	 * methods return afterward.
	 */
	public static String unknownValue = "unKnow";
	
	public static String getOsName() {
		return "Android";
	}

	public static long getBuildTime() {
		return Build.TIME;
	}

	@TargetApi(19)
	public static String getInternalId() {
		String sInternalId = unknownValue;
		try {
			// SystemProperties is reached by reflection because it is not public SDK API. The
			// two-argument get is static, so the receiver passed to invoke is ignored, and
			// unknownValue is passed as the default so a missing property yields the same text as
			// a failed lookup.
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getDeclaredMethod("get", String.class,
					String.class);
			sInternalId = (String) method.invoke(clazz,
					"ro.build.internal.id", unknownValue);
		} catch (Exception e) {
		}
		return sInternalId;
	}

	@TargetApi(19)
	public static String getRomId() {
		String sRomId = unknownValue;
		try {
			// Same reflective lookup as getInternalId, for the ro.build.rom.id property; any
			// failure leaves unknownValue.
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getDeclaredMethod("get", String.class,
					String.class);
			sRomId = (String) method.invoke(clazz, "ro.build.rom.id",
					unknownValue);
		} catch (Exception e) {
		}
		return sRomId;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}


	/**
	 * Looks up the running app's own package through the application context's package name.
	 */
	private static PackageInfo getAppPackageInfo(Context context) {
		Context appContext = context.getApplicationContext();
		String packageName = appContext.getPackageName();
		return getPackageInfo(context, packageName);
	}

	public static PackageInfo getPackageInfo(Context ctx, String packageName) {
		PackageInfo info = null;
		try {
			// AppUtils does the lookup; any exception it throws is swallowed and becomes a null
			// result, which getVersionCode and getVersionName must handle.
			info = AppUtils.getPackageInfo3(packageName);
		} catch (Exception e) {

		}
		return info;
	}

	public static int getVersionCode() {
		PackageInfo packageInfo = getAppPackageInfo(ContextHolder.getAppContext());
		// A missing PackageInfo reports version code 0 rather than throwing, and getVersionName
		// reports an empty string the same way.
		if (packageInfo == null) {
			return 0;
		}
		return packageInfo.versionCode;
	}

	public static String getVersionName() {
		PackageInfo packageInfo = getAppPackageInfo(ContextHolder.getAppContext());
		if (packageInfo == null) {
			return "";
		}
		return packageInfo.versionName;
	}

	/**  Gets the value of the first line of /proc/cpuinfo. **/
	public static String getCpuInfo() {
		String cpuInfo = unknownValue;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(
					"/proc/cpuinfo"));
			// Takes the text after the first colon-plus-whitespace on the first line, so a line
			// "processor\t: 0" yields "0". An empty file (null line) or a line without that
			// separator throws, is caught, and leaves unknownValue.
			cpuInfo = reader.readLine().split(":\\s+", 2)[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reader is closed after the try rather than in a finally, and this still runs because
		// every exception inside the try is caught.
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		return cpuInfo;
	}

	/** Gets CPU hardware info; null when no Hardware line is found. */
	public static String getHardware() {
		String sHardware = unknownValue;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(
					"/proc/cpuinfo"));
			// sHardware doubles as the loop variable; if opening the file throws, it keeps
			// unknownValue.
			while ((sHardware = reader.readLine()) != null) {
				if (sHardware.startsWith("Hardware")) {
					// Keeps only the value part, e.g. "Hardware\t: abc" becomes "abc".
					sHardware = sHardware.split(":\\s+", 2)[1];
					break;
				}
			}
		} catch (IOException e) {
		}
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		return sHardware;
	}

	public static String getLanguage() {
		String language = unknownValue;
		try {
			language = Locale.getDefault().getLanguage();
			// An empty language code from the default locale is replaced by unknownValue, so
			// callers never get an empty string here.
			if (TextUtils.isEmpty(language)) {
				language = unknownValue;
			}
		} catch (Exception e) {
		}
		return language;
	}

	public static String getPackageName(){
		return ContextHolder.getAppContext().getPackageName();
	}


    /**
     * Process-wide cache for getDeviceId; it starts empty and is filled by the first successful
     * lookup.
     */
    public static String deviceId = "";

    public static String getDeviceId() {
        try {
            // A cached non-empty id skips both lookups, so the id stays fixed for the life of the
            // process unless this public field is reassigned.
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            if (TextUtils.isEmpty(deviceId)) {
                // ANDROID_ID from secure settings is tried first; DeviceIds is asked only when
                // that comes back null or empty.
                deviceId =
                        Settings.Secure.getString(
                                ContextHolder.getAppContext().getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIds.getDeviceId(ContextHolder.getAppContext());
            }
        } catch (Exception e) {
            // Failures are only logged; the method then returns whatever deviceId holds at that
            // point.
            NeoLog.debug(e.getLocalizedMessage());
        }
        return deviceId;
    }

    public static String placeholder = "";

    public static String getBlankValue() {
        return "";
    }

    public static boolean isNblogEnabled() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // Uses the one-argument get and reports enabled only when the property is exactly
            // "on"; any other value or any reflection failure gives false.
            String isValid = (String) (get.invoke(null, "persist.sys.nblog.enable"));
            return "on".equals(isValid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    public static String getOperatorName() {

        String encoding = "UTF-8";
        String operatorName = "";

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager)
                            ContextHolder.getAppContext()
                                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or any lookup failure is logged and leaves the name
            // empty.
            operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            NeoLog.debug(e.getLocalizedMessage());
        }
        // A null name from the telephony lookup is turned into an empty string so URLEncoder never
        // receives null.
        if (TextUtils.isEmpty(operatorName)) {
            operatorName = "";
        }
        try {
            // The name is URL-encoded as UTF-8, so "My Net" becomes "My+Net".
            return URLEncoder.encode(operatorName, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getRomInternalId() {
        String id = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // Unlike getRomId, this reads a different property with the one-argument get and
            // returns null, not unknownValue, when reflection fails.
            id = (String) (get.invoke(null, "ro.build.rom.internal.id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static String getWifiBssid() {
        String ssid = "";
        WifiManager mWifiManager =
                (WifiManager)
                        ContextHolder.getAppContext()
                                .getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
        // Without connection info the empty string is kept; otherwise the BSSID is returned as
        // WifiInfo reports it.
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getBSSID();
        }
        return ssid;
    }

    public static String getWifiSsid() {
        String ssid = "";

        WifiManager mWifiManager =
                (WifiManager)
                        ContextHolder.getAppContext()
                                .getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // WifiInfo returns a UTF-8-decodable name wrapped in double quotes, so a network named
            // home comes back as "home" with the quotes.
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    public static boolean isScreenOn() {
        PowerManager systemService =
                (PowerManager) ContextHolder.getAppContext().getSystemService(Context.POWER_SERVICE);
        // Without a power service the screen is reported as off.
        if (systemService == null) {
            return false;
        }

        // Whether the device is in an interactive state is what this method treats as the screen
        // being on.
        boolean interactive = systemService.isInteractive();
        return interactive;
    }
}
