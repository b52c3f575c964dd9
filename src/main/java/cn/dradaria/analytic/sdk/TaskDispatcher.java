/*
 * Moves BinderDataHandler work onto an ExecutorService. attach supplies both the executor and the
 * handler, requestData queues sendFetch, and sendEvents queues sendEventBatches.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;

import service.ResultListener;

public class TaskDispatcher {

    private BinderDataHandler dataHandler;
    private ExecutorService executor = null;

    public void requestData(final Context context, final ResultListener resultListener) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Exceptions are caught inside the task, so a failure ends only that task and is
                // not reported to the listener.
                try {
                    dataHandler.sendFetch(context, resultListener);
                } catch (Exception e) {

                }
            }
        });
    }

    public void sendEvents(final Context context, long when, final List<String> list, final boolean isForeverChange) {

        // Runs on the executor, so the caller returns before sendEventBatches starts.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dataHandler.sendEventBatches(context, list, isForeverChange);
                } catch (Exception e) {

                }
            }
        });
    }

    public void attach(ExecutorService executorService, BinderDataHandler binderDataHandler) {
        // Both fields must be set before requestData or sendEvents; a null executor makes execute
        // throw NullPointerException on the caller's thread.
        this.executor = executorService;
        this.dataHandler = binderDataHandler;
    }
}
