/*
 * Keeps the latest GSM signal strength reported by the telephony service so that any thread can
 * read it. start registers a PhoneStateListener for signal strength changes on the main thread,
 * posting the registration there when called from another thread. The listener writes the value
 * under the monitor's lock, and getSignalStrength reads it under the same lock. Until the first
 * callback arrives, the value reads as the field default 0.
 */
package app.net.http;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.net.concurrent.AppExecutors;
import app.net.thread.MainThreadCheck;

public class PhoneSignalMonitor {

    /**
     * 监听手机基站信号强度类。
     */
    private static class SignalListener extends PhoneStateListener {

        /**
         * A weak reference, so the listener registered with TelephonyManager does not keep the
         * monitor reachable. Once the monitor is collected, callbacks change nothing.
         */
        private final WeakReference<PhoneSignalMonitor> ownerRef;

        SignalListener(@NonNull PhoneSignalMonitor owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength s) {
            PhoneSignalMonitor owner = ownerRef.get();
            if (owner != null) {
                synchronized (owner) {
                    owner.signalStrength = s.getGsmSignalStrength();
                }
            }
        }
    }

    private SignalListener listener;

    private int signalStrength;

    /**
     * 注册手机信号监听
     *
     * @param context 上下文
     */
    private void register(@NonNull Context context) {
        // Repeated start calls register at most once. listener is only set when the
        // TelephonyManager is non-null, so a missing service leaves it null and a later start
        // tries again.
        if (listener != null) {
            return;
        }
        // Always reached on the main thread, because start posts the call there when needed.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(listener = new SignalListener(this), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public int getSignalStrength() {
        synchronized (this) {
            return signalStrength;
        }
    }

    public void start(@NonNull final Context context) {
        if (MainThreadCheck.isMainThread()) {
            register(context);
        } else {
            AppExecutors.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    register(context);
                }
            });
        }
    }
}
