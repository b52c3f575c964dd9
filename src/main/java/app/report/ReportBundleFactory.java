/*
 * Builds the Bundle messages for reporting. Every bundle carries a "type" string and an "urgent"
 * flag, and most also carry the caller's package name from DeviceInfo2. Data and batch bundles
 * carry a payload, while the three request bundles ask for a report strategy, the system time or a
 * white sheet. The non-urgent variants delegate with urgent set to false.
 */
package app.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import cn.dradaria.trafficcontrol.bean.ReportInfoBean;

import java.util.ArrayList;

public class ReportBundleFactory {

    public static Bundle createDataBundle(Context context, Parcelable data,
                                          String eventId) {
        return createDataBundleUrgent(context, data, eventId, false);
    }

    public static Bundle createDataBundleUrgent(Context context,
                                                Parcelable data, String eventId, boolean urgent) {
        Bundle bundle = new Bundle();
        bundle.putString("type", eventId);
        bundle.putString("packageName", DeviceInfo2.getPackageName(context));
        // Only these three event ids get the payload, stored under a key equal to the id; any
        // other id yields a bundle with type, package name and urgent but no data.
        if ("unFrequencyData".equals(eventId)) {
            bundle.putParcelable(eventId, data);
        } else if ("bigData".equals(eventId)) {
            bundle.putParcelable(eventId, data);
        } else if ("appInfoData".equals(eventId)) {
            bundle.putParcelable(eventId, data);
        }
        bundle.putBoolean("urgent", urgent);
        return bundle;
    }

    public static Bundle createBatchBundle(Context context,
                                           ArrayList<ReportInfoBean> events) {
        return createBatchBundleUrgent(context, events, false);
    }

    public static Bundle createBatchBundleUrgent(Context context,
                                                 ArrayList<ReportInfoBean> events, boolean urgent) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "reyunbatchData");
        // The list is stored under the same key as the type value.
        bundle.putParcelableArrayList("reyunbatchData", events);
        bundle.putString("packageName", DeviceInfo2.getPackageName(context));
        bundle.putBoolean("urgent", urgent);
        return bundle;
    }

    public static Bundle createStrategyRequest(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "fetchReportStrategy");
        bundle.putString("packageName", DeviceInfo2.getPackageName(context));
        // versionCode is sent as a decimal string; it is "0" when the app's own package info can't
        // be read.
        bundle.putString("versionCode", String.valueOf(DeviceInfo2.getVersionCode(context)));
        bundle.putBoolean("urgent", false);
        return bundle;
    }

    public static Bundle createSystemTimeRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "fetchSystemTime");
        bundle.putBoolean("urgent", false);
        return bundle;
    }

    public static Bundle createWhiteSheetRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "fetchWhiteSheet");
        bundle.putBoolean("urgent", false);
        return bundle;
    }
}
