/*
 * Creates activity, broadcast and service PendingIntents with an explicit mutability flag. On
 * Android 12 (API 31, Build.VERSION_CODES.S) and later, the platform requires each PendingIntent
 * to state FLAG_MUTABLE or FLAG_IMMUTABLE, so each method ORs the matching flag into the caller's
 * flags. On older versions the flags pass through unchanged, and the platform treats the
 * PendingIntent as mutable by default. Mutable variants let the sender fill in the wrapped intent
 * when it fires; immutable ones keep it as created.
 */
package cn.dradaria.downloadlib.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentCompat {
    /**
     * The caller's own flags, such as an update or cancel-current flag, are kept and combined with
     * the mutability flag by bitwise OR.
     */
    public static PendingIntent getMutableActivityIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, flag| PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flag);
        }
    }
    public static PendingIntent getMutableBroadcastIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, flag| PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, flag);
        }
    }

    /**
     * Below API 31 no flag is added, so on those versions the result is mutable despite the
     * method's name.
     */
    public static PendingIntent getImmutableActivityIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, flag| PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flag);
        }
    }

    public static PendingIntent getImmutableBroadcastIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, flag| PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, flag);
        }
    }

    public static PendingIntent getImmutableServiceIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(context, requestCode, intent, flag| PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(context, requestCode, intent, flag);
        }
    }
    public static PendingIntent getMutableServiceIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(context, requestCode, intent, flag| PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getService(context, requestCode, intent, flag);
        }
    }
}
