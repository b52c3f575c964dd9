/*
 * Lazily created, process-wide executor with five fixed threads from NamedThreadFactory. Its
 * LinkedBlockingDeque queue is unbounded, so extra tasks wait instead of being rejected.
 * getInstance uses double-checked locking on the volatile INSTANCE, so concurrent first calls
 * create only one pool.
 */
package cn.dradaria.downloadlib.utils.thread;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool extends ThreadPoolExecutor {
    private final static int POOL_SIZE = 5;

    private static volatile DownloadThreadPool INSTANCE = null;


    private DownloadThreadPool() {
        super(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory());
    }

    public static DownloadThreadPool getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadThreadPool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadThreadPool();
                }
            }
        }
        return INSTANCE;
    }
}
