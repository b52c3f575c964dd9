/*
 * Reads and writes boolean flags in one private shared-preferences file. The public pair fixes the
 * file name. The private pair returns the default, or writes nothing, when the file name is empty.
 */
package cn.dradaria.cta;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CtaPrefs {
    private static final String NOTIFICATION_UPDATE_PREFS = "notification_update";

    private static boolean readBoolean(Context context, String prefsName, String key, boolean defValue) {
        if (TextUtils.isEmpty(prefsName)) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A key that was never written returns defValue, which is how shouldShow gets true on
        // first run.
        return sp.getBoolean(key, defValue);
    }

    public static boolean getNotificationFlag(Context context, String key, boolean defValue) {
        return readBoolean(context, NOTIFICATION_UPDATE_PREFS, key, defValue);
    }

    private static void writeBoolean(Context context, String prefsName, String key, boolean value) {
        if (TextUtils.isEmpty(prefsName)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes to disk before returning and blocks the calling thread, so the flag is
        // stored before CtaDialog notifies its listeners.
        editor.commit();
    }

    public static void setNotificationFlag(Context context, String key, boolean value) {
        writeBoolean(context, NOTIFICATION_UPDATE_PREFS, key, value);
    }
}
