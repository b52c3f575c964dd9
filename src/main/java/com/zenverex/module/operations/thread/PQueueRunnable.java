/*
 * Abstract Runnable base that stores a blocking queue and varargs arguments in public fields for a
 * subclass's run() to use.
 */
package com.zenverex.module.operations.thread;

import java.util.concurrent.BlockingQueue;

public abstract class PQueueRunnable implements Runnable {
    public Object[] objectarray;
    public BlockingQueue<Object> queue;

    private PQueueRunnable(){

    }
    public PQueueRunnable(BlockingQueue<Object> queue, Object ... objectarray){
        this.queue = queue;
        this.objectarray = objectarray;
    }
}
