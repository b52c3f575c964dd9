package threading;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CpuThreadPoolExecutor extends ThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int DEFAULT_POOL_SIZE = 1;

    /**
     * One thread per eight CPUs, at least one: 4 CPUs gives 1, 16 gives 2.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT / 8 > 0 ? CPU_COUNT / 8 : DEFAULT_POOL_SIZE;

    private static final int MAX_POOL_SIZE = CPU_COUNT;

    private static volatile CpuThreadPoolExecutor instance;

    private CpuThreadPoolExecutor() {
        // The queue is unbounded, so no thread above the core count would ever start: the core is
        // the maximum. The third argument is the keep-alive: each thread stops after 1 ms idle.
        super(MAX_POOL_SIZE, MAX_POOL_SIZE, DEFAULT_POOL_SIZE,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(),
                new BackgroundThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    public static CpuThreadPoolExecutor getInstance() {
        if (instance == null) {
            synchronized (FixedThreadPoolExecutor.class) {
                if (instance == null) {
                    instance = new CpuThreadPoolExecutor();
                }
            }
        }
        return instance;
    }

}
