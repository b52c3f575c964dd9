package com.zenverex.gwlibrary.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Named task queues: each queue has one thread that runs its PQueueRunnable over and over; each
 * run takes one element from the runnable's queue (blocking until one arrives).
 */
public final class ThreadQueueManager {
    private static final ThreadQueueManager INSTANCE = new ThreadQueueManager();

    private final Map<String, PQueueRunnable> queues = new HashMap<>();

    private ThreadQueueManager() {
    }

    public static ThreadQueueManager get() {
        return INSTANCE;
    }

    /** Starts the queue's thread; a name that already has a queue keeps the first one. */
    public synchronized void createThreadQueue(String name, PQueueRunnable runnable) {
        if (queues.containsKey(name)) {
            return;
        }
        queues.put(name, runnable);
        Thread thread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                runnable.run();
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** The queue with this name, or null when none was created. */
    public synchronized BlockingQueue<Object> getQueue(String name) {
        PQueueRunnable runnable = queues.get(name);
        return runnable == null ? null : runnable.queue;
    }

    /** Drops the pending tasks of the queue with this name. */
    public synchronized void clear(String name) {
        BlockingQueue<Object> queue = getQueue(name);
        if (queue != null) {
            queue.clear();
        }
    }
}
