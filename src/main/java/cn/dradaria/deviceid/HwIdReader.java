/*
 * Builds a hardware string from the device manufacturer, model and serial, read through
 * ClassAccessor reflection; the result is null unless all three are non-empty.
 */
package cn.dradaria.deviceid;

import android.os.Build;
import android.text.TextUtils;

class HwIdReader {
    private static final String TAG = "HwId";
    private static ClassAccessor accessor = new ClassAccessor();

    static String readSerialInfo() {
        String marker = (String) accessor.getField(Build.class, Build.class, "MANUFACTURER");
        String product = (String) accessor.getField(Build.class, Build.class, "MODEL");
        String serial = (String) accessor.invokeMethod(Build.class, Build.class, "getSerial", null, null);
        // When Build.getSerial fails or returns empty, the serial falls back to the ro.serialno
        // system property read through SystemProperties.get.
        if (TextUtils.isEmpty(serial)) {
            Class<?> systemProperties = accessor.loadClass("android.os.SystemProperties");
            serial = (String) accessor.invokeMethod(systemProperties, systemProperties, "get", String.class, "ro.serialno");
        }
        if (!TextUtils.isEmpty(marker) && !TextUtils.isEmpty(product) && !TextUtils.isEmpty(serial)) {
            return marker + product + serial;
        }
        return null;
    }
}
