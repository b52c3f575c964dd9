/*
 * Produces device identifiers from the platform Android ID, falling back to a random 30-character
 * hex string. getUniqueId keeps that fallback stable below Android O by holding it in memory and
 * in a private preferences file. getDeviceId instead makes a new random value on each call while
 * the Android ID is empty.
 */
package cn.dradaria.accountsdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceIds {
	private static final String PREFS_NAME = "nubia_device";
	private static final String KEY_UNIQUE_ID = "uniqueid";
	private static String cachedUniqueId = "";

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Returns the platform ID unchanged, including null, unless it equals this fixed value,
		// which is reported as an empty string.
		if (id == null || !id.equals("9774d56d682e549c")) {
			return id;
		}
		return "";
	}

	public static String generateUuid() {
		// The method drops the hyphens and the first two characters of the last group. For
		// example, "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567" + "e89b" + "12d3" +
		// "a456" + "6614174000", which is 30 characters.
		String uuid = UUID.randomUUID().toString();
		return new StringBuilder(uuid.substring(0, 8)).append(
				uuid.substring(9, 13)).append(uuid.substring(14, 18)).append(
				uuid.substring(19, 23)).append(uuid.substring(26)).toString();
	}

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getDeviceId(Context context) {
		String deviceID = getAndroidId(context);
		if (TextUtils.isEmpty(deviceID)) {
			deviceID = generateUuid();
		}
		return deviceID;
	}

	public static synchronized String getUniqueId(Context context) {
		PrefsHelper helper = new PrefsHelper(context, "nubia_device");
		// From Android O on, the Android ID is returned directly and neither the cache nor the
		// preferences file is used, so the result may be empty or null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return getAndroidId(context);
		}
		if (!TextUtils.isEmpty(cachedUniqueId)) {
			return cachedUniqueId;
		}
		String deviceID = readPref(helper, KEY_UNIQUE_ID);
		// An absent key reads back as "" from PrefsHelper.getString, which counts as not yet
		// stored.
		if (TextUtils.isEmpty(deviceID)) {
			deviceID = generateUuid();
			// The write runs on a background thread, so this method can return before it is
			// stored. cachedUniqueId keeps later calls in this process consistent meanwhile.
			writePref(helper, KEY_UNIQUE_ID, deviceID);
		}
		cachedUniqueId = deviceID;
		return deviceID;
	}

	private static String readPref(PrefsHelper helper, String key) {
        return helper.getString(key);
    }

    private static void writePref(final PrefsHelper prefs, final String key,
                                  final String value) {
        // Each write gets its own single-thread executor; shutdown lets the queued task run and
        // then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                prefs.putString(key, value);
            }
        });
        executor.shutdown();
    }
}
