/*
 * Process-wide executor sized from the CPU count. The core size is CPU_COUNT >> 3 (divide by
 * eight), but at least one, so 8 cores give 1 thread and 16 give 2; the maximum is CPU_COUNT. The
 * LinkedBlockingDeque queue is unbounded, so the pool does not grow past its core size.
 * getInstance creates INSTANCE lazily with double-checked locking. restart, under the same class
 * lock and only if an instance exists, calls shutdownNow on the receiving pool, dropping its
 * queued tasks, and installs a fresh INSTANCE.
 */
package cn.dradaria.downloadlib.utils.thread;

import cn.dradaria.downloadlib.utils.Logger;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class InstallThreadPool extends ThreadPoolExecutor {
    private static final String TAG = "NeoStoreInstallExecutorService";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MIN_POOL_SIZE = 1;
    private static final int CORE_POOL_SIZE = (CPU_COUNT >> 3) > 0 ? (CPU_COUNT >> 3) : MIN_POOL_SIZE;
    private static final int MAX_POOL_SIZE = CPU_COUNT;

    private static volatile InstallThreadPool INSTANCE = null;

    private InstallThreadPool() {
        super(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory());
    }

    public static InstallThreadPool getInstance() {
        if (INSTANCE == null) {
            synchronized (InstallThreadPool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InstallThreadPool();
                }
            }
        }
        return INSTANCE;
    }

    public void restart() {
        synchronized (InstallThreadPool.class) {
            if (INSTANCE != null) {
                try {
                    this.shutdownNow();
                } catch (Exception e) {
                    Logger.logError(TAG,e.getMessage());
                }
                INSTANCE = new InstallThreadPool();
            }
        }
    }
}
