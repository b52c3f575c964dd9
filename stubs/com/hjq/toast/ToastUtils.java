// Stand-in for com.hjq:toast (ToastUtils, not served): shows texts and string resources as
// Android Toasts on the main thread, one at a time.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInit() {
        return sApplication != null;
    }

    public static void show(int id) {
        checkInit();
        show(sApplication.getString(id));
    }

    public static void show(CharSequence text) {
        checkInit();
        if (text == null || text.length() == 0) {
            return;
        }
        final ToastParams params = new ToastParams();
        params.text = text;
        params.duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        show(params);
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(final ToastParams params) {
        checkInit();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(params);
        } else {
            sHandler.post(() -> showNow(params));
        }
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void showNow(ToastParams params) {
        cancel();
        sToast = Toast.makeText(sApplication, params.text, params.duration);
        sToast.show();
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
    }
}
