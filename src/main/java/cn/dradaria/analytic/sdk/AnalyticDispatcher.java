/*
 * Routes SDK calls to one ServiceController chosen at init. init asks HandlerFactory for a handler
 * and, when it is a BinderDataHandler, gives it a new single-thread executor; after that,
 * dispatchFetch and dispatchEvents forward to it. Before init, or when the factory returns null,
 * both dispatch methods return without doing anything.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.ResultListener;
import service.ServiceController;

public class AnalyticDispatcher {

    private static AnalyticDispatcher INSTANCE = new AnalyticDispatcher();
    private ServiceController dataHandler = null;
    private Handler mainHandler = null;
    private Context appContext = null;
    private ExecutorService executor = null;

    private AnalyticDispatcher() {

    }

    public static AnalyticDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchFetch(Context context, ResultListener resultListener) {
        if (dataHandler != null) {
            dataHandler.requestData(context, resultListener);
        }
    }

    public void dispatchEvents(Context context, List<String> list, boolean isForeverChange) {
        if (dataHandler != null) {
            dataHandler.sendEvents(context, list, isForeverChange);
        }
    }

    public void init(Context context) {
        appContext = context;
        dataHandler = HandlerFactory.create(context);
        if (dataHandler != null) {
            dataHandler.attach(dataHandler, mainHandler);
            if (dataHandler instanceof BinderDataHandler) {
                // One worker thread, so fetches and event sends run one at a time in the order
                // they were queued.
                executor = Executors.newSingleThreadExecutor();
                ((BinderDataHandler) dataHandler).setExecutor(executor);
            }

        }
    }
}
