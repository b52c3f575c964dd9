/*
 * Shows toasts through one shared static Toast, cancelling the previous one before each show, so
 * rapid calls replace the visible message instead of queueing behind it.
 */
package com.zenverex.gtouch.sdk.ota.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    /**
     * Holds the last toast shown by either overload so the next call can cancel it.
     */
    private static Toast toast;

    public static void showToast(Context  mContext, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, text, duration);
        toast.show();
    }

    public static void showToast(Context  mContext, @StringRes int resId, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, resId, duration);
        toast.show();
    }
}
