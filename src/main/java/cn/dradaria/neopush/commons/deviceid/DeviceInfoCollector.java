package cn.dradaria.neopush.commons.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Reads the device's own ids: the IMEI and MEID of each SIM slot, and the serial number. An id the
 * app may not read (no permission) is left out.
 */
class DeviceInfoCollector {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    static void collectDeviceIds(Context context, List<String> imeiList, List<String> meidList) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        for (int slot = 0; slot < Math.max(1, tm.getPhoneCount()); slot++) {
            try {
                add(imeiList, tm.getImei(slot));
            } catch (SecurityException e) {
                // not readable by this app
            }
            try {
                add(meidList, tm.getMeid(slot));
            } catch (SecurityException e) {
                // not readable by this app
            }
        }
    }

    /** The serial number, or null when the app may not read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    static String buildDeviceKey() {
        try {
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static void add(List<String> list, String id) {
        if (!TextUtils.isEmpty(id) && !IdCodec.isAllZeros(id) && !list.contains(id)) {
            list.add(id);
        }
    }
}
