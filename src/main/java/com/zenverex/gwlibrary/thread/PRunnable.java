/*
 * Runnable base that stores varargs arguments for a subclass's run method; its queue field starts
 * out null.
 */
package com.zenverex.gwlibrary.thread;

import java.util.concurrent.BlockingQueue;

public abstract class PRunnable implements Runnable {

    public PRunnable( Object... args) {
        this.objectarray= args;
    };


    public BlockingQueue<Object> queue;
    public Object[] objectarray;
}
