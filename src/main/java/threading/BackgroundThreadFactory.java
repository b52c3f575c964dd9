/*
 * Thread factory that hands out PriorityThread instances named with a running sequence number.
 */
package threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程工厂类，用于创建后台线程。
 */
public class BackgroundThreadFactory implements ThreadFactory {

    /**
     * 线程计数器，用于生成线程名称中的序号。
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    /**
     * 创建一个后台线程并返回。
     *
     * @param r 线程的运行逻辑。
     * @return 返回创建的线程。
     */
    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement starts at 1 and is atomic, so names run BackgroundThread #1, #2 and so
        // on, with each number taken once even when threads are made concurrently.
        return new PriorityThread(r, "BackgroundThread #" + threadCount.getAndIncrement());
    }
}
