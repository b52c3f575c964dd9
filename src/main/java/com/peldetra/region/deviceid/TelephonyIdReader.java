/*
 * Reads hardware identifiers by reflection: telephony ids for each SIM slot plus the no-slot
 * forms, split by length into two deduplicated, sorted lists, and a build identity made from
 * manufacturer, model and serial. All calls go through one shared AccelerationStateCallback, so a
 * missing method or a refused call yields null and that id is skipped.
 */
package com.peldetra.region.deviceid;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peldetra.region.utils.RegionLogger;

import java.util.ArrayList;
import java.util.Collections;

class TelephonyIdReader {

    private static final String TAG = "HwId";
    private static AccelerationStateCallback reflector = new AccelerationStateCallback();

    // 15-character ids go to the first list, other known lengths to the second
    private static void classifyAndAdd(String id, ArrayList<String> fifteenCharIds, ArrayList<String> otherIds) {
        // Empty and all-zero ids are dropped, as are duplicates; a null target list also drops the
        // id, and lengths not listed are logged and ignored.
        if (!TextUtils.isEmpty(id) && !IdCodec.isAllZeros(id)) {
            switch (id.length()) {
                case 8:
                case 11:
                    if (otherIds != null && !otherIds.contains(id)) {
                        otherIds.add(id);
                        return;
                    }
                    return;
                case 14:
                case 18:
                case 19:
                    if (otherIds != null && !otherIds.contains(id)) {
                        otherIds.add(id);
                        return;
                    }
                    return;
                case 15:
                    if (fifteenCharIds != null && !fifteenCharIds.contains(id)) {
                        fifteenCharIds.add(id);
                        return;
                    }
                    return;
                default:
                    RegionLogger.warn(TAG, "invalid mobile id format " + id);
                    return;
            }
        }
    }

    /**
     * Returns manufacturer, model and serial joined with no separator, or null if any is empty.
     * The serial comes from Build.getSerial, and when that yields nothing, from the ro.serialno
     * system property through SystemProperties.get.
     */
    static String getBuildIdentity() {
        String manufacturer = (String) reflector.getField(android.os.Build.class, android.os.Build.class, "MANUFACTURER");
        String model = (String) reflector.getField(android.os.Build.class, android.os.Build.class, "MODEL");
        String serial = (String) reflector.invokeMethod(Build.class, Build.class, "getSerial", null, null);
        if (TextUtils.isEmpty(serial)) {
            Class<?> sp = reflector.loadClassByName("android.os.SystemProperties");
            serial = (String) reflector.invokeMethod(sp, sp, "get", String.class, "ro.serialno");
        }

        if (TextUtils.isEmpty(manufacturer) || TextUtils.isEmpty(model) || TextUtils.isEmpty(serial)) {
            return null;
        }
        return manufacturer + model + serial;
    }

    static void collectTelephonyIds(Context ctx, ArrayList<String> fifteenCharIds, ArrayList<String> otherIds) {
        if (ctx != null) {
            Object phoneService = ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneService != null) {
                Integer reportedCount = (Integer) reflector.invokeMethod(TelephonyManager.class, phoneService, "getPhoneCount", null, null);
                // A null or non-positive count, as when getPhoneCount is absent, is taken as one
                // slot.
                int phoneCount = reportedCount == null || reportedCount <= 0 ? 1 : reportedCount;
                for (int slot = 0; slot < phoneCount; ++slot) {
                    classifyAndAdd((String) reflector.invokeMethod(TelephonyManager.class, phoneService, "getImei", Integer.TYPE, slot), fifteenCharIds, otherIds);
                }
                // After the per-slot calls the no-argument form adds the default slot's id;
                // repeats are dropped by classifyAndAdd.
                classifyAndAdd((String) reflector.invokeMethod(TelephonyManager.class, phoneService, "getImei", null, null), fifteenCharIds, otherIds);
                for (int slot = 0; slot < phoneCount; ++slot) {
                    classifyAndAdd((String) reflector.invokeMethod(TelephonyManager.class, phoneService, "getMeid", Integer.TYPE, slot), fifteenCharIds, otherIds);
                }
                classifyAndAdd((String) reflector.invokeMethod(TelephonyManager.class, phoneService, "getMeid", null, null), fifteenCharIds, otherIds);
                for (int slot = 0; slot < phoneCount; ++slot) {
                    classifyAndAdd((String) reflector.invokeMethod(TelephonyManager.class, phoneService, "getDeviceId", Integer.TYPE, slot), fifteenCharIds, otherIds);
                }
                classifyAndAdd((String) reflector.invokeMethod(TelephonyManager.class, phoneService, "getDeviceId", null, null), fifteenCharIds, otherIds);
                // Sorting gives the same order no matter which call found an id first.
                if (fifteenCharIds != null && fifteenCharIds.size() > 1) {
                    Collections.sort(fifteenCharIds);
                }
                if (otherIds != null && otherIds.size() > 1) {
                    Collections.sort(otherIds);
                }
            }
        }
    }

}
