/*
 * Disconnects the traffic control service after a quiet period with no new activity. A single
 * instance owns a background HandlerThread; each scheduleUnbind call cancels whatever is pending
 * on it and restarts a SESSION_INTERVAL_MS countdown, so the disconnect happens only once calls
 * stop for that long, and only if the binder reports enabled when the timer fires.
 */
package cn.dradaria.trafficcontrol.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import cn.dradaria.trafficcontrol.interfaces.TrafficControl;
import app.report.SdkConstants;
import app.report.SdkLog;

public class UnbindScheduler {

    private TrafficControl serviceBinder;
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    private static volatile UnbindScheduler instance = null;
    private static final String TAG = "c";

    private UnbindScheduler(TrafficControl serviceBinder) {
        this.serviceBinder = serviceBinder;
        handlerThread = new HandlerThread("unbind-remote-service-handler", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking on the volatile field builds one instance; the binder passed on any
     * later call is ignored.
     */
    public static UnbindScheduler getInstance(TrafficControl serviceBinder) {
        if (instance == null) {
            synchronized (UnbindScheduler.class) {
                if (instance == null) {
                    instance = new UnbindScheduler(serviceBinder);
                }
            }
        }
        return instance;
    }

    public void scheduleUnbind(final Context context) {
        // A null token removes every pending runnable and message, so repeated calls never stack
        // up disconnects; the context from the last call is the one used.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (serviceBinder != null && serviceBinder.isEnabled()) {
                    SdkLog.errorTag(TAG, "unbind to remote service for too long not send data");
                    serviceBinder.disconnect(context);
                }
            }
        }, SdkConstants.SESSION_INTERVAL_MS);
    }
}
