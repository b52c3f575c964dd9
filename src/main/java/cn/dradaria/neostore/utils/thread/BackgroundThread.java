package cn.dradaria.neostore.utils.thread;

import android.os.Process;

/**
 * Thread that runs its task at background priority; exceptions from the task are logged.
 */
public class BackgroundThread extends Thread {
    public BackgroundThread(Runnable runnable) {
        super(new SafetyRunnable(runnable));
    }

    public BackgroundThread(Runnable runnable, String string) {
        super(new SafetyRunnable(runnable), string);
    }

    @Override
    public void run() {
        // Priority is set inside run so it applies to the new thread rather than to the thread
        // that constructs it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
