/*
 * Runnable base that carries a shared blocking queue and an argument array for a subclass's run
 * method; only the two-argument constructor is reachable.
 */
package com.zenverex.gwlibrary.thread;

import java.util.concurrent.BlockingQueue;

public abstract class PQueueRunnable implements Runnable {
    private PQueueRunnable() {
    }

    public PQueueRunnable(BlockingQueue<Object> obQueue, Object... args) {
        this.queue = obQueue;
        this.objectarray= args;
    };

    public BlockingQueue<Object> queue;
    public Object[] objectarray;
}
