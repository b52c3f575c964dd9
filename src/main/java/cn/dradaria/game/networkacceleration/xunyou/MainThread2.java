/*
 * Queues runnables on the main looper; they run later, in posting order.
 */
package cn.dradaria.game.networkacceleration.xunyou;

import android.os.Handler;
import android.os.Looper;

class MainThread2 {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static void post(Runnable task) {
        mainHandler.post(task);
    }
}
