/*
 * Picks the ServiceController for the device. It returns a BinderDataHandler when
 * DeviceInfo2.getRomType is nonzero, and otherwise null, which leaves AnalyticDispatcher's
 * dispatch methods doing nothing.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;

import app.report.DeviceInfo2;
import app.report.SdkLog;
import service.ServiceController;

public class HandlerFactory {
    private static final String TAG = "g";
    public static ServiceController create(Context context) {
        long start = System.currentTimeMillis();
        if (DeviceInfo2.getRomType(context) != 0) {
            return new BinderDataHandler();
        }

        // Only the null path is timed and logged; the nonzero path returns before this point.
        long end = System.currentTimeMillis();
        SdkLog.infoTagForced(TAG, "Use SdkDataHandler COST time:" + (end - start));
        return null;
    }
}
