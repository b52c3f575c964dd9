/*
 * Shows short toasts from any thread and keeps at most one on screen. Each call clears every
 * pending task on the shared main-thread handler. It then posts one task that cancels the previous
 * toast, shows the new one and schedules its cancel after TOAST_DURATION. A quick second call
 * therefore drops whichever of the earlier call's show or cancel is still pending.
 */
package cn.dradaria.neostore.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.dradaria.neostore.ContextHolder;

public class ToastUtil {
    /**
     * In milliseconds. The scheduled cancel ends each toast after 1000 ms whatever duration is
     * passed, so LENGTH_LONG lasts no longer than LENGTH_SHORT.
     */
    private static final int TOAST_DURATION = 1000;
    /**
     * Bound to the main looper at class load, so toast work runs on the UI thread regardless of
     * the caller's thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast currentToast = null;
    private static Object toastLock = new Object();

    static Handler getMainHandler() {
        return mainHandler;
    }

    static Toast getCurrentToast() {
        return currentToast;
    }

    static Object getToastLock() {
        return toastLock;
    }

    static void setCurrentToast(Toast toast) {
        currentToast = toast;
    }

    public static void showToast(final int resId, final int duration) {
        // Passing null removes every callback and message on this handler, including an earlier
        // call's cancel and any show that has not yet run.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (getToastLock()) {
                    if (getCurrentToast() != null) {
                        getCurrentToast().cancel();
                    }
                    // The id is resolved through the app context's resources inside the posted
                    // task, so an unknown id fails on the main thread, not in the caller.
                    setCurrentToast(Toast.makeText(ContextHolder.getAppContext(), ContextHolder.getAppContext().getResources().getString(resId), duration));

                    getCurrentToast().show();
                    getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCurrentToast().cancel();
                        }
                    }, TOAST_DURATION);
                }
            }
        });
    }

    public static void showToast(final String s, final int duration) {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (getToastLock()) {
                    if (getCurrentToast() != null) {
                        getCurrentToast().cancel();
                    }
                    // Same flow as the resource version, using the text exactly as given.
                    setCurrentToast(Toast.makeText(ContextHolder.getAppContext(), s, duration));

                    getCurrentToast().show();
                    getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != getCurrentToast()) {
                                getCurrentToast().cancel();
                            }
                        }
                    }, TOAST_DURATION);
                }
            }
        });
    }

    // The short names the store's screens call.
    public static void show(int resId, int duration) {
        showToast(resId, duration);
    }

    /**
     * Each alias forwards its arguments unchanged: text ones to showToast(String, int) and
     * resource ones to showToast(int, int).
     */
    public static void show(String s, int duration) {
        showToast(s, duration);
    }

    public static void showRes(int resId, int duration) {
        showToast(resId, duration);
    }

    public static void showToastResource(int resId, int duration) {
        showToast(resId, duration);
    }

    public static void showText(String s, int duration) {
        showToast(s, duration);
    }

    public static void showToastText(String s, int duration) {
        showToast(s, duration);
    }
}
