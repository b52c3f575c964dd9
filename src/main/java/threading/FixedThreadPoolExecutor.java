/*
 * Lazily created pool of five threads, one per process, built by BackgroundThreadFactory and fed
 * by an unbounded queue; it is reached only through getInstance.
 */
package threading;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 固定大小的线程池，用于执行异步任务
 */
public class FixedThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * 固定大小的线程池的大小，默认为5
     */
    private static final int POOL_SIZE = 5;
    /**
     * 固定大小的线程池的实例，单例模式
     */
    private static volatile FixedThreadPoolExecutor instance;

    /**
     * 私有构造函数，初始化固定大小的线程池
     */
    private FixedThreadPoolExecutor() {
        // Core size equals maximum size and the queue has no bound, so at most five threads run
        // and extra tasks wait in the queue. The zero keep-alive has no effect, because core
        // threads do not time out unless allowed.
        super(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), new BackgroundThreadFactory());
    }

    /**
     * 获取固定大小的线程池的实例
     *
     * @return 固定大小的线程池的实例
     */
    public static FixedThreadPoolExecutor getInstance() {
        // Double-checked locking: the first check skips the lock once the pool exists, and the
        // volatile field makes a fully built pool visible to other threads.
        if (instance == null) {
            synchronized (FixedThreadPoolExecutor.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating a pool.
                if (instance == null) {
                    instance = new FixedThreadPoolExecutor();
                }
            }
        }
        return instance;
    }
}
