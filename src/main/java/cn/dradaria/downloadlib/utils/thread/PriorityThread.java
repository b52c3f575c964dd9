/*
 * Thread that wraps its task in SafeRunnable. At the start of run, before the task executes, it
 * lowers itself to Android's background priority.
 */
package cn.dradaria.downloadlib.utils.thread;

import android.os.Process;

public class PriorityThread extends Thread {
    public PriorityThread(Runnable runnable) {
        super(new SafeRunnable(runnable));
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(new SafeRunnable(runnable), threadName);
    }
}
