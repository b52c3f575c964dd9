/*
 * Holds an item list with no nulls and no duplicates, and lets subclasses run an action with it on
 * the main thread. The action runs at once when the caller is already on the main thread;
 * otherwise it is posted through a main-looper handler. clear empties the list and drops any
 * queued posts.
 */
package com.jieli.jl_bt_ota.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 主线程集合
 *
 */
public abstract class MainThreadCollection<T> {

    protected final ArrayList<T> items = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean add(T item) {
        if (item == null) return false;
        boolean contains = items.contains(item);
        if (!contains) {
            return items.add(item);
        }
        // A duplicate counts as success and returns true without being added again.
        return true;
    }

    protected void runOnMainThread(ItemAction<T> action) {
        if (action == null) return;
        Runnable run = new ItemActionTask<>(items, action);
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    public void clear() {
        items.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }


    public boolean remove(T item) {
        if (item == null || items.isEmpty()) return false;
        return items.remove(item);
    }
}
