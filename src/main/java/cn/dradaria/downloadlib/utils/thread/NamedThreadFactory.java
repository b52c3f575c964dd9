/*
 * Creates PriorityThread workers named "BackgroundThread #1", "#2" and so on. The atomic counter
 * keeps numbers unique within one factory even under concurrent newThread calls.
 */
package cn.dradaria.downloadlib.utils.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new PriorityThread(r, "BackgroundThread #" + threadNumber.getAndIncrement());
    }
}
