package com.zenverex.gwlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Measures the time since its start and reports it on the main thread every period: used to
 * record the interval between key presses. resetUiStart() starts the count again from 0.
 */
public class TimeConsumer {
    public interface Callback {
        void onTime(long elapsedMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long start;
    private boolean running;
    private Runnable tick;

    public void startAndUpdateUI(final long periodMillis, final Callback callback) {
        stopUpdate();
        start = SystemClock.uptimeMillis();
        running = true;
        tick = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                callback.onTime(SystemClock.uptimeMillis() - start);
                if (running) {
                    handler.postDelayed(this, periodMillis);
                }
            }
        };
        handler.postDelayed(tick, periodMillis);
    }

    public void resetUiStart() {
        start = SystemClock.uptimeMillis();
    }

    public void stopUpdate() {
        running = false;
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
