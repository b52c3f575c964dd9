/*
 * Builds a device serial string for DeviceIdManager by reading Build.MANUFACTURER, Build.MODEL and
 * the serial through a shared ClassAccessor. Failed lookups give null, never an exception. The
 * accessor is created in the static initializer before any static method can run.
 */
package com.dradaria.reyun.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

class HwIdUtil {
    private static final String TAG = "HwId";
    private static ClassAccessor accessor;

    private static void classifyAndAdd(String src, ArrayList<String> imeis, ArrayList<String> meids) {
        if (!TextUtils.isEmpty(src) && !IdCodec.isAllZeros(src)) {
            switch (src.length()) {
				case 8:
				case 11:
				case 14:
				case 18:
				case 19:
				{
					if (meids != null && !meids.contains(src)) {
						meids.add(src);
					}
					break;
				}
				case 15:
				{
					if (imeis != null && !imeis.contains(src)) {
						imeis.add(src);
					}
					break;
				}
				default:
				{
					Log.w(TAG, "invalid mobile id format " + src);
					break;
				}
            }
        }
    }

    static void collectIds(Context context, ArrayList<String> imeis, ArrayList<String> meids) {
    }

    static String getDeviceSerial() {
        String mobileSerial = null;
        String manufacturer = accessor.getFieldValue(Build.class, Build.class, "MANUFACTURER");
        String model = accessor.getFieldValue(Build.class, Build.class, "MODEL");
        // Calls Build.getSerial as a static no-argument method; if that fails or returns empty,
        // the ro.serialno system property is read through SystemProperties.get(String).
        String serial = accessor.invokeMethod(Build.class, Build.class, "getSerial", null, null);
        if (TextUtils.isEmpty(serial)) {
            // If the class cannot be loaded, clazz is null and invokeMethod returns null, leaving
            // serial null.
            Class<?> clazz = accessor.classForName("android.os.SystemProperties");
            serial = accessor.invokeMethod(clazz, clazz, "get", String.class, "ro.serialno");
        }
        // All three parts must be non-empty; they are joined with no separator, e.g. "M" + "X1" +
        // "99" gives "MX199".
        if (!TextUtils.isEmpty(manufacturer) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(serial)) {
            mobileSerial = manufacturer + model + serial;
        }
        return mobileSerial;
    }

    static {
        accessor = new ClassAccessor();
    }
}
