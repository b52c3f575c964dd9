// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the task manager implementation (obfuscated name h_2).
package com.qualcomm.qti.gaiaclient.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class h_2 implements f_2 {
    private final ExecutorService background = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    @Override
    public void runOnMain(Runnable runnable) {
        main.post(runnable);
    }

    /** Release: stops the background threads. */
    public void f() {
        background.shutdownNow();
        main.removeCallbacksAndMessages(null);
    }
}
