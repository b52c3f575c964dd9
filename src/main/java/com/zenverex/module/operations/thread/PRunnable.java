/*
 * Abstract Runnable base keeping its varargs arguments in a public array for a subclass's run().
 */
package com.zenverex.module.operations.thread;

public abstract class PRunnable implements Runnable {
    public Object[] objectarray;

    public PRunnable(Object ... objectarray){
        this.objectarray = objectarray;
    }
}
