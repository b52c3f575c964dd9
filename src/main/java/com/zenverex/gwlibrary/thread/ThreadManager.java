package com.zenverex.gwlibrary.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work: named one-off tasks on a shared pool, and one Handler per name, each on its own
 * HandlerThread.
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Map<String, Handler> handlers = new HashMap<>();

    private ThreadManager() {
    }

    public static ThreadManager get() {
        return INSTANCE;
    }

    /** Runs the task on the shared pool; the name only labels the work. */
    public static void executeThread(String name, Runnable runnable) {
        POOL.execute(runnable);
    }

    /** The Handler of the thread with this name, started on first use. */
    public synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
